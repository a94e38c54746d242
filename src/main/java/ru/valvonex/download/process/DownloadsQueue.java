/*
 * Orders download keys across four pieces of state: loadingKey (the one key being loaded),
 * waitingKeys (next in line), activeKeys (set aside, e.g. after resetQueue or removeFromQueue) and
 * errorKeys (added by removeById, cleared by markCompleted). Enqueued tasks are stored in the
 * DownloadTaskPool and later fetched back by key when the queue advances. Finishing, error or
 * pause callbacks call removeTask, which clears a key from every list and, if nothing is loading,
 * pulls the next waiting key or recovers keys from activeKeys. Every change ends in
 * notifyListeners, which hands a snapshot of the lists to the registered listeners, and most work
 * runs under one lock.
 */
package ru.valvonex.download.process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import ru.valvonex.download.task.DownloadTaskPool;
import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.logging.L;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ThreadUtils;

public final class DownloadsQueue implements IDownloadsQueue {
    /**
     * Concurrent set, so addListener can add while notifyListeners copies it.
     */
    private final Set<IDownloadsQueue.DownloadsQueueListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final DownloadTaskPool taskPool;
    /**
     * Guards the deques, loadingKey and restoreMode; nested locked calls such as removeTask into
     * markCompleted rely on the ReentrantLock being re-entrant for the holding thread.
     */
    private final ThreadUtils.LockWrapper lock = new ThreadUtils.LockWrapper(new ReentrantLock(), 5000L);
    private IDownloadsQueue.LoadingListener loadingListener;
    /**
     * Key currently handed to the loading listener, or null when none; volatile because
     * getNextTaskKey reads it without the lock.
     */
    private volatile String loadingKey = null;
    /**
     * Set by resetQueue and cleared by moveActiveToWaiting; while set, containsTask pushes the
     * remaining active keys back into the waiting list.
     */
    private boolean restoreMode = false;

    // очередность скачиваний определяется порядком ключей в данных списках
    private final Deque<String> waitingKeys = new LinkedList<>();
    private final Deque<String> activeKeys = new LinkedList<>();
    private final Set<String> errorKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public DownloadsQueue(DownloadTaskPool taskPool) {
        this.taskPool = taskPool;
    }

    /**
     * A task becomes the loading key when nothing is loading or the current loading key also sits
     * in the active or waiting list; otherwise it is appended to the waiting list unless it is
     * already loading or waiting. Example: loading "a" (in neither list), enqueue "b" gives
     * waiting [b] and true; enqueueing "b" again gives false.
     */
    private boolean tryLoadTask(IDownloadTask task) {
        Boolean result = lock.callLocked(() -> {
            // A null task, e.g. when the pool has no task for a key, skips straight to the next
            // waiting key.
            if (task == null) {
                loadNext(true);
                return false;
            }
            String key = task.getKey();
            taskPool.putTask(key, task);
            final boolean completed = !isWaiting(key);
            final boolean isErrorConsumed = !waitingKeys.contains(key);
            boolean needToLoad = loadingKey == null
                    || activeKeys.contains(loadingKey)
                    || waitingKeys.contains(loadingKey);
            L.logLevel3("need to load:", needToLoad);
            if (needToLoad) {
                loadingKey = key;
                for (final DownloadsQueueListener listener : listeners) {
                    if (listener != null) {
                        listener.onTaskEvent(task, key, getQueueSize());
                    }
                }
                // loadingListener must be set before the first load, since it is called without a
                // null check here.
                loadingListener.onTaskLoaded(task);

                Assert.assertFalse(waitingKeys.contains(loadingKey));
                return true;
            } else if (completed && isErrorConsumed) {
                waitingKeys.addLast(key);
                notifyListeners();
                return true;
            }
            return false;
        });
        // callLocked can give null, which counts as not loaded.
        return result != null && result;
    }

    /**
     * Copies the state under the lock and calls listeners on the copies, so they get a consistent
     * view and never touch the live deques; when called from inside a locked block the lock is
     * still held during the callbacks.
     */
    private void notifyListeners() {
        final Collection<String> waitingCopy = new ArrayList<>();
        final Collection<String> activeCopy = new ArrayList<>();
        final AtomicInteger queueSize = new AtomicInteger();
        final AtomicReference<String> loadingKey = new AtomicReference<>();
        final Collection<DownloadsQueueListener> listenersCopy = new ArrayList<>();
        lock.runLocked(() -> {
            queueSize.set(getQueueSize());
            waitingCopy.addAll(waitingKeys);
            activeCopy.addAll(activeKeys);
            loadingKey.set(this.loadingKey);
            listenersCopy.addAll(listeners);
        });

        for (final DownloadsQueueListener listener : listenersCopy) {
            if (listener != null) {
                listener.onQueueUpdated(loadingKey.get(), queueSize.get(), waitingCopy, activeCopy);
            }
        }
    }

