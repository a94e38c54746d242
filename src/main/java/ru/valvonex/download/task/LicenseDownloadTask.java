/*
 * File download task that differs only in isLicense returning true. ContentDownloadTask adds it
 * first among its sub-tasks when a license is requested, and it relays its update events, unlike
 * those of its other non-playable sub-tasks.
 */
package ru.valvonex.download.task;

import ru.valvonex.download.process.IDownloadsQueue;

public class LicenseDownloadTask extends FileDownloadTask {


  public LicenseDownloadTask(final String key, final String contentId,
                             final String parentKey,
                             final String path,
                             final boolean prefetch,
                             final boolean secure,
                             final DownloadTaskPool taskPool,
                             IDownloadsQueue downloadsQueue, final String auxUrl, final int taskId) {
    super(key, contentId, parentKey, path, prefetch, secure, taskPool, downloadsQueue, auxUrl, taskId);
  }

  @Override
  public boolean isLicense() {
    return true;
  }

}
