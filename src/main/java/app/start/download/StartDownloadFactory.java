package app.start.download;

import com.galbero.tv.base.service.download.DownloadListener;
import com.galbero.tv.base.service.download.Downloader;

import app.di.feature.DownloadStarterFactory;

import h.a.c0.b;

public class StartDownloadFactory implements DownloadStarterFactory
{
    @Override
    public Downloader createDownloader(DownloadListener callback, b disposables)
    {
        return new StartDownloadTask(callback, disposables);
    }
}
