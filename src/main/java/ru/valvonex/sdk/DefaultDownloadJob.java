/*
 * Runs offline downloads of content and keeps their state in an offline catalog. The public
 * startDownload fetches purchase options, version info and the video through a retrying request.
 * It then builds an RPC context and loads the full video description, and reports the available
 * files to the callback. setQuality then picks a file for the chosen quality, writes a catalog
 * entry and enqueues a download task. The fields video, videoFull, rpcContext, callback, clientId
 * and session carry data between these steps, so they must run in that order.
 */
package ru.valvonex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Pair;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;

import ru.valvonex.auth.UserController;
import ru.valvonex.auth.UserControllerImpl;
import ru.valvonex.download.offlinecatalog.IOfflineCatalogManager;
import ru.valvonex.download.offlinecatalog.OfflineCatalogManager;
import ru.valvonex.download.process.DownloadsQueue;
import ru.valvonex.download.process.FilesDownloadProcessHandler;
import ru.valvonex.download.process.IDownloadsQueue;
import ru.valvonex.download.process.IFileDownloadProcessHandler;
import ru.valvonex.download.task.ContentDownloadTask;
import ru.valvonex.download.task.DownloadTaskPool;
import ru.valvonex.download.task.DownloadTaskPoolImpl;
import ru.valvonex.download.utils.OfflineUtils;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.billing.BillingRequester;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.mapi.light.RpcContextFactory;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.mapi.result.SuccessResult;
import ru.valvonex.mapi.result.error.ServerAnswerError;
import ru.valvonex.mapping.Copier;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.FilmSerialCardContent;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Widevine;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.MediaAdapterRegistry;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cache.VideoCacheProviderImpl;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.sdk.download.ContentDownloadEventListener;
import ru.valvonex.sdk.download.DownloadEventListener;
import ru.valvonex.sdk.download.DownloadJob;
import ru.valvonex.sdk.download.DownloadPermissionManager;
import ru.valvonex.sdk.download.error.DownloadErrorDispatcher;
import ru.valvonex.sdk.download.error.DownloadManagerException;
import ru.valvonex.sdk.download.error.EmptyDownloadUrlException;
import ru.valvonex.sdk.download.error.EmptyVideoInfoException;
import ru.valvonex.sdk.download.error.NoInternetConnectionException;
import ru.valvonex.sdk.download.model.DownloadedFileInfo;
import ru.valvonex.sdk.download.model.DownloadedMediaFile;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;
import ru.valvonex.sdk.download.quality.DownloadQualityResolver;
import ru.valvonex.sdk.download.storage.DownloadStorageHandler;
import ru.valvonex.sdk.player.IviPlayerQuality;
import ru.valvonex.sdk.player.tools.IviPlayerQualityConverter;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.tools.CipherUtils;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.StorageUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.Transform;

public class DefaultDownloadJob implements DownloadJob {

    // Media formats allowed for offline downloading
    private static final Class<? extends MediaFormat>[] mediaFormats = new Class[]{DashWidevineAdaptive.class, DashAdaptive.class, Widevine.class};

    private final Context context;

    /**
     * Shared singleton pool; the queue, process handler and every download task built here work on
     * the same instance.
     */
    private final DownloadTaskPool taskPool;
    private final IDownloadsQueue downloadsQueue;
    private final IOfflineCatalogManager catalogManager;

    private final Transform<OfflineFile, DownloadedFileInfo> offlineFileMapper;
    private final Transform<MediaFile[], DownloadedMediaFile[]> mediaFileMapper;

    /**
     * Listener sets keyed by content key; each set is created by registerListener as a concurrent
     * key set, so the notify methods can iterate while other threads add or remove.
     */
    private final Map<String, Set<ContentDownloadEventListener>> listenersByKey;
    /**
     * Handed only to the event listener, which is the one reader; nothing in this class adds to
     * it.
     */
    private final Collection<DownloadEventListener> downloadListeners;

    private final IFileDownloadProcessHandler processHandler;
    private final DownloadJobEventListenerImpl eventListener;
    private final Collection<OfflineFileChangeListener> offlineFileListeners;

    /**
     * Holds the retriever of the last public startDownload; requestQualities uses its own local
     * retriever instead.
     */
    private VideoRequestRetriever requestRetriever;

    private RpcContext rpcContext;
    private DownloadCallback callback;

    private int clientId;
    private String session;

