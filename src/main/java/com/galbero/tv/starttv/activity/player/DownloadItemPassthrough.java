/*
 * Rx mapping function that passes its Optional argument with the stored DownloadItem to
 * StartDownloadPresenter.access$4900 and then returns that item unchanged, so ensureIndentLoaded's
 * chain keeps emitting the item.
 */
package com.galbero.tv.starttv.activity.player;

import com.galbero.tv.base.data.model.app.DownloadItem;
import com.google.common.base.Optional;

import io.reactivex.functions.Function;

public final class DownloadItemPassthrough implements Function {
    public final DownloadItem item;

    public DownloadItemPassthrough(DownloadItem item) {
        this.item = item;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        DownloadItem item = this.item;
        StartDownloadPresenter.access$4900(item, (Optional) obj);
        return item;
    }
}
