/*
 * Returns a new StartDownloadProvider on each getDownloadActions call, each resolving its own
 * dependencies.
 */
package app.start.download;

import app.di.feature.DownloadActions;
import app.di.feature.DownloadProvider;

public class StartDownloadProviderFactory implements DownloadProvider {
    @Override
    public DownloadActions getDownloadActions() {
        return new StartDownloadProvider();
    }
}
