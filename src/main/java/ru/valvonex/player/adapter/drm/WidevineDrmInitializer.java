/*
 * Acquires Widevine rights for one asset through the platform DrmManagerClient and blocks until
 * the outcome is known. initialize resets the shared result fields, installs info and error
 * listeners that both release a single-count latch, sends the request built by acquireRights, then
 * waits up to five seconds. The listener callbacks write rightsInstalled and errorType, which the
 * waiting thread reads after the latch, and the listeners are removed in a finally block on every
 * path out of the request.
 */
package ru.valvonex.player.adapter.drm;

import android.annotation.TargetApi;
import android.content.Context;
import android.drm.DrmErrorEvent;
import android.drm.DrmInfoEvent;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.WidevineDrmError;
import ru.valvonex.utils.WidevineUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WidevineDrmInitializer implements DrmInitializer {

    /**
     * This table and the next map event types to names only for the log lines; a type not listed
     * logs as (UNKNOWN).
     */
    private static final SparseArray<String> infoTypeNames = new SparseArray<String>(5){{
        put(DrmInfoEvent.TYPE_ACCOUNT_ALREADY_REGISTERED, "TYPE_ACCOUNT_ALREADY_REGISTERED");
        put(DrmInfoEvent.TYPE_ALREADY_REGISTERED_BY_ANOTHER_ACCOUNT, "TYPE_ALREADY_REGISTERED_BY_ANOTHER_ACCOUNT");
        put(DrmInfoEvent.TYPE_REMOVE_RIGHTS, "TYPE_REMOVE_RIGHTS");
        put(DrmInfoEvent.TYPE_RIGHTS_INSTALLED, "TYPE_RIGHTS_INSTALLED");
        put(DrmInfoEvent.TYPE_WAIT_FOR_RIGHTS, "TYPE_WAIT_FOR_RIGHTS");
    }};
    private static final SparseArray<String> errorTypeNames = new SparseArray<String>(8) {{
        put(DrmErrorEvent.TYPE_ACQUIRE_DRM_INFO_FAILED, "TYPE_ACQUIRE_DRM_INFO_FAILED");
        put(DrmErrorEvent.TYPE_NO_INTERNET_CONNECTION, "TYPE_NO_INTERNET_CONNECTION");
        put(DrmErrorEvent.TYPE_NOT_SUPPORTED, "TYPE_NOT_SUPPORTED");
        put(DrmErrorEvent.TYPE_OUT_OF_MEMORY, "TYPE_OUT_OF_MEMORY");
        put(DrmErrorEvent.TYPE_PROCESS_DRM_INFO_FAILED, "TYPE_PROCESS_DRM_INFO_FAILED");
        put(DrmErrorEvent.TYPE_REMOVE_ALL_RIGHTS_FAILED, "TYPE_REMOVE_ALL_RIGHTS_FAILED");
        put(DrmErrorEvent.TYPE_RIGHTS_NOT_INSTALLED, "TYPE_RIGHTS_NOT_INSTALLED");
        put(DrmErrorEvent.TYPE_RIGHTS_RENEWAL_NOT_ALLOWED, "TYPE_RIGHTS_RENEWAL_NOT_ALLOWED");
    }};

    private final Context context;
    private final int quality;
    private final int version;
    private final String deviceId;
    private final String userData;

    /**
     * Written by the listener callbacks and read by the thread blocked in initialize, hence
     * volatile; both fields are reset at the start of each call that reaches the request.
     */
    private volatile boolean rightsInstalled;
    /**
     * Zero means no error event arrived; initialize relies on it to choose unknownDrmError.
     */
    private volatile int errorType;

    /**
     * DrmInitializerFactory passes the media format id as quality and the profile id as version.
     */
    public WidevineDrmInitializer(Context context, int quality, int version, String userData, String deviceId) {
        this.context = context;
        this.quality = quality;
        this.version = version;
        this.userData = userData;
        this.deviceId = deviceId;
    }

    /**
     * Builds a rights-acquisition request for the video/wvm MIME type and returns the client's
     * status code, zero on success. The custom user data joins userData, version and quality with
     * semicolons, so userData "abc", version 2 and quality 5 give "abc;2;5".
     */
    private int acquireRights(DrmManagerClient client, int quality, int version, String assetUri, String deviceId, String userData) {
        final String optData = userData + ";" + version + ";" + quality;
        Log.d("WVM", "OptData: " + optData);

        final DrmInfoRequest rightsRequest = new DrmInfoRequest(DrmInfoRequest.TYPE_RIGHTS_ACQUISITION_INFO, "video/wvm");
        rightsRequest.put("WVDRMServerKey", "https://drm.example/getemms/");
        rightsRequest.put("WVPortalKey", "YOUR_PORTAL_NAME");
        rightsRequest.put("WVAssetURIKey", assetUri);
        rightsRequest.put("WVDeviceIDKey", deviceId);
        rightsRequest.put("WVCAUserDataKey", optData);

        return client.acquireRights(rightsRequest);
    }

    @Override
    public PlayerError initialize(String url) {
        Log.d("WVM", "Initing drm for " + url);

        // A null client, or one that cannot handle WVM, skips the request and ends in
        // notSupportedError.
        final DrmManagerClient client = WidevineUtils.getDrmClient(context);
        if (client != null && WidevineUtils.canHandleWvm(client)) {
            rightsInstalled = false;
            errorType = 0;

            // Count of one: whichever comes first, the rights-installed info event or any error
            // event, releases the wait.
            final CountDownLatch latch = new CountDownLatch(1);

            client.setOnInfoListener(new DrmManagerClient.OnInfoListener() {
                @Override
                public void onInfo(DrmManagerClient client, DrmInfoEvent event) {
                    final int infoType = event.getType();
                    final String typeName = infoTypeNames.get(infoType);
                    Log.i("WVM", String.format("onInfo -> %s, %s", typeName == null ? "(UNKNOWN)" : typeName, event.getMessage()));

                    // Info events other than rights-installed are only logged and leave the wait
                    // running.
                    switch (infoType) {
                        case DrmInfoEvent.TYPE_RIGHTS_INSTALLED: {
                            rightsInstalled = true;
                            latch.countDown();
                        } break;
                    }
                }
            });

            client.setOnErrorListener(new DrmManagerClient.OnErrorListener() {
                @Override
                public void onError(DrmManagerClient client, DrmErrorEvent event) {
                    final int infoType = event.getType();
                    final String typeName = errorTypeNames.get(infoType);
                    Log.e("WVM", String.format("onError -> %s, %s", typeName == null ? "(UNKNOWN)" : typeName, event.getMessage()));
                    // A later error event overwrites an earlier type, while only the first event
                    // has any effect on the latch.
                    errorType = infoType;
                    latch.countDown();
                }
            });

            try {
                final int rc = acquireRights(client, quality, version, url, deviceId, userData);
                // A non-zero status fails at once without waiting; the finally block still removes
                // the listeners.
                if (rc != 0) {
                    return new WidevineDrmError(CommonDrmError.drmInitFailedType, rc);
                }

                try {
                    // The return value is ignored: on a five-second timeout both fields keep their
                    // reset values, so the call ends with unknownDrmError.
                    latch.await(5000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and goes on to judge whatever result fields are
                    // already set.
                    Thread.currentThread().interrupt();
                }

                // Success is checked first, so an error event arriving after the rights were
                // installed still counts as success.
                if (rightsInstalled) {
                    return null;
                } else {
                    return errorType != 0 ? new WidevineDrmError(WidevineDrmError.rightsInstallFailedType, errorType) : CommonDrmError.unknownDrmError;
                }

            } finally {
                // Clearing the listeners keeps events from a later request away from this call's
                // latch.
                client.setOnInfoListener(null);
                client.setOnErrorListener(null);
            }
        }

        return CommonDrmError.notSupportedError;
    }
}
