/*
 * Contract for turning a download throwable into a DownloadErrorType category.
 */
package ru.valvonex.download.error;

import ru.valvonex.models.DownloadErrorType;

public interface IDownloadErrorDispatcher {
  DownloadErrorType toErrorType(Throwable e);
}
