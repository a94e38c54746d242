/*
 * Ties a history check back to the catalog manager and the offline file it was started for, by
 * holding both references.
 */
package ru.valvonex.download.offlinecatalog;

import ru.valvonex.models.OfflineFile;

public final class HistoryListener implements IOfflineCatalogManager.HistoryChecker.Listener {
    public HistoryListener(OfflineCatalogManager offlineCatalogManager, OfflineFile file) {
        mOfflineCatalogManager = offlineCatalogManager;
        mFile = file;
    }

    public final OfflineCatalogManager mOfflineCatalogManager;
    public final OfflineFile mFile;

}
