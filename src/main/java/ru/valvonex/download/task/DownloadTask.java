/*
 * Base of the task types here: it holds the identity and wiring fixed at construction. By default
 * it relays each lifecycle event to its parent task, looked up in the pool by parentKey, and
 * passes itself as the task. Events thus climb one level per call and stop at a task whose parent
 * is not pooled. Equality and hashing use only the key.
 */
package ru.valvonex.download.task;

import ru.valvonex.download.process.IDownloadsQueue;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.files.SubtitlesFile;

public abstract class DownloadTask implements IDownloadTask {

    protected final String key;
    private final String contentId;
    private final String parentKey;
    protected final boolean prefetch;
    private final String auxUrl;
    private final int taskId;
    private final boolean secure;
    private final DownloadTaskPool taskPool;
    private final IDownloadsQueue downloadsQueue;

    public DownloadTask(final String key, final String contentId, final String parentKey, final boolean prefetch, final String auxUrl, final int taskId, final boolean secure, final DownloadTaskPool taskPool, IDownloadsQueue downloadsQueue) {
        this.key = key;
        this.contentId = contentId;
        this.parentKey = parentKey;
        this.prefetch = prefetch;
        this.auxUrl = auxUrl;
        this.taskId = taskId;
        this.secure = secure;
        this.taskPool = taskPool;
        this.downloadsQueue = downloadsQueue;
    }

    @Override
    public String getAuxUrl() {
        return auxUrl;
    }

    @Override
    public boolean isSecure() {
        return secure;
    }

    @Override
    public boolean isPrefetch() {
        return prefetch;
    }

    protected DownloadTaskPool getTaskPool() {
        return taskPool;
    }

    protected IDownloadsQueue getDownloadsQueue() {
        return downloadsQueue;
    }

    public void enqueue() {
        downloadsQueue.enqueue(this);
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public int getId() {
        return taskId;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getParentKey() {
        return parentKey;
    }

    /**
     * Matches equals: two tasks with the same key are equal whatever their type or other fields,
     * so sets and maps treat them as one.
     */
    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof DownloadTask && ((DownloadTask) o).getKey().equals(getKey());
    }

    /**
     * False when there is no parent key or the pool holds nothing under it; every forwarding
     * method below then drops the event.
     */
    @Override
    public boolean hasParent() {
        return parentKey != null && taskPool.containsKey(parentKey);
    }

    /**
     * No presence check here: for a null parent key, DownloadTaskPoolImpl returns null.
     */
    @Override
    public IDownloadTask getParent() {
        return taskPool.getTask(parentKey);
    }

    @Override
    public void onTaskError(IDownloadTask task, DownloadErrorType type) {
        // Passes this rather than the incoming task, so the parent sees its direct child.
        if (hasParent()) {
            taskPool.getTask(parentKey).onTaskError(this, type);
        }
    }

    @Override
    public void onTaskCompleted(IDownloadTask task) {
        if (hasParent()) {
            taskPool.getTask(parentKey).onTaskCompleted(this);
        }
    }

    @Override
    public void onTaskStarted(String key, IDownloadTask task) {
        // The key argument travels up unchanged while the task becomes this.
        if (hasParent()) {
            taskPool.getTask(parentKey).onTaskStarted(key, this);
        }
    }

    @Override
    public void onTaskUpdated(IDownloadTask task) {
        if (hasParent()) {
            taskPool.getTask(parentKey).onTaskUpdated(this);
        }
    }

    @Override
    public String toString() {
        // hasTask shows isActive.
        return "key=" + getKey() + " parentKey=" + getParentKey() + " hasTask=" + isActive() + " " + super.toString();
    }

    @Override
    public void onTaskProgress(String key, IDownloadTask task) {
        if (hasParent()) {
            taskPool.getTask(parentKey).onTaskProgress(key, this);
        }
    }

    @Override
    public void onTaskResumed(String key, IDownloadTask task) {
        if (hasParent()) {
            taskPool.getTask(parentKey).onTaskResumed(key, this);
        }
    }

    @Override
    public SubtitlesFile[] getSubtitles() {
        // Leaf tasks carry no subtitles; ContentDownloadTask overrides this to gather them from
        // its subtitle sub-tasks.
        return null;
    }

    @Override
    public void onFinished(IDownloadTask task) {
        if (hasParent()) {
            taskPool.getTask(parentKey).onFinished(this);
        }
    }
}
