/*
 * Holds the storage options, available qualities and any existing download for one film, built
 * from the presenter's zip. hasQualities decides whether the dialog can show anything, and hasItem
 * selects the already-downloaded layout.
 */
package app.ui.download;

import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.google.common.base.Optional;

import java.util.List;

public class DownloadState {
    private final QualityOptions options;
    private final List<DownloadFilmQualityItem> qualities;
    private final DownloadItem item;

    DownloadState(QualityOptions options, List<DownloadFilmQualityItem> q, DownloadItem item) {
        this.options = options;
        qualities = q;
        this.item = item;
    }

    boolean hasItem() {
        return item != null;
    }

    List<DownloadFilmQualityItem> getQualities() {
        return qualities;
    }

    QualityOptions getOptions() {
        return options;
    }

    boolean hasQualities() {
        // All four conditions must hold; for example, options without a standard figure give false
        // even when qualities are present.
        return options != null && options.getStandardOption() != null && qualities != null
                && !qualities.isEmpty();
    }

    /**
     * The constructor the presenter's zip uses; an absent Optional becomes a null item, so hasItem
     * returns false.
     */
    DownloadState(QualityOptions options, List<DownloadFilmQualityItem> q, Optional<DownloadItem> item) {
        this(options, q, item.orNull());
    }
}
