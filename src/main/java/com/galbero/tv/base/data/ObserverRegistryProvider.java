package com.galbero.tv.base.data;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's one {@link DownloadRepository} (registered in the AppContainer): DownloadService reports download
 * changes to it, and the download screens listening to it hear of them. Written from its callers.
 */
public class ObserverRegistryProvider {

    private final DownloadRepository registry = new ListenerRegistry();

    public DownloadRepository getRegistry() {
        return registry;
    }

    /** Hands each change to every listener, on the reporting thread; listeners move to their own thread. */
    static class ListenerRegistry implements DownloadRepository {
        private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void notifyDownloadChanged(DownloadItem item, DownloadEpisodeItem episode) {
            for (DownloadListener listener : listeners) {
                listener.onDownloadChanged(item, episode);
            }
        }

        @Override
        public void addListener(DownloadListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(DownloadListener listener) {
            listeners.remove(listener);
        }
    }
}
