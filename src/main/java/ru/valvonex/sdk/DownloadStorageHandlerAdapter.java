/*
 * Presents an SDK DownloadStorageHandler to the core download process as an
 * IDownloadStorageHandler. Each call is forwarded to a differently named handler method with its
 * arguments unchanged, and the handler's boolean answers are returned as they are. Two calls also
 * write a debug line under the ivisdk tag before delegating.
 */
package ru.valvonex.sdk;

import android.content.Context;

import ru.valvonex.download.process.IDownloadStorageHandler;
import ru.valvonex.logging.L;
import ru.valvonex.sdk.download.storage.DownloadStorageHandler;

class DownloadStorageHandlerAdapter implements IDownloadStorageHandler {

    private final DownloadStorageHandler storageHandler;

    DownloadStorageHandlerAdapter(DownloadStorageHandler storageHandler) {
        this.storageHandler = storageHandler;
    }

    @Override
    public boolean checkStorage(String filePath, boolean addWriteProtection) {
        return storageHandler.isFileAvailable(filePath, addWriteProtection);
    }

    @Override
    public boolean isStorageAvailable() {
        return storageHandler.hasEnoughSpace();
    }

    @Override
    public String getStoragePath(String fileName) {
        return storageHandler.getFilePath(fileName);
    }

    @Override
    public void setDownloaded(String fileName, boolean removeWriteProtection) {
        L.logDebugWithTag("ivisdk", "DownloadStorageHandlerImpl deleteFile. Key = " + fileName + " isOnSdCard = " + removeWriteProtection);
        // The flag reaches setFileLocked exactly as received.
        storageHandler.setFileLocked(fileName, removeWriteProtection);
    }

    @Override
    public void initStorage(int storage, Context context) {
        L.logDebugWithTag("ivisdk", "DownloadStorageHandlerImpl setTargetStorage. targetStorage = " + storage);
        // The storage number and context are passed to clearDownload without any check or mapping.
        storageHandler.clearDownload(storage, context);
    }
}