    /**
     * Set by onVideoLoaded and read by checkDownloads for the content key and by the private
     * startDownload for the new catalog entry.
     */
    private Video video;
    /**
     * Written both by initRpcContext for the live session and by resumeDownload from a stored
     * catalog entry, so the last writer decides what the private startDownload builds.
     */
    private VideoFull videoFull;

    public DefaultDownloadJob(final Context context, final DownloadQualityResolver qualityResolver, final DownloadErrorDispatcher errorDispatcher,
                              final DownloadStorageHandler storageHandler) {
        this.context = context;

        // The pool is the process-wide instance, so several jobs would see the same tasks.
        taskPool = DownloadTaskPoolImpl.getInstance();

        downloadsQueue = new DownloadsQueue(taskPool);
        catalogManager = OfflineCatalogManager.INSTANCE;
        offlineFileMapper = new OfflineFileMapper();
        mediaFileMapper = new MediaFileMapper();

        final DownloadQualityResolverAdapter downloadQualityResolver = new DownloadQualityResolverAdapter(qualityResolver);
        final DownloadErrorDispatcherAdapter offlineErrorDispatcher = new DownloadErrorDispatcherAdapter(errorDispatcher);
        final DownloadStorageHandlerAdapter offlineStorageHandler = new DownloadStorageHandlerAdapter(storageHandler);
        final VideoCacheProvider cacheProvider = VideoCacheProviderImpl.getInstance();

        // The adapters wrap the caller's resolver, dispatcher and storage handler so the handler
        // works with its own interfaces; the storage handler goes in through a setter, after
        // construction.
        processHandler = new FilesDownloadProcessHandler(taskPool, offlineErrorDispatcher, downloadQualityResolver, downloadsQueue, cacheProvider);
        processHandler.setStorageHandler(offlineStorageHandler);

        listenersByKey = new ConcurrentHashMap<>();
        downloadListeners = Collections.synchronizedSet(new HashSet<>());
        offlineFileListeners = Collections.synchronizedSet(new HashSet<>());

        // The event listener gets the same listener collections and catalog as this job, so
        // registrations made here are seen by the callbacks it fires.
        eventListener = new DownloadJobEventListenerImpl(listenersByKey, downloadListeners, catalogManager, this, offlineFileMapper,
                offlineFileListeners, cacheProvider);

        // Runs last because resuming needs the queue, process handler, catalog and event listener
        // already built.
        restoreDownloads();
    }

    private void notifyError(final String originKey, final Exception exception) {
        // Only a NoInternetConnectionException maps to NETWORK_ERROR; any other exception, such as
        // EmptyDownloadUrlException, is reported as UNKNOWN.
        final IviDownloadErrorType errorType = exception instanceof NoInternetConnectionException
                ? IviDownloadErrorType.NETWORK_ERROR : IviDownloadErrorType.UNKNOWN;
        final Set<ContentDownloadEventListener> listeners = listenersByKey.get(originKey);

        if (listeners != null) {
            // The set is also the lock for this loop, so failure callbacks for one key do not
            // interleave with each other.
            synchronized (listeners) {
                for (ContentDownloadEventListener listener : listeners) {
                    listener.onFailed(originKey, errorType, exception);
                }
            }
        }
    }

    private void notifyStopped(final String key) {
        final Set<ContentDownloadEventListener> listeners = listenersByKey.get(key);
        if (listeners != null) {
            for (ContentDownloadEventListener listener : listeners) {
                // A null progress value is the stop signal sent to listeners by stop().
                listener.onDownloadProgress(key, null);
            }
        }
    }

    private void notifyPending(final String originKey) {
        final Set<ContentDownloadEventListener> listeners = listenersByKey.get(originKey);
        if (listeners != null) {
            for (ContentDownloadEventListener listener : listeners) {
                // Sent with null data after removeContent has dropped the key, so listeners see
                // the key reset to its initial state.
                listener.onDownloadStarted(originKey, null);
            }
        }
    }

    private void notifyReady(final String key) {
        // Clearing the error type first also resets the removed flag of an existing catalog entry
        // before listeners hear the resume.
        setErrorType(key, DownloadErrorType.NONE);
        final Set<ContentDownloadEventListener> listeners = listenersByKey.get(key);
        if (listeners != null) {
            for (final ContentDownloadEventListener listener : listeners) {
                listener.onDownloadResumed(key, null);
            }
        }
    }

