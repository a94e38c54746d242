/*
 * Implements DownloadStorageHandler by delegating every call to one wrapped
 * IDownloadStorageHandler. The wrapped handler is built in the constructor from the context, the
 * storage path and the shared video cache provider instance, so behaviour is entirely the wrapped
 * handler's.
 */
package ru.valvonex.sdk.download.storage;

import android.content.Context;

import ru.valvonex.download.process.IDownloadStorageHandler;
import ru.valvonex.player.cache.VideoCacheProviderImpl;

public class DownloadStorageHandlerImpl implements DownloadStorageHandler {

    private final IDownloadStorageHandler handler;

    public DownloadStorageHandlerImpl(Context context, String storagePath) {
        // The fully qualified name is required because DownloadStorageHandler in this package is
        // the interface being implemented.
        handler = new ru.valvonex.download.process.DownloadStorageHandler(context, storagePath, VideoCacheProviderImpl.getInstance());
    }

    @Override
    public boolean isFileAvailable(String fileName, boolean needRemove) {
        return handler.checkStorage(fileName, needRemove);
    }

    @Override
    public boolean hasEnoughSpace() {
        return handler.isStorageAvailable();
    }

    @Override
    public String getFilePath(String fileName) {
        return handler.getStoragePath(fileName);
    }

    @Override
    public void setFileLocked(String fileName, boolean isLocked) {
        // The lock flag is passed to setDownloaded as the downloaded flag.
        handler.setDownloaded(fileName, isLocked);
    }

    @Override
    public void clearDownload(int sizeReservePercents, Context context) {
        handler.initStorage(sizeReservePercents, context);
    }
}
