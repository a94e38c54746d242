/*
 * Keeps one DownloadTaskInfoAdapter per URL, so that repeated lookups for the same URL share one
 * adapter.
 */
package ru.valvonex.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.download.task.IDownloadTask;

class TaskAdapterPool {

    private Map<String, DownloadTaskInfoAdapter> adapters;

    TaskAdapterPool() {
        adapters = new ConcurrentHashMap<>();
    }

    /**
     * synchronized makes the get-then-put atomic for this method. If an adapter already exists, it
     * is returned and the passed task is ignored.
     */
    synchronized DownloadTaskInfoAdapter getOrCreateAdapter(String url, IDownloadTask task) {
        final DownloadTaskInfoAdapter existing = adapters.get(url);
        if (existing != null) {
            return existing;
        } else {
            final DownloadTaskInfoAdapter adapter = new DownloadTaskInfoAdapter(task);
            adapters.put(url, adapter);
            return adapter;
        }
    }

    void removeAdapter(String url) {
        adapters.remove(url);
    }
}