    /**
     * Only entries whose enabled flag is false are resumed; checkDownloads and addListener treat
     * enabled entries as finished files.
     */
    private void restoreDownloads() {
        if (catalogManager != null) {
            final List<OfflineFile> fileList = catalogManager.getFiles();
            if (fileList != null && !fileList.isEmpty()) {
                for (final OfflineFile offlineFile : fileList) {
                    if (!offlineFile.enabled) {
                        resumeDownload(offlineFile, offlineFile.getKey());
                    }
                }
            }
        }
    }

    private void resumeDownload(final OfflineFile offlineFile, final String key) {
        Assert.assertNotNull(offlineFile);
        Assert.assertNotNull(key);

        // A key the process handler already holds is left alone, so repeated calls do not start a
        // second task for it.
        if (!processHandler.isQueued(key)) {
            // Rebuilds the full video from the stored entry; the private startDownload still uses
            // the current video and rpcContext fields alongside it.
            videoFull = new VideoFull(offlineFile);
            startDownload(key, offlineFile.contentQuality);
        }
    }

    private void setErrorType(final String key, final DownloadErrorType type) {
        final OfflineFile file = catalogManager.get(key);
        if (file != null) {
            file.errorType = type;
            // removed is true exactly when an error is set, so NONE makes the entry usable again
            // and any other type hides it from isDownloading.
            file.removed = type != DownloadErrorType.NONE;
            // The catalog entry is written back under its own key, and the boolean argument is
            // passed as true here just as in every other addFile call in this file.
            catalogManager.addFile(file.getKey(), file, true);
        }
    }

    /**
     * Starts only when the key is still pending in the queue. The key comes from the caller, and
     * the file details come from videoFull, video and rpcContext, so those must be set before this
     * runs.
     */
    private void startDownload(final String key, ContentQuality q) {
        if (!downloadsQueue.isPending(key)) {
            L.logDebugWithTag("ivisdk", "abort download, not in queue");
            return;
        }

        // The key is marked before any check below, so the early returns for empty info or a
        // missing file still leave it marked in the queue.
        downloadsQueue.markCompleted(key);

        final EventBus eventBus = EventBus.getInstance();
        final Context appContext = eventBus != null ? eventBus.getApplicationContext() : null;
        CryptTools.getPreferences(appContext, "drmkeys");

        if (videoFull == null) {
            final Exception e = new EmptyVideoInfoException();
            notifyError(key, e);
            L.logDebugWithTag("ivisdk", "error, empty info");
            return;
        }

        // Each entry is built from the shared fields, and the quality chosen for the download is
        // stored in it.
        final OfflineFile offlineFile = new OfflineFile(videoFull, video, rpcContext, q, null, null, false, q.ordinal(), q.ordinal(), 0, 0, null);

        // The selection allows only the three formats listed in mediaFormats and returns null when
        // none of the files fits the requested quality.
        final ContentSettingsController.ContentSource source = selectSource(videoFull.files, offlineFile.localizations, videoFull.subtitles,
                offlineFile.contentQuality);
        final MediaFile file = source == null ? null : source.file;
        if (file == null) {
            final Exception e = new EmptyDownloadUrlException();
            notifyError(key, e);
            L.logDebugWithTag("ivisdk", "error, empty url");
            return;
        }
        if (offlineFile.coverUrl == null) {
            // With no cover URL the media file URL is stored in its place, and that value is also
            // what the task below is given.
            offlineFile.coverUrl = file.url;
        }

        offlineFile.mediaFiles = new MediaFile[1];
        // The entry keeps its own copy of the chosen file, so setting assetKey below leaves the
        // file inside videoFull unchanged.
        offlineFile.mediaFiles[0] = Copier.copyObject(file, MediaFile.class);

        offlineFile.selected = false;
        if (ArrayUtils.isEmptyArray(offlineFile.localizations)) {
            // Without localizations any subtitles are dropped, though a subtitle chosen by the
            // source selection below still sets them again.
            offlineFile.subtitles = null;
        } else {
            // The first localization then points at the same one-element array, so both views see
            // the assetKey set below.
            offlineFile.localizations[0].files = offlineFile.mediaFiles;
        }

        final Subtitle sub = source.subtitle;
        if (sub != null) {
            offlineFile.subtitles = new SubtitlesFile[]{VideoDescriptor.toSubtitlesFile(sub)};
        }

        // The catalog is tied to the user who is signed in now, before the entry is written.
        catalogManager.setUser(UserControllerImpl.getInstance().getUser());

        // The asset key is the storage path the process handler gives for this entry's own key.
        offlineFile.mediaFiles[0].assetKey = processHandler.getStoragePath(offlineFile.getKey());
        catalogManager.addFile(key, offlineFile, true);

        // Whether storage is available is passed to the task as its external-storage flag.
        final boolean canHasExternal = processHandler.isStorageAvailable();

        ContentDownloadTask task;
        final String streamingType = file.getContentFormat();

        // Adaptive formats get an adaptive task, license-aware with the asset id when isDrmName
        // says the format is encrypted; other formats get a plain task.
        if (MediaFormat.isAdaptiveName(streamingType)) {
            final String assetId = file.getAssetId();
            final boolean isEncrypted = MediaFormat.isDrmName(streamingType);

            task = ContentDownloadTask.createWithLicense(key, offlineFile.coverUrl, canHasExternal, offlineFile.subtitles,
                    null, processHandler, taskPool, downloadsQueue, isEncrypted, assetId, offlineFile.videoId);
        } else {
            task = ContentDownloadTask.create(key, offlineFile.coverUrl, canHasExternal, offlineFile.subtitles,
                    null, processHandler, taskPool, downloadsQueue);
        }

        // The retry count stored in the entry is used as the task's starting progress value.
        task.setProgress(offlineFile.retries);
        task.setSize(offlineFile.getSize());
        task.addListener(eventListener);
        notifyReady(key);
        L.logDebugWithTag("ivisdk", "start load");
        // Enqueueing is handed to a worker thread, so the file-added callbacks below may fire
        // before the task has started.
        ThreadUtils.runOnWorkerReporting(task::enqueue);
        for (final OfflineFileChangeListener listener : offlineFileListeners) {
            if (listener != null) {
                listener.onFileAdded(key);
            }
        }
    }

