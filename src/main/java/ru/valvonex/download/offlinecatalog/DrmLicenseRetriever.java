/*
 * Obtains and stores an offline Widevine license for a downloaded DASH title, then reports the
 * outcome on its download task. updateLicense starts a recursive retry loop. Each attempt loads
 * the manifest from the task's persistent cache, falling back to the network, then downloads a
 * license with ExoPlayer's OfflineLicenseHelper. It saves the key in the "drmkeys" preferences,
 * read through CryptTools, under the content id. When no attempt succeeds, a key already stored
 * earlier still counts as success, so the task finishes instead of failing.
 */
package ru.valvonex.download.offlinecatalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;

import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.logging.L;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.player.adapter.ExoPlayerAdapter;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ReflectUtils;

public class DrmLicenseRetriever {
    /**
     * Used for network checks and preferences; when it is null, fetchManifest does no manifest
     * lookup.
     */
    private final Context context;

    public DrmLicenseRetriever(Context context) {
        this.context = context;
    }

    /**
     * Success marks the task as a finished zero-size download at 100 percent; failure raises
     * LICENSE_LOAD_ERROR on the task instead.
     */
    private void reportLicenseResult(IDownloadTask task, boolean licenseSaved) {
        if (licenseSaved) {
            task.setSize(0);
            task.setProgress(100);
            task.onFinished(task);
        } else {
            task.onTaskError(task, DownloadErrorType.LICENSE_LOAD_ERROR);
        }
    }

    /**
     * The URI is passed to the parser so relative URLs inside the manifest resolve against it.
     */
    private static DashManifest parseManifest(Uri manifestUri, InputStream inputStream) throws IOException {
        com.google.android.exoplayer2.source.dash.manifest.DashManifestParser  parser = new com.google.android.exoplayer2.source.dash.manifest.DashManifestParser();
        return parser.parse(manifestUri, inputStream);
    }

    /**
     * Reads the manifest through a CacheDataSource over the persistent cache at path. Cached bytes
     * are read from files through an AES cipher source keyed by CRYPTO_SECRET_KEY, and misses go
     * to HTTP. The null write sink means fetched bytes are not written back into the cache. On an
     * IOException it loads straight from the URL, but only while the network is connected;
     * otherwise null is returned.
     */
    private static DashManifest loadManifestFromCache(String url, String path, VideoCacheProvider videoCacheProvider, Context context) {
        final Cache videoCache = videoCacheProvider.getPersistentCache(path);
        final SharedPreferences drmKeyPreference = CryptTools.getPreferences(context, "drmkeys");
        final byte[] secret = CryptTools.getBytes(drmKeyPreference, "CRYPTO_SECRET_KEY");
        final DataSource httpDataSource = new DefaultHttpDataSourceFactory("MovieAndroid").createDataSource();
        final com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource cipherDataSource = new com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource(secret, new FileDataSource());
        final com.google.android.exoplayer2.upstream.cache.CacheDataSource cacheDataSource = new com.google.android.exoplayer2.upstream.cache.CacheDataSource(
                videoCache,
                httpDataSource,
                cipherDataSource,
                null,
                0,
                null
        );
        DashManifest manifest = null;
        try {
            manifest = DashUtil.loadManifest(cacheDataSource, Uri.parse(url));
        } catch (IOException e) {
            L.logException(e);
            if (NetworkUtils.isNetworkConnected(context)) {
                manifest = fetchManifestFromUrl(url);
            }
        } finally {
            // The cache is acquired per path, so it is released on every exit, including after the
            // fallback fetch.
            videoCacheProvider.releasePersistentCache(path);
        }
        return manifest;
    }

    private DashManifest fetchManifest(IDownloadTask task, VideoCacheProvider videoCacheProvider) {
        DashManifest manifest = null;
        if (context == null) {
            Assert.fail("Can't get dash manifest, context is null!");
        } else {
            // The task's content id serves as the manifest URL, and its path selects the
            // persistent cache.
            final String path = task.getPath();
            final String url = task.getContentId();
            manifest = loadManifestFromCache(url, path, videoCacheProvider, context);
        }

        return manifest;
    }

    private static DashManifest fetchManifestFromUrl(final String url) {
        // Parses the response body as a manifest; HTTP error codes and exceptions are only
        // reported through Assert, together with the URL.
        return NetworkUtils.getWithResponseHandler(url, inputStream -> parseManifest(Uri.parse(url), inputStream), new NetworkUtils.ResponseHandler() {
            @Override
            public void onErrorCode(int response) {
                Assert.fail("Couldn't get dash manifest from url = " + url + ", code=" + response);
            }

            @Override
            public void onException(Exception e) {
                Assert.reportWithCause("Couldn't get dash manifest from url = " + url, e);
            }
        });

    }

