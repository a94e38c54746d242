/*
 * Drives downloads through the SDK's DownloadJob and reports to a DownloadListener. startDownload
 * either reattaches to content the job already knows by its offline key, or asks the job to start
 * a new download. For a new download, DownloadStartCallback picks the media file whose quality
 * label matches the key's quality identifier and sets it on the job. One DownloadEventListener2 is
 * registered under currentKey; each new attachment removes the previous one, and clear removes it
 * and stops the job. The listener turns SDK events into the service's started, progress, completed
 * and failed callbacks.
 */
package ivi.download;

import android.text.TextUtils;

import app.di.AppContainer;
import ivi.sdk.setup.DownloadComponent;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.service.download.DownloadListener;
import com.galbero.tv.base.service.download.Downloader;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.ivi.model.IviDownloadKey;
import com.galbero.tv.ivi.model.SdkKeysIvi;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import ru.valvonex.sdk.download.ContentDownloadEventListener;
import ru.valvonex.sdk.download.DownloadJob;
import ru.valvonex.sdk.download.DownloadTaskInfo;
import ru.valvonex.sdk.download.model.DownloadedFileInfo;
import ru.valvonex.sdk.download.model.DownloadedMediaFile;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;

public class IviFileDownloader implements Downloader {

	private final static String TAG = LogUtil.tagFor(IviFileDownloader.class);

	private DownloadListener serviceCallback;
	/**
	 * The registered listener and its key are replaced together, so removeListener always gets the
	 * pair that was added.
	 */
	private DownloadEventListener2 currentListener;
	private String currentKey;

	IviFileDownloader(DownloadListener serviceCallback) {
		this.serviceCallback = serviceCallback;
	}

	/**
	 * Binds one item, an optional episode and a download key to SDK events. When the SDK reports
	 * no positive size, the size falls back to the episode size for a serial with an episode and
	 * to the item size otherwise.
	 */
	private class DownloadEventListener2 implements ContentDownloadEventListener {

		private DownloadItem item;
		private DownloadEpisodeItem episodeItem;
		private String downloadKey;

		public DownloadEventListener2(DownloadItem item, DownloadEpisodeItem episodeItem, String downloadKey) {
			this.item = item;
			this.episodeItem = episodeItem;
			this.downloadKey = downloadKey;
		}

		@Override
		public void onDownloadStarted(String mediaFileUrl, DownloadTaskInfo info) {
			LogUtil.logDebug(TAG, "IviFileDownloader.onCancelled " + info);
			DownloadComponent.getInstance().getJob().removeListener(mediaFileUrl, this);
		}

		@Override
		public void onFailed(String url, IviDownloadErrorType errType, Exception e) {
			LogUtil.logErrorWithCause(TAG, "IviFileDownloader.onError " + url + " " + errType, e);
			// Unregisters under its own download key before reporting the failure.
			DownloadComponent.getInstance().getJob().removeListener(downloadKey, this);
			serviceCallback.onDownloadFailed(IviFileDownloader.this, item, episodeItem, false);
		}

		@Override
		public void onDownloadComplete(DownloadTaskInfo info) {
			LogUtil.logDebug(TAG, "IviFileDownloader.onCompleted " + info);
		}

		@Override
		public void onDownloadProgress(String mediaFileUrl, DownloadTaskInfo info) {
			LogUtil.logDebug(TAG, "IviFileDownloader.onPaused " + info);
		}

		@Override
		public void onDownloadCancelled(DownloadTaskInfo info) {
			// Loaded bytes are the task priority times one hundredth of the size: priority 40 with
			// size 1,000,000 gives 400,000. Integer division makes any size under 100 give 0.
			long loaded = info.getPriority() * (info.getSize() / 100L);
			long calculatedSize = item.isSerial() && episodeItem != null ? episodeItem.getSize() : item.getSize();
			long size = info.getSize() <= 0 ? calculatedSize : info.getSize();
			LogUtil.logDebug(TAG, "IviFileDownloader.onProgress progress = " + info.getPriority() + " loaded bytes = " + loaded + " size = " + info.getSize());
			serviceCallback.onDownloadProgress(IviFileDownloader.this, item, episodeItem, loaded, size);
		}