    /**
     * Creates a concurrent set the first time a key is seen. Adding the same listener twice
     * keeps one entry.
     */
    private void registerListener(final String key, final ContentDownloadEventListener listener) {
        Set<ContentDownloadEventListener> listeners = listenersByKey.get(key);
        if (listeners == null) {
            listeners = ConcurrentHashMap.newKeySet();
        }

        listeners.add(listener);
        // Put runs even when the set already existed; it only replaces the entry with the same
        // set.
        listenersByKey.put(key, listeners);
    }

    private void reportInitError(final int errorType) {
        L.logDebugWithTag("ivisdk", "Error during initialization content downloading. ErrorType = " + errorType);
        // The callback field is read when the lambda runs, so it is whatever the last public
        // startDownload stored.
        ThreadUtils.postToMainOrRun(() -> DefaultDownloadJob.this.callback.onError(errorType));
    }

    private void reportQualitiesError(final QualitiesCallback callback, final int errorType) {
        L.logDebugWithTag("ivisdk", "Error during qualities loading. ErrorType = " + errorType);
        ThreadUtils.postToMainOrRun(() -> callback.onQualitiesError(errorType));
    }

    private void checkDownloads(final ContentQuality quality) {
        // The key comes from the video field, so this depends on onVideoLoaded having stored a
        // video first.
        final String key = OfflineFile.keyOfContent(video);
        final OfflineFile offlineFile = catalogManager.get(key);
        // Three cases: no entry starts a new download with the requested quality, an enabled entry
        // is reported as downloaded, and any other entry is resumed with its stored quality,
        // ignoring the argument.
        if (offlineFile == null) {
            L.logDebugWithTag("ivisdk", "checkDownloads: start download with quality = " + quality.toString());
            downloadsQueue.removeById(key);
            // With no catalog entry yet, setErrorType changes nothing here, so this call only
            // sends the resume callback.
            notifyReady(key);
            startDownload(key, quality);
        } else if (offlineFile.enabled) {
            L.logDebugWithTag("ivisdk", "checkDownloads: file already downloaded!");
            final Set<ContentDownloadEventListener> listeners = listenersByKey.get(key);

            if (listeners != null) {
                for (final ContentDownloadEventListener listener : listeners) {
                    listener.onFileDownloaded(offlineFileMapper.transform(offlineFile));
                }
            }
        } else {
            L.logDebugWithTag("ivisdk", "checkDownloads: resume download");
            downloadsQueue.removeById(key);
            resumeDownload(offlineFile, key);
        }
    }

