/*
 * Leaf download task for a single file. It keeps progress, size and path, and stays active until
 * onFinished marks it finished, after which the event is passed up to its parent.
 */
package ru.valvonex.download.task;

import ru.valvonex.download.process.IDownloadsQueue;

public class FileDownloadTask extends DownloadTask {

  private int progress = 0;
  private long size = 0;
  private boolean finished = false;
  private final String path;

  public FileDownloadTask(final String key, final String contentId, final String path, final boolean prefetch, DownloadTaskPool taskPool, IDownloadsQueue downloadsQueue) {
    // No parent, not secure, no aux URL, task id 0.
    this(key, contentId, /*parent*/null,path, prefetch, false, taskPool, downloadsQueue, null, 0);
  }
  public FileDownloadTask(final String key,
                          final String contentId,
                          final String parentKey,
                          final String path,
                          final boolean prefetch,
                          final boolean isSecure,
                          final DownloadTaskPool taskPool,
                          IDownloadsQueue downloadsQueue, final String auxUrl, final int taskId) {

    super(key, contentId, parentKey, prefetch, auxUrl, taskId, isSecure, taskPool, downloadsQueue);
    this.path = path;
  }

  @Override
  public int getProgress() {
    return progress;
  }

  @Override
  public long getSize() {
    return size;
  }

  @Override
  public String getPath() {
    return path;
  }

  @Override
  public void setSize(final long size) {
    this.size = size;
  }

  /**
   * Holds nothing to free, so removal from DownloadTaskPoolImpl has no effect here.
   */
  @Override
  public void release() {

  }

  @Override
  public boolean isAdaptive() {
    return false;
  }

  @Override
  public boolean isLicense() {
    return false;
  }

  @Override
  public boolean isActive() {
    return !finished;
  }

  @Override
  public IDownloadTask[] getActiveTasks() {
    // Returns null once finished, otherwise an array holding only this task, which
    // ContentDownloadTask flattens into its own result.
    return finished ? null : new FileDownloadTask[]{this};
  }

  @Override
  public boolean isContainer() {
    return false;
  }

  @Override
  public void setProgress(int progress) {
    // Zero and negative values are ignored, so a report of 0 cannot reset progress that is already
    // positive.
    if (progress > 0) this.progress = progress;
  }

  @Override
  public void onFinished(IDownloadTask task) {
    // Set before forwarding, so the parent's check of its sub-tasks already sees this one as
    // inactive.
    finished = true;
    super.onFinished(this);
  }
}
