/*
 * Singleton that keeps device, network, session, time and playback parameters in a TreeMap guarded
 * by one static lock and sends them to Analytics. Every writer holds parametersLock and raises
 * updateDepth for the duration of the write. sendParameters refuses to run while updateDepth is
 * above zero; otherwise it refreshes the map through collectParameters and sends a snapshot.
 * logPlaybackError runs its work as a background task, records the last error entries into the
 * same map, and logs both an exception and an event.
 */
package ru.valvonex.logging;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public enum DeviceParametersLogger {
    INSTANCE;

    private static final Object parametersLock = new Object();
    /**
     *  Нельзя отправлять события вообще никакие во время записи в мапу параметров, поэтому
     *  мы запрещаем это при помощи updateDepth
     */
    private static volatile int updateDepth = 0;
    private final Map<String, String> parameters = new TreeMap<>();

    /**
     * Formatting failures that surface as AssertionError are logged, and the date falls back to
     * Date.toString() so a value is always stored.
     */
    private String formatDate(DateFormat dateFormat, Date currentDate) {
        try {
            return dateFormat.format(currentDate);
        } catch (AssertionError error) {
            L.logErrorValues(error);
        }
        return currentDate.toString();
    }

    private static DateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
    }

    /**
     * Positive appVersion and subsiteID are asserted on the calling thread. The rest runs later on
     * the slow thread, so e and lastError are read when the task runs.
     */
    public static void logPlaybackError(Exception e, Map<String, String> lastError, int appVersion,
                                        int subsiteID, String operatorName) {
        Assert.assertFalse(appVersion <= 0);
        Assert.assertFalse(subsiteID <= 0);
        ThreadUtils.runOnSlowSingle(() -> {
            L.sendLogcatToAnalytics();
            final Bundle bundle = new Bundle();
            bundle.putString("error", StringUtils.truncate(String.valueOf(e), 100));
            if (lastError != null) {
                if (!lastError.isEmpty()) {
                    for (Map.Entry<String, String> entry : lastError.entrySet()) {
                        final String paramKey = entry.getKey();
                        final String paramValue = entry.getValue();
                        // Null values are stored as the string null in both the event bundle and
                        // the parameter map; the bundle copy is truncated with a limit of 100.
                        bundle.putString("last_playback_error_" + paramKey, StringUtils.truncate(paramValue == null ? "null" : paramValue, 100));
                        INSTANCE.putParameter(paramKey, paramValue == null ? "null" : paramValue);
                    }
                }
            }

            final String errorMsg = StringUtils.join(" ",
                    "ERROR_NAME_PLAYBACK_ERROR",
                    "appVersion: " + appVersion,
                    "subsiteId: " + subsiteID + " " + operatorName,
                    e.getCause() != null ? e.getCause().getMessage() : null);
            Analytics.logException(new PlaybackException(errorMsg, e));
            Analytics.logEvent("ERROR_NAME_PLAYBACK_ERROR", bundle);
        });
    }

    /**
     * Has no locking of its own and is only called from collectParameters under the lock. ID is
     * written only for positive ids and Session only for non-empty text, so calls with 0 and null
     * keep the earlier values.
     */
    private void putSessionParams(long sessionId, String sessionInfo) {
        if (sessionId > 0) {
            parameters.put("ID", Long.toString(sessionId));
        }
        if (!TextUtils.isEmpty(sessionInfo)) {
            parameters.put("Session", sessionInfo);
        }
    }

    public static void sendParameters(Context context) {
        Collection<Map.Entry<String, String>> localParameters;
        synchronized (parametersLock) {
            // Because every writer holds parametersLock, updateDepth can only be above zero here
            // when this runs on the same thread from inside a write, since Java locks are
            // reentrant; returning then avoids sending a half-written map.
            if (updateDepth > 0) {
                return;
            }
            // Passing 0 and null refreshes device data without touching ID or Session.
            INSTANCE.collectParameters(context, 0, null);
            localParameters = INSTANCE.getParameters();
        }
        Assert.assertNotNullWithMessage("parameters == null : 4028818A53A3D46E0153A3FF9E4F0001", localParameters);
        Analytics.logParameters(localParameters);
    }

    public Collection<Map.Entry<String, String>> getParameters() {
        synchronized (parametersLock) {
            // A new list is built under the lock, so callers can iterate it after releasing the
            // lock without using the map's own iterator.
            return new ArrayList<>(parameters.entrySet());
        }
    }

    /**
     * Every write method follows the same pattern: the try/finally returns updateDepth to its
     * previous value even if put throws.
     */
    public void putParameter(String key, String value) {
        synchronized (parametersLock) {
            updateDepth++;
            try {
                parameters.put(key, value);
            } finally {
                updateDepth--;
            }
        }
    }

    public void putContentFormat(String contentFormat) {
        synchronized (parametersLock) {
            updateDepth++;
            try {
                // The stored key includes the trailing colon and space, and so does its sort
                // position in the TreeMap.
                parameters.put("ContentFormat: ", contentFormat);
            } finally {
                updateDepth--;
            }
        }
    }

    public void putContentId(String contentId) {
        synchronized (parametersLock) {
            updateDepth++;
            try {
                parameters.put("ContentId: ", contentId);
            } finally {
                updateDepth--;
            }
        }
    }

    public void putWatchId(String watchId) {
        synchronized (parametersLock) {
            updateDepth++;
            try {
                parameters.put("WatchId: ", watchId);
            } finally {
                updateDepth--;
            }
        }
    }

    /**
     * Overwrites keys that already exist and never clears the map.
     */
    public void collectParameters(Context context, long sessionId, String sessionInfo) {
        synchronized (parametersLock) {
            updateDepth++;
            try {
                parameters.put("Operator_name", NetworkUtils.getOperatorName(context));
                final String activeNetwork = NetworkUtils.getActiveNetworkDescription(context);
                parameters.put("Active_network", activeNetwork);
                parameters.put("Available_networks", NetworkUtils.getAllNetworksDescription(context));
                putSessionParams(sessionId, sessionInfo);
                parameters.put("Android_TV_UI", String.valueOf(GeneralConstants.debugEnabled));
                NetworkUtils.WifiBroadcastInfo info = NetworkUtils.getWifiBroadcastInfo(context);
                if (info != null) {
                    parameters.put("Current_WiFi_info", info.currentInfo);
                    parameters.put("WiFi_broadcast_info", info.broadcastInfo);
                    parameters.put("WiFi_is_enterprise", String.valueOf(info.multipleSameSsid));
                } else {
                    parameters.put("WiFi_broadcast_info", "unavailable");
                }
                String gsmInfo = NetworkUtils.getCellInfoDescription(context);
                if (TextUtils.isEmpty(gsmInfo)) {
                    gsmInfo = "unavailable";
                }
                parameters.put("Gsm_signal_info", gsmInfo);

                final Date currentDate = new Date(System.currentTimeMillis());
                final DateFormat dateFormat = createDateFormat();
                parameters.put("Date", formatDate(dateFormat, currentDate));
                // The same formatter is switched to UTC after the local format, so Date and
                // GMT_date show the same instant in the default zone and in UTC.
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                parameters.put("GMT_date", formatDate(dateFormat, currentDate));

                final TimeZone timeZone = TimeZone.getDefault();
                if (timeZone != null) {
                    int rawOffset = timeZone.getRawOffset();
                    String humanReadableOffset;
                    String dstPostfix = "";
                    // Hours come from integer division and minutes from the absolute remainder.
                    // Example: a rawOffset of -12600000 gives -3 and 30, so the text is GMT-3:30.
                    // The +02 width is already filled by sign and digit, so no zero padding
                    // appears.
                    humanReadableOffset = String.format(Locale.getDefault(), "GMT%+02d:%02d", rawOffset / 3600000, Math.abs(rawOffset) % 3600000 / 60000);
                    if (timeZone.inDaylightTime(currentDate)) {
                        int dstSavings = timeZone.getDSTSavings();
                        // Only added while daylight time is in effect. Example: a dstSavings of
                        // 3600000 gives " +1:00DST".
                        dstPostfix = String.format(Locale.getDefault(), " %+02d:%02dDST", dstSavings / 3600000, Math.abs(dstSavings) % 3600000 / 60000);
                    }
                    // The short zone name uses the daylight or standard form to match the current
                    // date.
                    String shortDsplayName = " (\"" + timeZone.getDisplayName(timeZone.inDaylightTime(currentDate), TimeZone.SHORT) + "\")";
                    parameters.put("Timezone", humanReadableOffset + dstPostfix + shortDsplayName);
                }
            } finally {
                updateDepth--;
            }
        }
    }

    public static class FabricParams {
    }

    /**
     * Keeps the original exception as its cause, so Analytics receives both the composed message
     * and the underlying stack.
     */
    private static class PlaybackException extends Exception {

        private PlaybackException(final String detailMessage, final Exception e) {
            super(detailMessage, e);
        }
    }
}
