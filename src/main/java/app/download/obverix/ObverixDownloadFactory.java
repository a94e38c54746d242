/*
 * Supplies DownloadActions by creating a new ObverixDownloadHandler on every getDownloadActions
 * call.
 */
package app.download.obverix;

import app.di.feature.DownloadActions;
import app.di.feature.DownloadProvider;

public class ObverixDownloadFactory implements DownloadProvider {
    @Override
    public DownloadActions getDownloadActions() {
        return new ObverixDownloadHandler();
    }
}
