/*
 * Turns templated tracking URLs into concrete ones and hands them to VitrinaDataSource.
 * fetchStreamUrl fills {{...}} placeholders from device, OS, user and time data, then strips any
 * left over; fetchAdUrl fills only the TNS placeholders; getConfig passes straight through.
 * Substitution happens inside map, so it runs when the returned Completable is subscribed, not
 * when the method is called.
 */
package app.livetv.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.livetv.data.model.VitrinaConfig;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.di.AppConstants;
import app.di.AppContainer;
import app.livetv.data.remote.VitrinaDataSource;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.TimeZone;

public class LiveTvSourceImpl implements LiveTvSource {

    /**
     * Performs the actual HTTP calls; each public method here ends in one of its two calls.
     */
    private final VitrinaDataSource source;

    LiveTvSourceImpl(VitrinaDataSource source) {
        this.source = source;
    }

    /**
     * Returns the Play Services advertising id, or the preset fallback when tracking is limited,
     * when the lookup throws one of the three caught exceptions, or when the id is null. The
     * library's lookup blocks and must not run on the main thread.
     */
    private String getAdvertisingId() {
        String adId = "00000000-0000-0000-0000-000000000000";
        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            Context context = AppContainer.getContext();
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // Ad tracking is limited: report the zero id
            if (advertisingIdInfo.isLimitAdTrackingEnabled()) {
                return adId;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        if (advertisingIdInfo != null && advertisingIdInfo.getId() != null) {
            adId = advertisingIdInfo.getId();
        }

        return adId;
    }

    /**
     * Falls back to an empty string when no install id is stored, so {{UID}} is then replaced by
     * nothing.
     */
    private String getUserId() {
        String uid = "";
        Context context = AppContainer.getContext();
        String installId = AppPreferences.getInstallId(context);
        if (installId != null) {
            uid = installId;
        }
        return uid;
    }

    /**
     * Splits the release string on literal dots: "12.1" gives major "12" and minor "1", while "11"
     * gives major "11" and an empty minor.
     */
    private String getOsMajorVersion() {
        String osMajorVersion = "";
        String[] osVersion = Build.VERSION.RELEASE.split("\\.");
        if (osVersion.length > 0) {
            osMajorVersion = osVersion[0];
        }
        return osMajorVersion;
    }

    private String getOsMinorVersion() {
        String osMinorVersion = "";
        String[] osVersion = Build.VERSION.RELEASE.split("\\.");
        if (osVersion.length > 1) {
            osMinorVersion = osVersion[1];
        }
        return osMinorVersion;
    }

    private String getTimeZoneOffset() {
        long millis = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        // The offset includes daylight saving at the current instant and is reported in seconds:
        // UTC+3 gives 10800000 ms, so "10800".
        long seconds = (tz.getOffset(millis) / 1000);

        return String.valueOf(seconds);
    }

    /**
     * Each replace swaps every occurrence; placeholders not listed here stay in the URL, since no
     * cleanup regex runs on this path.
     */
    private String replaceTnsPlaceholders(String url, long tnsFts, long tnsVts) {
        url = url.replace("{{TNS_FTS}}", String.valueOf(tnsFts));
        url = url.replace("{{TNS_VTS}}", String.valueOf(tnsVts));
        url = url.replace("{{TNS_DVTP}}", "3");
        url = url.replace("{{TNS_ADVID}}", getAdvertisingId());
        url = url.replace("{{TNS_APP}}", AppConstants.APPLICATION_ID);
        return url;
    }

    private String replaceStreamPlaceholders(String url, long streamFts, long eventFts, Integer pipStartSec) {
        url = url.replace("{{MODE}}", "live");
        url = url.replace("{{DRM}}", "0");
        url = url.replace("{{DEVICE_TYPE}}", "mobile");
        url = url.replace("{{USER_OS_NAME}}", "android");
        url = url.replace("{{UID}}", getUserId());
        url = url.replace("{{STREAM_TS}}", String.valueOf(streamFts));
        url = url.replace("{{EVENT_TS}}", String.valueOf(eventFts));
        url = url.replace("{{CLIENT_TIME_ZONE_OFFSET}}", getTimeZoneOffset());
        url = url.replace("{{DEVICE_VENDOR}}", Build.MANUFACTURER);
        url = url.replace("{{DEVICE_MODEL}}", Build.MODEL);
        url = url.replace("{{APPLICATION_ID}}", AppConstants.APPLICATION_ID);

        // The OS version placeholders are only replaced when that part exists; otherwise they
        // survive until the cleanup below removes them.
        String osMajorVer = getOsMajorVersion();
        if (!TextUtils.isEmpty(osMajorVer)) {
            url = url.replace("{{USER_OS_VER_MAJOR}}", osMajorVer);
        }

        String osMinorVer = getOsMinorVersion();
        if (!TextUtils.isEmpty(osMinorVer)) {
            url = url.replace("{{USER_OS_VER_MINOR}}", osMinorVer);
        }

        // A null pipStartSec leaves {{CONTENT_SEC}} for the cleanup, so the URL gets an empty
        // value there.
        if (pipStartSec != null) {
            url = url.replace("{{CONTENT_SEC}}", String.valueOf(pipStartSec));
        }

        // Drop any {{...}} placeholders left unreplaced
        url = url.replaceAll("\\{{2}\\w*\\}{2}", "");

        return url;
    }

    @Override
    public Completable fetchStreamUrl(String streamUrl, long streamFts, long eventFts, Integer pipStart) {
        // A failed request, or an exception while filling the placeholders, ends the Completable
        // with an error.
        return Single.just(streamUrl)
                .map(url -> replaceStreamPlaceholders(streamUrl, streamFts, eventFts, pipStart))
                .flatMapCompletable(source::sendRequest);
    }

    @Override
    public Completable fetchAdUrl(String adUrl, long tnsFts, long tnsVts) {
        return Single.just(adUrl)
                .map(url -> replaceTnsPlaceholders(url, tnsFts, tnsVts))
                .flatMapCompletable(source::sendRequest);
    }

    @Override
    public Single<VitrinaConfig> getConfig(String url) {
        return source.fetchConfig(url);
    }
}
