/*
 * Defines the storage operations download code needs: file checks, free space, file paths,
 * locking, and clearing with a size reserve.
 */
package ru.valvonex.sdk.download.storage;

import android.content.Context;

public interface DownloadStorageHandler {

    boolean isFileAvailable(String fileName, boolean needRemove);

    boolean hasEnoughSpace();

    String getFilePath(String fileName);

    void setFileLocked(String fileName, boolean isLocked);

    void clearDownload(int sizeReservePercents, Context context);
}
