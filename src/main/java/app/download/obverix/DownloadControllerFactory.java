package app.download.obverix;

import com.galbero.tv.base.service.download.DownloadListener;
import com.galbero.tv.base.service.download.Downloader;

import app.di.feature.DownloadStarterFactory;

import h.a.c0.b;

public class DownloadControllerFactory implements DownloadStarterFactory {
    @Override
    public Downloader startDownload(DownloadListener service, b disposables) {

        return new DownloadController(service, disposables);
    }
}
