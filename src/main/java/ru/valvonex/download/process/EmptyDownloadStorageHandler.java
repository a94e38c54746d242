/*
 * Storage handler that reports nothing as stored or available, gives no path, and ignores download
 * and init calls.
 */
package ru.valvonex.download.process;

import android.content.Context;

public class EmptyDownloadStorageHandler implements IDownloadStorageHandler {

    @Override
    public boolean checkStorage(String key, boolean forceCheckInSdCardDirectory) {
        return false;
    }

    @Override
    public boolean isStorageAvailable() {
        return false;
    }

    @Override
    public String getStoragePath(String key) {
        // Callers get null instead of a path and must handle that.
        return null;
    }

    @Override
    public void setDownloaded(String key, boolean forceCheckOnSdCard) {
    }

    @Override
    public void initStorage(int storageType, Context context) {
    }
}
