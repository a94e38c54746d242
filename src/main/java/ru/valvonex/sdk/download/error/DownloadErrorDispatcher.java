package ru.valvonex.sdk.download.error;

import ru.valvonex.sdk.download.model.IviDownloadErrorType;

/**
 * Tells the download process which error type a failure is (DownloadErrorDispatcherAdapter maps it
 * to the internal type by name).
 */
public interface DownloadErrorDispatcher {

    IviDownloadErrorType toErrorType(Throwable t);
}
