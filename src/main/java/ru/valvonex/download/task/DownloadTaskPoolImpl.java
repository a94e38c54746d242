/*
 * Single process-wide pool that stores tasks in an Android SparseArray keyed by the String
 * hashCode of each task key, so the key strings themselves are not kept.
 */
package ru.valvonex.download.task;

import android.util.SparseArray;

public final class DownloadTaskPoolImpl implements DownloadTaskPool {

    private final SparseArray<IDownloadTask> tasks = new SparseArray<IDownloadTask>();

    private static final DownloadTaskPool instance = new DownloadTaskPoolImpl();

    private DownloadTaskPoolImpl() {
    }

    private static int hashOf(String key) {
        return key.hashCode();
    }

    public static DownloadTaskPool getInstance() {
        return instance;
    }

    private boolean containsHash(int hash) {
        return tasks.indexOfKey(hash) >= 0;
    }

    private void putHash(int hash, IDownloadTask task) {
        tasks.put(hash, task);
    }

    private void removeHash(int hash) {
        // Calls release on the stored task before removing it; a key with nothing stored changes
        // nothing.
        final IDownloadTask task = tasks.get(hash);
        if (task != null) {
            task.release();
            tasks.remove(hash);
        }
    }

    public IDownloadTask getTaskByHash(int hash) {
        return tasks.get(hash);
    }

    @Override
    public boolean containsKey(String key) {
        return containsHash(hashOf(key));
    }

    @Override
    public IDownloadTask getTask(String key) {
        // Only this method accepts a null key, returning null; DownloadTask.getParent relies on
        // this when a task has no parent key.
        return key == null ? null : getTaskByHash(hashOf(key));
    }

    @Override
    public void putTask(String key, IDownloadTask task) {
        putHash(hashOf(key), task);
    }

    @Override
    public void removeTask(String key) {
        removeHash(hashOf(key));
    }
}
