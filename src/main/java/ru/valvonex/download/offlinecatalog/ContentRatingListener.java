/*
 * Pairs the catalog manager with one offline file, so a content rating check started for that file
 * can be tied back to both.
 */
package ru.valvonex.download.offlinecatalog;

import ru.valvonex.models.OfflineFile;

public final class ContentRatingListener implements IOfflineCatalogManager.ContentRatingDataChecker.Listener {
    public ContentRatingListener(OfflineCatalogManager offlineCatalogManager, OfflineFile file) {
        mOfflineCatalogManager = offlineCatalogManager;
        mFile = file;
    }
    public final OfflineCatalogManager mOfflineCatalogManager;
    public final OfflineFile mFile;
}