    private RpcContext createRpcContext(final int siteId, final String session, final Video video, final VersionInfo versionInfo) {
        // The session and video id go into the factory, and the fields set below come from the
        // site id, the version info and the video.
        final RpcContext rpcContext = RpcContextFactory.createContext(siteId, 2182, 923, 0L, session, video.getId());
        rpcContext.versionInfo = versionInfo;
        rpcContext.primaryId = siteId;
        // repeatCount takes the subsite id from the version info.
        rpcContext.repeatCount = versionInfo.subsiteId;
        rpcContext.contentId = video.contentId;

        return rpcContext;
    }

    private static ContentSettingsController.ContentSource selectSource(final MediaFile[] mediaFiles, final Localization[] localizations,
                                                                        final SubtitlesFile[] subtitlesFiles, final ContentQuality quality) {
        // A fresh controller is built on each call, with null in every place except the adapter
        // registry, so no player state is shared between selections.
        final ContentSettingsController contentSettingsController = new ContentSettingsController(MediaAdapterRegistry.getInstance(), null,
                null, null, null);
        return contentSettingsController.selectContentSourceForQuality(new PlayerSettings(true),
                VideoDescriptor.createFromFiles(mediaFiles, subtitlesFiles), quality, mediaFormats);
    }

    private void onVideoLoaded(final Pair<Video, VersionInfo> pair, final RequestRetrier.MapiErrorContainer mapiErrorContainer) {
        // A null pair is only logged; a pair with either part missing is reported to the callback
        // as error 5.
        if (pair == null) {
            L.logDebugWithTag("ivisdk", "video pair is null!");
            return;
        }
        final Video video = pair.first;
        final VersionInfo versionInfo = pair.second;
        if (video != null && versionInfo != null) {
            this.video = video;
            // The RPC setup and the blocking content request run under
            // ThreadUtils.runWithDefaultTimeout, away from the retriever's result path.
            ThreadUtils.runWithDefaultTimeout(() -> initRpcContext(video, versionInfo));
        } else {
            reportInitError(5);
        }
    }

    private void initRpcContext(final Video video, final VersionInfo versionInfo) {
        rpcContext = createRpcContext(clientId, session, video, versionInfo);
        final IviJsonRpc rpc = BaseIviJsonRpc.getInstanceAs(IviJsonRpc.class);
        try {
            // Blocking call; on success the result replaces the shared videoFull field before the
            // callback is posted.
            this.videoFull = rpc.downloadContent(rpcContext, rpcContext.contentId, AbTestsManager.getInstance().getBucket(),
                    RequestSignatureKeysHolder.getSignatureKey(rpcContext.defaultId));

            ThreadUtils.postToMainOrRun(() -> {
                final String videoKey = OfflineFile.keyOfContent(video);
                // The callback receives the content key and the file list converted to public
                // media files.
                callback.onSuccess(videoKey, mediaFileMapper.transform(videoFull.files));
                L.logDebugWithTag("ivisdk", "DownloadJob initRpcContext. OnSuccess: contentKey = " + videoKey);
            });
        } catch (JSONException e) {
            reportInitError(5);
        } catch (JSONRPCException e) {
            reportInitError(1);
        } catch (IOException e) {
            reportInitError(5);
        } catch (Exception e) {
            reportInitError(5);
        }
    }

    public void removeContent(final String key, boolean external) {
        L.logDebugWithTag("ivisdk", "DownloadJob remove. Key = " + key + " isOnSdCard = " + external);
        // The order matters: queue mark, cancel of the running task, catalog removal, pool
        // removal, then listener notifications, so listeners see a key that is already gone.
        downloadsQueue.markCompleted(key);

        // The flag passed in as external is forwarded here; remove() derives it from the entry's
        // playable flag, or true when there is no entry.
        processHandler.cancelDownload(key, external, true);
        catalogManager.remove(key);
        taskPool.removeTask(key);
        notifyPending(key);

        for (final OfflineFileChangeListener listener : offlineFileListeners) {
            if (listener != null) {
                listener.onFileRemoved(key);
            }
        }
    }

    public void updateErrorType(final String key, final IviDownloadErrorType type) {
        final OfflineFile file = catalogManager.get(key);
        if (file != null) {
            // The public type is matched to the internal enum by constant name; Enum.valueOf
            // throws IllegalArgumentException when the internal enum has no constant of that name.
            file.errorType = DownloadErrorType.valueOf(type.name());
            file.removed = file.errorType != DownloadErrorType.NONE;

            catalogManager.addFile(file.getKey(), file, true);
        }
    }

