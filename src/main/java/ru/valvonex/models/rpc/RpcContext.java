/*
 * Builds the common JSON context of a request. buildBaseJson serializes the annotated fields
 * through Jsoner, adds the app version, site, partner label, A/B bucket and repeat flag, then
 * strips iviuid, contentid and serial_video_ids. buildJson is the entry point that subclasses
 * override, and they can put fields back. The -1 defaults on the id and count fields mean "unset",
 * and the id getters fall back from primaryId to defaultId.
 */
package ru.valvonex.models.rpc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class RpcContext extends BaseValue {

    @Value(jsonKey = "uid")
    public String uid;
    @Value(jsonKey = "session")
    public String session;
    @Value(jsonKey = "watchid")
    public String watchId;
    @Value(jsonKey = "iviuid")
    public String iviUid;
    @Value(jsonKey = "contentid")
    public int contentId;
    @Value(jsonKey = "device")
    public String device;
    @Value(jsonKey = "serial_video_ids")
    public int[] serialVideoIds = ArrayUtils.EMPTY_INTS;
    @Value
    public VersionInfo versionInfo;
    @Value
    public String userAbBucket = "";
    @Value
    public int defaultId = -1;
    @Value
    public int primaryId = -1;
    @Value
    public int repeatId = -1;
    @Value
    public int plainCount = -1;
    @Value
    public int repeatCount = -1;

    /**
     * Writes whole seconds elapsed since start, in milliseconds, and returns whether it wrote
     * anything. Example: a start 90,500 ms ago gives 90 because of integer division. A start of
     * zero or below is skipped and returns false.
     */
    protected static boolean putElapsedSeconds(JSONObject jsonObject, String key, long start) throws JSONException {
        final boolean result = (start > 0);

        if (result) {
            jsonObject.put(key, (System.currentTimeMillis() - start) / 1000);
        }
        return result;
    }

    /**
     * Empty or null partnerId, buildLabel and userAbBucket are left out, and "repeat" appears only
     * when true.
     */
    public JSONObject buildBaseJson(String userAbBucket, int appVersion, String partnerId, boolean isRepeat) throws JSONException {
        final JSONObject json = Jsoner.toJsonObject(this, false);
        json.put("app_version", appVersion);

        if (!TextUtils.isEmpty(partnerId)) {
            json.put("site", partnerId);
        }

        if (!TextUtils.isEmpty(GeneralConstants.buildLabel)) {
            json.put("partner_id", GeneralConstants.buildLabel);
        }

        if (!TextUtils.isEmpty(userAbBucket)) {
            json.put("user_ab_bucket", userAbBucket);
        }
        if (isRepeat) {
            json.put("repeat", isRepeat);
        }
        // Removing keys that are absent does nothing, so this is harmless when the fields were not
        // serialized.
        json.remove("iviuid");
        json.remove("contentid");
        json.remove("serial_video_ids");

        return json;
    }

    /**
     * The base version ignores the ad database and never marks the request as a repeat.
     */
    public JSONObject buildJson(IAdvDatabase mAdvDatabase, String userAbBucket, int appVersion, String partnerId) throws JSONException {
        return buildBaseJson(userAbBucket, appVersion, partnerId, false);
    }

    public int getPrimaryId() {
        // Returns primaryId when it is set and defaultId otherwise; both -1 gives -1.
        return primaryId != -1 ? primaryId : defaultId;
    }

    public int getIdForMode(boolean isRepeat) {
        // In repeat mode this returns repeatId with no fallback, so an unset repeatId yields -1.
        return isRepeat ? repeatId : primaryId != -1 ? primaryId : defaultId;
    }

    public int getCountForMode(boolean isRepeat) {
        // The count for each mode is -1 while unset.
        return isRepeat ? repeatCount : plainCount;
    }
}
