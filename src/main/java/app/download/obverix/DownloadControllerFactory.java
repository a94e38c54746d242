/*
 * Creates a new DownloadController on each call, passing it the listener for its callbacks and the
 * composite that will own its subscriptions.
 */
package app.download.obverix;

import com.galbero.tv.base.service.download.DownloadListener;
import com.galbero.tv.base.service.download.Downloader;

import app.di.feature.DownloadStarterFactory;

import io.reactivex.disposables.CompositeDisposable;

public class DownloadControllerFactory implements DownloadStarterFactory {
    @Override
    public Downloader startDownload(DownloadListener service, CompositeDisposable disposables) {

        return new DownloadController(service, disposables);
    }
}
