package ru.valvonex.sdk.download.error;

import ru.valvonex.sdk.download.model.IviDownloadErrorType;

/**
 * The SDK's own error dispatcher: classifies a failure with the download module's dispatcher
 * (download.error.DownloadErrorDispatcher) and hands the type out under the public enum's name.
 */
public class DownloadErrorDispatcherImpl implements DownloadErrorDispatcher {

    @Override
    public IviDownloadErrorType toErrorType(final Throwable t) {
        return IviDownloadErrorType.valueOf(ru.valvonex.download.error.DownloadErrorDispatcher.getInstance().toErrorType(t).name());
    }
}