    @Override
    public void requestQualities(final int siteId, final String session, final int contentId, final String deviceId, final String deviceModel,
                                 final String mnc, final QualitiesCallback callback) {
        // A separate retriever and a temporary RPC context are used, so asking for qualities
        // leaves the shared video, videoFull, rpcContext and callback fields untouched.
        final VideoRequestRetriever qualitiesRequestRetriever = new VideoRequestRetriever(siteId, contentId, session, deviceId, deviceModel, mnc);

        qualitiesRequestRetriever.executeAsyncWithResult((pair, mapiErrorContainer) -> {
            if (pair != null) {
                final RpcContext tmpRpcContext = createRpcContext(siteId, session, pair.first, pair.second);
                final IviJsonRpc rpc = BaseIviJsonRpc.getInstanceAs(IviJsonRpc.class);

                ThreadUtils.runWithDefaultTimeout(() -> {
                    try {
                        final VideoFull videoFull = rpc.downloadContent(tmpRpcContext, tmpRpcContext.contentId, AbTestsManager.getInstance().getBucket(),
                                RequestSignatureKeysHolder.getSignatureKey(tmpRpcContext.defaultId));

                        ThreadUtils.postToMainOrRun(() -> {
                            callback.onQualitiesLoaded(mediaFileMapper.transform(videoFull.files));
                            L.logDebugWithTag("ivisdk", "DownloadJob loadMediaQualities. onQualitiesLoaded");
                        });
                    } catch (JSONRPCException e) {
                        // Error codes match the init path: 1 for a JSON-RPC failure, 5 for any
                        // other failure, and 2 when the retriever returns no pair.
                        reportQualitiesError(callback, 1);
                    } catch (Exception e) {
                        reportQualitiesError(callback, 5);
                    }
                });
            } else {
                reportQualitiesError(callback, 2);
            }
        });
    }

    @Override
    public boolean hasOfflineFile(final String key) {
        L.logDebugWithTag("ivisdk", "DownloadJob isActive");
        // The answer comes only from the queue's waiting state; the catalog is not consulted.
        return downloadsQueue.isWaiting(key);
    }

    @Override
    public void init(final Context context) {
        eventListener.setContext(context);

        // The presence of old offline files decides whether the crypto preferences are opened in
        // migrating mode.
        final boolean oldDownloadsRemained = !OfflineUtils.isNullOrEmpty(OfflineUtils.getOfflineFiles(context));
        final SharedPreferences preferences = CryptTools.getMigratingPreferences(context, "drmkeys", oldDownloadsRemained);

        // The key and IV are read back only when both entries exist; if either is missing both are
        // created again and overwrite what was stored.
        final boolean isFirstTime = !(preferences.contains("CRYPTO_SECRET_KEY") && preferences.contains("CRYPTO_IV"));
        byte[] key;
        byte[] iv;

        // On first start the key and IV are created and stored, later they are read back
        if (isFirstTime) {
            key = CipherUtils.deriveKey("YOUR_DOWNLOAD_KEY_PASSWORD");
            CryptTools.putBytes(preferences, "CRYPTO_SECRET_KEY", key);

            iv = CipherUtils.generateSalt();
            CryptTools.putBytes(preferences, "CRYPTO_IV", iv);
        } else {
            key = CryptTools.getBytes(preferences, "CRYPTO_SECRET_KEY");
            iv = CryptTools.getBytes(preferences, "CRYPTO_IV");
        }

        // The process handler receives the key and IV pair built above.
        processHandler.initDrm(context, key, iv);
        L.logDebugWithTag("ivisdk", "DownloadJob context was inited");
    }

