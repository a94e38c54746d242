/*
 * Wraps one DownloadItem as an RxJava Function that ignores its input and always returns that
 * item, so a map step can swap an emission for it.
 */
package com.galbero.tv.obverix.ui.activity.player;

import com.galbero.tv.base.data.model.app.DownloadItem;

public final class DownloadItemPassthroughFunction implements io.reactivex.functions.Function {
    public final DownloadItem downloadItem;

    public DownloadItemPassthroughFunction(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return this.downloadItem;
    }
}