    /**
     * Returns true once a non-empty key is stored under the content id as a string. Other failures
     * return false, except a SocketTimeoutException: it is rethrown unless its message contains
     * 410, so the caller stops retrying. A message containing 410 is only logged, and other
     * failures are reported only while the network is connected.
     */
    private static boolean downloadLicense(final Context context, final int contentId, final int appVersion, final String session, final String asset, final SharedPreferences drmKeyPreference, final DashManifest manifest) throws SocketTimeoutException {
        OfflineLicenseHelper drmHelper = null;
        try {
            // Anything thrown by these checks lands in the catch below like any other failure.
            Assert.assertFalseWithMessage("session must not be empty for drm", TextUtils.isEmpty(session));
            Assert.assertTrueWithMessage("version must be >0 for drm", appVersion > 0);
            Assert.assertTrueWithMessage("content id must be >0 for drm", contentId > 0);
            Assert.assertFalseWithMessage("asset must not be empty for drm", TextUtils.isEmpty(asset));

            // Double-brace initialisation builds an anonymous HashMap subclass holding the four
            // request parameters for the Widevine callback.
            final HashMap<String, String> drmParameters = new HashMap<String, String>() {
                {
                    put("content_id", String.valueOf(contentId));
                    put("app_version", Integer.toString(appVersion));
                    put("session", session);
                    put("asset", asset);
                }
            };
            final DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("MovieAndroid");
            // The helper creates its own MediaDrm instance and handler thread, which the finally
            // block tears down.
            drmHelper = new OfflineLicenseHelper(C.WIDEVINE_UUID,
                    new ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)),
                    new ExoPlayerAdapter.DashWidevineDrmCallback(drmParameters), null, new DrmSessionEventListener.EventDispatcher());

            // 2.14 reads the DRM init data as part of the period's Format
            Format drmInitData = DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(), manifest.getPeriod(0));

            // DRM init data is loaded over a fresh HTTP source, not through the encrypted cache
            // used for the manifest.
            L.logLevel1("license helper downloads license");
            final byte[] keyOrNull = drmHelper.downloadLicense(drmInitData);

            // A null or empty key becomes an exception, so it takes the same failure path as a
            // network error.
            if (keyOrNull != null && keyOrNull.length > 0) {
                CryptTools.putBytes(drmKeyPreference, String.valueOf(contentId), keyOrNull);
            } else {
                throw new RuntimeException("key is empty from server: " + Arrays.toString(keyOrNull));
            }
            return true;
        } catch (Throwable e) {
            L.logErrorValues(e);
            final String msg = e.getMessage();
            if (msg != null && msg.contains("410")) {
                L.logLevel1("drm link is gone: " + msg);
            } else if (NetworkUtils.isNetworkConnected(context) && !(e instanceof SocketTimeoutException)) {
                Assert.reportWithCause("can't update license: "
                        + "content " + contentId
                        + " appVersion " + appVersion
                        + " drmAsset " + asset, e);
            } else if (e instanceof SocketTimeoutException) {
                throw new SocketTimeoutException(e.getMessage());
            }
        } finally {
            if (drmHelper != null) {
                try {
                    // The helper's private handlerThread field is read by reflection, and the
                    // helper is interrupted and released only when that field is non-null. Any
                    // reflection error is just logged.
                    HandlerThread handlerThread = (HandlerThread) ReflectUtils.getFieldValue(drmHelper, "handlerThread");
                    if (handlerThread != null) {
                        handlerThread.interrupt();
                        drmHelper.release();
                        L.logLevel1("license helper released");
                    }
                } catch (Exception e) {
                    L.logException(e);
                }
            }
        }
        return false;

    }

    /**
     * Each attempt rereads the stored key, so alreadyHasKey reflects the key as it stood before
     * that attempt. Attempts count from 0, and a failure at retryNum 5 gives up, so at most six
     * downloads run. With the network down, an attempt skips the download and recurses at once. A
     * missing manifest ends the loop without retrying.
     */
    private void retryUpdateLicense(IDownloadTask task, int contentId, int appVersion, String session, String asset,
                                    int retryNum, VideoCacheProvider videoCacheProvider) {
        final SharedPreferences drmKeyPreference = CryptTools.getPreferences(context, "drmkeys");
        final byte[] key = CryptTools.getBytes(drmKeyPreference, String.valueOf(contentId));
        final boolean alreadyHasKey = key != null && key.length > 0;
        boolean licenseSaved = false;
        final DashManifest manifest = fetchManifest(task, videoCacheProvider);
        if (manifest != null) {
            try {
                if (NetworkUtils.isNetworkConnected(context)) {
                    licenseSaved = downloadLicense(context, contentId, appVersion, session, asset, drmKeyPreference, manifest);
                }
                if (licenseSaved) {
                    reportLicenseResult(task, true);
                } else if (retryNum > 4) {
                    Assert.fail("Attempts exceeded, had key before? " + alreadyHasKey);
                    reportLicenseResult(task, alreadyHasKey);
                } else {
                    retryUpdateLicense(task, contentId, appVersion, session, asset, retryNum + 1, videoCacheProvider);
                }
            } catch (Exception e) {
                Assert.fail("Couldn't update license for task " + task + ", had key before? " +
                        alreadyHasKey + " " + e.getMessage());
                reportLicenseResult(task, alreadyHasKey);
            }
        } else {
            Assert.fail("Couldn't update license for task " + task + ", had key before? " + alreadyHasKey);
            reportLicenseResult(task, alreadyHasKey);
        }

    }

    /**
     * Blocks the calling thread for every attempt, including all network and DRM calls.
     */
    public void updateLicense(IDownloadTask task, int contentId, int appVersion, String session, String drmAsset,
                              VideoCacheProvider videoCacheProvider) {
        retryUpdateLicense(task, contentId, appVersion, session, drmAsset, 0, videoCacheProvider);
    }
}
