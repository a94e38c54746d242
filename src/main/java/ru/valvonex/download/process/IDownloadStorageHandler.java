/*
 * Declares the storage operations the download handler delegates: storage checks, paths, marking
 * downloads and initialization.
 */
package ru.valvonex.download.process;

import android.content.Context;

public interface IDownloadStorageHandler {
    boolean checkStorage(String path, boolean adaptive);

    boolean isStorageAvailable();

    String getStoragePath(String url);

    void setDownloaded(String key, boolean isRemove);

    void initStorage(int appVersion, Context context);
}
