/*
 * An RxJava Function that ignores its input and returns the DownloadItem given to its constructor,
 * so a stream's value can be replaced by that fixed item.
 */
package com.galbero.tv.ivi.activity.player;

import com.galbero.tv.base.data.model.app.DownloadItem;

import io.reactivex.functions.Function;

public final class DownloadItemFunction implements Function {
    public final DownloadItem downloadItem;

    public DownloadItemFunction(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    @Override
    public final Object apply(Object optional) throws Exception {
        return downloadItem;
    }
}