    /**
     * Counts the loading key as one entry: two waiting keys plus a loading key give 3. Callers
     * hold the lock.
     */
    private int getQueueSize() {
        return waitingKeys.size() + (loadingKey == null ? 0 : 1);
    }

    /**
     * Moves everything to the active list: the loading key first, then keys already active, then
     * the waiting keys, then error keys in set order. Example: loading "a", waiting [b, c], active
     * empty gives active [a, b, c]. loadingKey is cleared only after notifyListeners, so that
     * notification still reports the old loading key.
     */
    private void resetQueue() {
        checkArgs(loadingKey);
        if (loadingKey != null) {
            Assert.assertFalse(waitingKeys.contains(loadingKey));
            Assert.assertFalse(activeKeys.contains(loadingKey));
            CollectionUtils.removeAllOf(loadingKey, activeKeys);
            CollectionUtils.removeAllOf(loadingKey, waitingKeys);
            CollectionUtils.removeAllOf(loadingKey, errorKeys);

            activeKeys.addFirst(loadingKey);
        }
        activeKeys.addAll(waitingKeys);
        activeKeys.addAll(errorKeys);
        restoreMode = true;
        waitingKeys.clear();
        errorKeys.clear();
        requestLoading();
        notifyListeners();
        loadingKey = null;
    }

    /**
     * Clears the key from errors, active and waiting lists; onLoadingComplete fires only when it
     * was in the active list. The queue advances only if the removed key was the loading one (or
     * nothing was loading) and loadNext is true.
     */
    private void removeTask(String key, boolean loadNext, boolean isError) {
        lock.runLocked(() -> {
            Assert.assertNotNull(key);

            markCompleted(key);
            if (activeKeys.remove(key)) {
                Assert.assertNotNull(loadingListener);
                loadingListener.onLoadingComplete();
            }

            waitingKeys.remove(key);
            if (isWaiting(key)) {
                loadingKey = null;
            }
            notifyListeners();
            if (loadingKey == null && loadNext) {
                loadNext(isError);
            }
        });
    }

    /**
     * Called only when the waiting list is empty, so after the move the polled key is the first
     * formerly active key, which then goes through enqueue.
     */
    private void loadNextTask() {
        checkArgs();

        if (!activeKeys.isEmpty()) {
            moveActiveToWaiting();
            final String key = waitingKeys.pollFirst();
            final IDownloadTask task = taskPool.getTask(key);
            enqueue(task);
        }
    }

    /**
     * Precondition: no key is loading. The first waiting key is purged from all lists and its
     * pooled task enqueued, which makes it the loading key. With nothing waiting, an error
     * recovers keys from the active list; otherwise the listener is told about the first active
     * key.
     */
    private void loadNext(boolean isError) {
        checkArgs(loadingKey, isError);
        Assert.assertNull(loadingKey);

        if (!waitingKeys.isEmpty()) {
            final String key = waitingKeys.pollFirst();
            activeKeys.remove(key);
            waitingKeys.remove(key);
            errorKeys.remove(key);
            final IDownloadTask task = taskPool.getTask(key);
            enqueue(task);
        } else {
            if (isError) {
                loadNextTask();
            } else {
                requestLoading();
            }
        }

        notifyListeners();
    }

    /**
     * Does nothing when no key is active.
     */
    private void requestLoading() {
        checkArgs();

        if (!activeKeys.isEmpty()) {
            Assert.assertNotNull(loadingListener);
            loadingListener.onTaskChanged(activeKeys.getFirst());
        }
    }

    /**
     * Returns the keys held in errorKeys, in the unspecified order of the concurrent set.
     */
    @Override
    public String[] getKeys() {
        return lock.callLocked(() -> {
            final Set<String> keys = errorKeys;
            return keys.toArray(new String[keys.size()]);
        });
    }