		@Override
		public void onFileDownloaded(DownloadedFileInfo fileInfo) {
			LogUtil.logDebug(TAG, "IviFileDownloader.onFileReady " + fileInfo);
			// The file URL is both the key it unregisters under and the value passed to
			// onDownloadCompleted.
			DownloadComponent.getInstance().getJob().removeListener(fileInfo.getUrl(), this);
			serviceCallback.onDownloadCompleted(IviFileDownloader.this, item, episodeItem, fileInfo.getUrl());
		}

		@Override
		public void onDownloadFailed(DownloadTaskInfo info, IviDownloadErrorType errType) {
			LogUtil.logError(TAG, "IviFileDownloader.onFailed " + info + " " + errType);
			DownloadComponent.getInstance().getJob().removeListener(info.getKey(), this);
			serviceCallback.onDownloadFailed(IviFileDownloader.this, item, episodeItem, false);
		}

		@Override
		public void onDownloadPaused(DownloadTaskInfo info) {
			LogUtil.logDebug(TAG, "IviFileDownloader.onPending " + info);
		}

		@Override
		public void onDownloadResumed(String mediaFileUrl, DownloadTaskInfo info) {
			// Events for any other key are ignored.
			if (!downloadKey.equals(mediaFileUrl)) {
				return;
			}
			long calculatedSize = item.isSerial() && episodeItem != null ? episodeItem.getSize() : item.getSize();
			// A null info counts as size 0 and so takes the fallback size.
			long size = info == null ? 0 : info.getSize();
			long startSize = size <= 0 ? calculatedSize : size;
			serviceCallback.onDownloadStarted(IviFileDownloader.this, item, episodeItem, startSize, downloadKey);
			LogUtil.logDebug(TAG, "IviFileDownloader.onStart " + mediaFileUrl + " info = " + info + " size = " + size);
		}

	}

	@Override
	public void startDownload(final DownloadItem item, final DownloadEpisodeItem episodeItem) {
		final DownloadJob job = DownloadComponent.getInstance().getJob();
		// SD is used if either the episode or the item asks for it; storage is cleared with 2 for
		// SD and 1 otherwise.
		final boolean saveToSd = (episodeItem != null && episodeItem.isToSd()) || item.isToSd();
		DownloadComponent.getInstance().getStorageHandler().clearDownload(saveToSd ? 2 : 1, AppContainer.getContext());
		// A serial with an episode uses the episode's id, key and content key, and any other case
		// uses the item's. The id must be numeric for the new-download path.
		final String id = item.isSerial() && episodeItem != null ? episodeItem.getId() : item.getId();
		final String key = episodeItem != null & item.isSerial() ? episodeItem.getKey() : item.getKey();
		IviDownloadKey mediaData = new Gson().fromJson(key, IviDownloadKey.class);
		String contentKey = item.isSerial() && episodeItem != null ? episodeItem.getDownloadKey() : item.getDownloadKey();
		// A known content key only reattaches the listener when hasOfflineFile is true. When
		// isQueued is true it also calls isDownloading and reports a start with the stored size. Any
		// other case requests files again through startDownload.
		if (!TextUtils.isEmpty(contentKey)) {
			if (job.hasOfflineFile(contentKey)) {
				// The earlier listener is dropped first, so it stops receiving events.
				if (currentKey != null && currentListener != null) {
					job.removeListener(currentKey, currentListener);
				}
				currentKey = contentKey;
				job.addListener(contentKey, currentListener = new DownloadEventListener2(item, episodeItem, contentKey));
				return;
			}
			if (job.isQueued(contentKey)) {
				long sizeCalculate = item.isSerial() && episodeItem != null ? episodeItem.getSize() : item.getSize();
				if (currentKey != null && currentListener != null) {
					job.removeListener(currentKey, currentListener);
				}
				currentKey = contentKey;
				job.addListener(contentKey, currentListener = new DownloadEventListener2(item, episodeItem, contentKey));
				job.isDownloading(contentKey);
				serviceCallback.onDownloadStarted(this, item, episodeItem, sizeCalculate, contentKey);
				return;
			}
		}
		// New downloads use the key's app version, that version's SDK keys and the session stored
		// in AppPreferences; the outcome arrives in DownloadStartCallback.
		int appVersion = mediaData.getAppVersion();
		SdkKeysIvi keys = SdkKeysIvi.getSdkKeys(appVersion, AppContainer.getContext().getResources());
		final String sessionToken = AppPreferences.getIviSession(AppContainer.getContext());
		job.startDownload(appVersion, sessionToken, Integer.parseInt(id), keys.mKeySignature, keys.mKeyOne, keys.mKeyTwo, new DownloadStartCallback(item, episodeItem));
	}

