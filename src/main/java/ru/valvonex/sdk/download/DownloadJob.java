package ru.valvonex.sdk.download;

import android.content.Context;

import ru.valvonex.sdk.download.model.DownloadedMediaFile;
import ru.valvonex.sdk.player.IviPlayerQuality;

/**
 * The SDK's download job as the app uses it (DefaultDownloadJob implements it): request the
 * qualities of a content, start its download, pick the quality, follow it with listeners, stop and
 * remove.
 */
public interface DownloadJob {

    void init(Context context);

    void requestQualities(int siteId, String session, int contentId, String deviceId, String deviceModel, String mnc,
                          QualitiesCallback callback);

    void startDownload(int siteId, String token, int contentId, String deviceId, String deviceModel, String mnc,
                       DownloadCallback downloadCallback);

    void setQuality(IviPlayerQuality quality);

    void addListener(String key, ContentDownloadEventListener listener);

    void removeListener(String key, ContentDownloadEventListener listener);

    boolean hasOfflineFile(String key);

    boolean isQueued(String key);

    boolean isDownloading(String key);

    void stop();

    void remove(String key);

    interface QualitiesCallback {

        void onQualitiesLoaded(DownloadedMediaFile[] files);

        void onQualitiesError(int errorType);
    }

    interface DownloadCallback {

        void onSuccess(String key, DownloadedMediaFile[] files);

        void onError(int errorType);
    }

    interface OfflineFileChangeListener {

        void onFileAdded(String key);

        void onFileRemoved(String key);

        void onAllFilesRemoved();
    }
}
