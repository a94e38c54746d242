/*
 * Background job that reads the device advertising identifier through Google Play services and
 * saves it in preferences under PREF_GOOGLE_ADVERTISING_ID. onHandleWork passes the application
 * context to loadAdInfo and writes the id only when an info object came back. When Play services
 * are unavailable or repairable, or an I/O error occurs, nothing is written.
 */
package ru.valvonex.tools;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Сервис для получения рекламного идентификатора
 */
public final class AdvertisingIdService extends JobIntentService {
    static {
        AdvertisingIdService.class.getSimpleName().hashCode();
    }

    /**
     * Turns all three checked failures into a null result, so the caller needs just one null
     * check.
     */
    private static AdvertisingIdClient.Info loadAdInfo(Context context) {
        AdvertisingIdClient.Info adInfo;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
            adInfo = null;
        }
        return adInfo;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        AdvertisingIdClient.Info adInfo = loadAdInfo(getApplicationContext());
        if (adInfo != null) {
            String advertisingId = adInfo.getId();
            PreferencesManager.getInstance().put("PREF_GOOGLE_ADVERTISING_ID", advertisingId);
        }
    }
}
