/*
 * Passes download failures to the caller's error dispatcher and converts the public error type it
 * returns to the internal enum by matching constant names.
 */
package ru.valvonex.sdk;

import ru.valvonex.download.error.IDownloadErrorDispatcher;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.sdk.download.error.DownloadErrorDispatcher;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;

class DownloadErrorDispatcherAdapter implements IDownloadErrorDispatcher {
    private final DownloadErrorDispatcher downloadErrorDispatcher;

    DownloadErrorDispatcherAdapter(final DownloadErrorDispatcher downloadErrorDispatcher) {
        this.downloadErrorDispatcher = downloadErrorDispatcher;
    }

    @Override
    public DownloadErrorType toErrorType(final Throwable t) {
        final IviDownloadErrorType errorType = downloadErrorDispatcher.toErrorType(t);

        // Enum.valueOf throws IllegalArgumentException for a name the internal enum lacks.
        return DownloadErrorType.valueOf(errorType.name());
    }
}
