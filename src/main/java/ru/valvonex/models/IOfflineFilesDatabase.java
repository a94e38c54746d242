package ru.valvonex.models;

import java.util.List;

/**
 * Storage of the files downloaded for offline viewing.
 */
public interface IOfflineFilesDatabase {
    List<OfflineFile> getOfflineFiles();

    void saveOfflineFile(OfflineFile offlineFile);

    void removeOfflineFile(String offlineFileKey);
}
