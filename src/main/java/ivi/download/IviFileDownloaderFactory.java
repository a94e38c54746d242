/*
 * Creates a new IviFileDownloader on each call, reporting its download events to the given
 * listener.
 */
package ivi.download;

import app.di.feature.DownloadStarterFactory;

import com.galbero.tv.base.service.download.DownloadListener;
import com.galbero.tv.base.service.download.Downloader;

public class IviFileDownloaderFactory implements DownloadStarterFactory {

	@Override
	public Downloader startDownload(DownloadListener downloadCallback, final io.reactivex.disposables.CompositeDisposable sink) {
		return new IviFileDownloader(downloadCallback);
	}
}