	/**
	 * Registers a listener under the key the SDK returned, then sets the matching quality. If no
	 * label matches, a non-fatal report is recorded and the failure is reported with no listener
	 * registered.
	 */
	private void startDownloading(DownloadItem item, DownloadEpisodeItem episodeItem, final String downloadKey, DownloadedMediaFile[] qualities) {
		DownloadJob job = DownloadComponent.getInstance().getJob();
		String key = item.isSerial() & episodeItem != null ? episodeItem.getKey() : item.getKey();
		IviDownloadKey mediaData = new Gson().fromJson(key, IviDownloadKey.class);
		final String id = mediaData.getQualityIdentifier();
		// Guava's find returns the given null default when no label matches.
		DownloadedMediaFile find = Iterables.find(Lists.newArrayList(qualities), input -> input.getQuality().label.equals(id), null);
		if(find == null) {
			CrashReporter.recordNonFatal(new IllegalArgumentException("can not find file"));
			serviceCallback.onDownloadFailed(this, item, episodeItem, false);
			return;
		}
		if (currentKey != null && currentListener != null) {
			job.removeListener(currentKey, currentListener);
		}
		currentKey = downloadKey;
		job.addListener(downloadKey, currentListener = new DownloadEventListener2(item, episodeItem, downloadKey));
		job.setQuality(find.getQuality());
	}

	@Override
	public void removeItem(final DownloadItem item) {
		if(item.getDownloadKey() == null) {
			return;
		}
		DownloadJob downloadJob = DownloadComponent.getInstance().getJob();
		downloadJob.remove(item.getDownloadKey());
	}

	@Override
	public void removeEpisode(DownloadEpisodeItem episodeItem) {
		if(episodeItem.getDownloadKey() == null) {
			return;
		}
		DownloadJob downloadJob = DownloadComponent.getInstance().getJob();
		downloadJob.remove(episodeItem.getDownloadKey());
	}

	/**
	 * The listener and key are cleared before stop is called, so a later startDownload does not try
	 * to unregister them again.
	 */
	@Override
	public void clear() {
		DownloadJob job = DownloadComponent.getInstance().getJob();
		if (currentKey != null && currentListener != null) {
			job.removeListener(currentKey, currentListener);
			currentListener = null;
			currentKey = null;
		}
		job.stop();
	}

	/**
	 * An SDK error code becomes a failure report; on success, the returned key and files go to
	 * startDownloading.
	 */
	private class DownloadStartCallback implements DownloadJob.DownloadCallback {

		private DownloadEpisodeItem episodeItem;
		private final DownloadItem item;

		private DownloadStartCallback(DownloadItem item, DownloadEpisodeItem episodeItem) {
			this.item = item;
			this.episodeItem = episodeItem;
		}

		@Override
		public void onError(int i) {
			LogUtil.logError(TAG, "IviFileDownloader.startDownload error " + i);
			serviceCallback.onDownloadFailed(IviFileDownloader.this, item, episodeItem, false);
		}

		@Override
		public void onSuccess(String key, DownloadedMediaFile[] downloadedMediaFiles) {
			startDownloading(item, episodeItem, key, downloadedMediaFiles);
		}

	}

}
