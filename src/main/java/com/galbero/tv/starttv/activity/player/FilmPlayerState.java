/*
 * Supplies resume-position and language data for a downloaded film, on top of the download
 * presenter base. Both overrides read the download item, and the position also the indent, from
 * the base class. Each returns null while those are not available, so callers must handle null.
 */
package com.galbero.tv.starttv.activity.player;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.talnemex.tele2.contact.LivePlayerContract;

import java.util.Collections;
import java.util.List;

class FilmPlayerState extends StartDownloadPresenter {
    FilmPlayerState(StartPlayerPresenter presenter, LivePlayerContract.Item item) {
        super(presenter, item);
    }

    @Override
    public SavedVodPositionHolder getSavedPosition() {
        final DownloadItem downloadItem = getDownloadItem();
        final Indent indent = getIndent();
        // No position is saved until both the download item and the indent are present; missing
        // either gives null rather than a partial holder.
        if (downloadItem == null || indent == null) {
            return null;
        }
        final String imageUrl = downloadItem.getPackshotUrl();
        // A holder is built only with a packshot image, so a null or empty URL makes the method
        // return null.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        return new SavedVodPositionHolder.Builder()
                .setContentId(downloadItem.getId())
                .setType("film")
                .setProvider("start")
                .setContentTitle(downloadItem.getTitle())
                .setImageUrl(imageUrl)
                .setIndentId(indent.getId())
                .setServiceId(indent.getServiceId())
                .build();
    }

    @Override
    public List<String> getLanguages() {
        final DownloadItem item = getDownloadItem();
        // The list has exactly one entry, the download's quality name, or is null before the
        // download item is known.
        return item == null ? null : Collections.singletonList(item.getQualityName());
    }
}
