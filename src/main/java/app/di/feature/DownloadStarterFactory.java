/*
 * Builds a Downloader from a DownloadListener and a CompositeDisposable supplied by the caller.
 */
package app.di.feature;

import com.galbero.tv.base.service.download.Downloader;
import com.galbero.tv.base.service.download.DownloadListener;

public interface DownloadStarterFactory {

    Downloader startDownload(DownloadListener downloadListener, io.reactivex.disposables.CompositeDisposable disposables);
}