    @Override
    public boolean isDownloading(final String key) {
        // This check has a side effect: any catalog entry not flagged removed goes through
        // resumeDownload, which requeues it if the process handler does not hold it.
        final OfflineFile offlineFile = catalogManager.get(key);
        if ((offlineFile != null) && (!offlineFile.removed)) {
            resumeDownload(offlineFile, key);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void stop() {
        // The keys are read before the current task is removed, and each one is then sent a null
        // progress value.
        final String[] keys = downloadsQueue.getKeys();
        processHandler.removeCurrentTask();
        for (final String key : keys) {
            notifyStopped(key);
        }
    }

    @Override
    public void removeListener(String key, ContentDownloadEventListener listener) {
        // The key argument is not used; the listener is removed from every key's set.
        for (final Set<ContentDownloadEventListener> listeners : listenersByKey.values()) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public boolean isQueued(String key) {
        L.logDebugWithTag("ivisdk", "DownloadJob isPaused");
        // The result comes from the queue's paused state for the key.
        return downloadsQueue.isPaused(key);
    }

    @Override
    public void startDownload(int siteId, String token, int contentId, String deviceId, String deviceModel, String mnc, DownloadCallback downloadCallback) {
        // These three fields are read later by onVideoLoaded, initRpcContext and reportInitError,
        // so they must be set before the async request starts.
        clientId = siteId;
        callback = downloadCallback;
        session = token;

        // The token is also the event listener's fallback key, and the site id and token are
        // passed to IviSdk as app version code and app version.
        eventListener.setFallbackKey(token);
        IviSdk.setAppVersionCode(clientId);
        IviSdk.setAppVersion(session);

        requestRetriever = new VideoRequestRetriever(clientId, contentId, session, deviceId, deviceModel, mnc);
        // Signature keys are set up here before the request starts, and the retriever sets them
        // again inside each attempt.
        RequestSignatureKeysHolder.initKeys(clientId, deviceId, deviceModel, mnc);
        requestRetriever.executeAsyncWithResult(this::onVideoLoaded);
        processHandler.setAppVersion(siteId);
        processHandler.setSessionId(token);
        L.logDebugWithTag("ivisdk", "DownloadJob init. Content with id = ", contentId, " session = ", token);
    }

    @Override
    public void setQuality(IviPlayerQuality quality) {
        // Quality selection runs through ThreadUtils.postToMainOrRun, after converting the public
        // quality to the internal enum.
        ThreadUtils.postToMainOrRun(() -> checkDownloads(IviPlayerQualityConverter.convertToContentQuality(quality)));
    }

    @Override
    public void addListener(String key, ContentDownloadEventListener listener) {
        if (catalogManager != null) {
            registerListener(key, listener);

            final DownloadEventListenerAdapter adapter = new DownloadEventListenerAdapter(listener);
            // When the process handler accepts the request, the live task serves the listener
            // through the adapter and the catalog is not checked.
            final boolean requested = processHandler.requestTask(key, adapter);

            if (!requested) {
                final OfflineFile offlineFile = catalogManager.get(key);

                if (offlineFile != null) {
                    // Without a live task the catalog answers: an unfinished or removed entry only
                    // reports a failure when it is removed with a stored error, and a finished
                    // entry is reported as downloaded.
                    if (!offlineFile.enabled || offlineFile.removed) {
                        if (offlineFile.removed && (offlineFile.errorType != DownloadErrorType.NONE)) {
                            listener.onFailed(key, IviDownloadErrorType.valueOf(offlineFile.errorType.name()), new DownloadManagerException());
                        }
                    } else {
                        listener.onFileDownloaded(offlineFileMapper.transform(offlineFile));
                    }
                }
            }
        }
    }

    @Override
    public void remove(final String key) {
        // The count is taken before removal, so the app directories are cleared when this removal
        // empties the catalog: a count of 1 with this key present becomes 0, while a count of 1
        // with the key absent means another entry remains.
        final int offlineCount = catalogManager.getCount();
        final OfflineFile file = catalogManager.get(key);

        removeContent(key, file == null || file.playable);

        if (offlineCount == 0 || (offlineCount == 1 && file != null)) {
            StorageUtils.clearAppDirectories(context, null);
        }
    }

    /**
     * Loads the user's purchase state, version info and content, then resolves the video to
     * download, writing server errors into the retrier's error container.
     */
    private static final class VideoRequestRetriever extends RequestRetrier<Pair<Video, VersionInfo>> {
        private final int siteId;
        private final String session;
        private final int contentId;
        private final String deviceId;
        private final String deviceModel;
        private final String mnc;

        private VersionInfo versionInfo;

        private VideoRequestRetriever(final int siteId, final int contentId, final String session, final String deviceId,
                                      final String deviceModel, final String mnc) {
            this.siteId = siteId;
            this.session = session;
            this.contentId = contentId;
            this.deviceId = deviceId;
            this.deviceModel = deviceModel;
            this.mnc = mnc;
        }

        private VersionInfo getVersionInfo() {
            return versionInfo;
        }

        private static boolean hasPendingPurchase(final IviPurchase[] purchases) {
            // True when at least one purchase is not active now.
            return ArrayUtils.findFirst(purchases, item -> !item.isActiveNow()) != null;
        }

        @Override
        protected Pair<Video, VersionInfo> attempt(final MapiErrorContainer mapiErrorContainer) throws Exception {
            DownloadPermissionManager.refreshUser(session);
            final UserController userController = UserControllerImpl.getInstance();
            // Only non-cached results are taken, and the call blocks until the first one arrives;
            // a success is stored on the user controller.
            final RequestResult<ProductOptions> purchaseRequestResult = (RequestResult<ProductOptions>) BillingRequester
                    .requestPurchaseOptions(siteId, false, false, false, false)
                    .filter(requestResult -> !requestResult.isFromCache())
                    .blockingFirst();
            ProductOptions productOptions = null;

            if (purchaseRequestResult instanceof SuccessResult) {
                productOptions = purchaseRequestResult.get();
                userController.setProductOptions(productOptions);
            } else if (purchaseRequestResult instanceof ServerAnswerError) {
                final ServerAnswerError serverAnswerError = ((ServerAnswerError) purchaseRequestResult);
                final MapiErrorContainer mapiErrorContainer1 = serverAnswerError.getErrorContainer();
                mapiErrorContainer.setError(mapiErrorContainer1.getError(), mapiErrorContainer1.getErrorObject());
            }

            RequestSignatureKeysHolder.initKeys(siteId, deviceId, deviceModel, mnc);
            // Stored in the field and read back through getVersionInfo when the result pair is
            // built.
            versionInfo = IviPlayerRequester.requestVersionInfo(siteId, DeviceUtils.getBrandModel(), PreferencesManager.getUid());

            final IContent content = Requester.fetchWithFields(siteId, contentId, true, Boolean.FALSE, FilmSerialCardContent.class);

            if (content != null) {
                final RequestResult<ProductOptions> requestResult = (RequestResult<ProductOptions>) BillingRequester
                        .requestContentOptions(siteId, contentId, false, null)
                        .filter(result -> !result.isFromCache())
                        .blockingFirst();
                ProductOptions productOptions1 = null;

                if (requestResult instanceof SuccessResult) {
                    productOptions1 = requestResult.get();
                } else if (requestResult instanceof ServerAnswerError) {
                    final ServerAnswerError serverAnswerError = ((ServerAnswerError) requestResult);
                    final MapiErrorContainer mapiErrorContainer1 = serverAnswerError.getErrorContainer();

                    mapiErrorContainer.setError(mapiErrorContainer1.getError(), mapiErrorContainer1.getErrorObject());
                }

                if (productOptions1 != null) {
                    final boolean bSvod = !ArrayUtils.isEmptyArray(productOptions1.purchaseOptions);
                    final boolean containsPurchases = !ArrayUtils.isEmptyArray(productOptions1.purchases);
                    // Content options win when they carry purchase options or purchases; otherwise
                    // the account-wide options are used, and either is attached only when one of
                    // its purchases is not active now.
                    if (bSvod || containsPurchases) {
                        content.setProductOptions(hasPendingPurchase(productOptions1.purchases) ? productOptions1 : null);
                    } else {
                        if (productOptions != null) {
                            content.setProductOptions(hasPendingPurchase(productOptions.purchases) ? productOptions : null);
                        } else {
                            L.logDebugWithTag("ivisdk", "product options is null!");
                        }
                    }
                } else {
                    L.logDebugWithTag("ivisdk", "product options is null!");
                }
            } else {
                L.logDebugWithTag("ivisdk", "content is null!");
                return null;
            }

            final VersionInfo versionInfo1 = getVersionInfo();
            // When isFavorite is true the content itself becomes the video; otherwise the first
            // video of the season list is used, and an empty list yields null.
            if (content.isFavorite()) {
                return new Pair<>(new Video(content), versionInfo1);
            }

            final Video[] seasonVideos = Requester.getSeasonVideos(siteId, contentId, -1, 0, 0, false);
            if (!ArrayUtils.isEmptyArray(seasonVideos)) {
                return new Pair<>(seasonVideos[0], versionInfo1);
            } else {
                L.logDebugWithTag("ivisdk", "episodes are empty!");
            }

            return null;
        }
    }
}