    @Override
    public void setLoadingListener(IDownloadsQueue.LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * The loading key triggers a full resetQueue; a waiting key moves to the front of the active
     * list. Either way the key is then expected in the active list and not in the waiting list.
     */
    @Override
    public void removeFromQueue(IDownloadTask task) {
        checkArgs(task);

        Assert.assertNotNull(task);
        lock.runLocked(() -> {
            final String key = task.getKey();
            if (isWaiting(key)) {
                resetQueue();
            } else if (waitingKeys.remove(key)) {
                Assert.assertFalse(activeKeys.contains(key));
                CollectionUtils.removeAllOf(key, activeKeys);
                activeKeys.addFirst(key);
                notifyListeners();
            }
            Assert.assertTrue(activeKeys.contains(key));
            Assert.assertFalse(waitingKeys.contains(key));
        });
    }

    @Override
    public void enqueue(IDownloadTask task) {
        checkArgs(task);

        tryLoadTask(task);
    }

    @Override
    public boolean isPending(String key) {
        if (key == null) return false;
        return lock.<Boolean>callLocked(() -> errorKeys.contains(key));
    }

    /**
     * Wi-Fi-only and network errors remove the task without starting the next; other errors
     * advance the queue. Keys in errorKeys are left untouched.
     */
    @Override
    public void onTaskError(IDownloadTask task, DownloadErrorType error) {
        checkArgs(task);

        final boolean force = error == DownloadErrorType.WIFI_ONLY_ERROR || error == DownloadErrorType.NETWORK_ERROR;
        if (!errorKeys.contains(task.getKey())) {
            removeTask(task.getKey(), !force, false);
        }
    }

    /**
     * True only for the key currently loading.
     */
    @Override
    public boolean isWaiting(String key) {
        if (key == null) return false;
        return lock.<Boolean>callLocked(() -> key.equals(loadingKey));
    }

    @Override
    public void setPaused(String key, boolean loadNext, boolean isError) {
        checkArgs(key, loadNext, isError);

        removeTask(key, loadNext, isError);
    }

    /**
     * True for keys in the active list.
     */
    @Override
    public boolean isPaused(String key) {
        if (key == null) return false;
        return lock.<Boolean>callLocked(() -> activeKeys.contains(key));
    }

    @Override
    public void markCompleted(String key) {
        lock.runLocked(() -> errorKeys.remove(key));
    }

    /**
     * Appends active keys in order to the end of the waiting list; active [a, b] and waiting [c]
     * give waiting [c, a, b].
     */
    public void moveActiveToWaiting() {
        checkArgs();
        lock.runLocked(() -> {
            restoreMode = false;
            waitingKeys.addAll(activeKeys);
            activeKeys.clear();
            notifyListeners();
            Assert.assertTrue(activeKeys.isEmpty());
        });
    }

    /**
     * True for keys in the waiting list.
     */
    @Override
    public boolean isRunning(String key) {
        if (key == null) return false;
        return lock.<Boolean>callLocked(() -> waitingKeys.contains(key));
    }

    /**
     * Acts only on an active key: removes it, in restore mode moves the remaining active keys to
     * waiting, then tries to load or queue the task. Example: after resetQueue gives active [a, b,
     * c] with nothing loading, containsTask(b) yields waiting [a, c] and "b" becomes the loading
     * key.
     */
    @Override
    public boolean containsTask(IDownloadTask task) {
        checkArgs(task);
        Assert.assertNotNull(task);
        Boolean result = lock.callLocked(() -> {
            String key = task.getKey();
            if (activeKeys.contains(key)) {
                activeKeys.remove(key);
                if (restoreMode) {
                    moveActiveToWaiting();
                }
                return tryLoadTask(task);
            }
            return false;
        });
        return result != null && result;
    }

    /**
     * Adds the key to errorKeys, the set that getKeys and isPending read.
     */
    @Override
    public void removeById(String key) {
        lock.runLocked(() -> errorKeys.add(key));
    }

    /**
     * Read without the lock, so it can be stale by the time the caller uses it.
     */
    @Override
    public String getNextTaskKey() {
        return loadingKey;
    }

    /**
     * A new listener gets the current state at once, while the lock is held.
     */
    @Override
    public void addListener(IDownloadsQueue.DownloadsQueueListener listener) {
        lock.runLocked(() -> {
            listeners.add(listener);
            listener.onQueueUpdated(loadingKey, getQueueSize(), new ArrayList<>(waitingKeys), new ArrayList<>(activeKeys));
        });
    }

    /**
     * Completion, start, resume, progress and update events change no queue state; only
     * onFinished, onTaskError and setPaused do.
     */
    @Override
    public void onTaskCompleted(IDownloadTask task) {
    }

    /**
     * Passes isError true, so with nothing waiting the queue pulls keys back from the active list.
     */
    @Override
    public void onFinished(IDownloadTask task) {
        checkArgs(task);

        removeTask(task.getKey(), true, true);
    }

    @Override
    public void onTaskStarted(String key, IDownloadTask task) {
    }

    @Override
    public void onTaskResumed(String key, IDownloadTask task) {
    }

    @Override
    public void onTaskProgress(String key, IDownloadTask task) {
    }

    @Override
    public void onTaskUpdated(IDownloadTask task) {
    }

    // Intentionally empty.
    private static void checkArgs(Object... arg) {
    }
}
