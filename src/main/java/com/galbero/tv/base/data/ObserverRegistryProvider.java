package com.galbero.tv.base.data;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered in the AppContainer; holds the one {@link DownloadRepository}: the listeners that the
 * download service's changes are sent to.
 */
public class ObserverRegistryProvider {

    private final DownloadRepository registry = new DownloadRepository() {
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
    };

    public DownloadRepository getRegistry() {
        return registry;
    }
}
