/*
 * Supplies the download feature with a Downloader: each startDownload call builds a new
 * StartDownloadTask around the given listener and the caller's disposable container.
 */
package app.start.download;

import com.galbero.tv.base.service.download.DownloadListener;
import com.galbero.tv.base.service.download.Downloader;

import app.di.feature.DownloadStarterFactory;

import io.reactivex.disposables.CompositeDisposable;

public class StartDownloadFactory implements DownloadStarterFactory
{
    @Override
    public Downloader startDownload(DownloadListener callback, CompositeDisposable disposables)
    {
        return new StartDownloadTask(callback, disposables);
    }
}
