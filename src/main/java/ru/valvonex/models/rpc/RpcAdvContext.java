/*
 * Extends the base request context with ad history for an ad request.
 */
package ru.valvonex.models.rpc;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.PreviousData;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class RpcAdvContext extends RpcContext {
    /**
     * Static, so setting it changes every later buildJson call in the process, not just one
     * instance.
     */
    public static boolean forceRequest;

    @Value(jsonKey = "previous_orders")
    public PreviousData previousOrders;
    @Value(jsonKey = "previous_sites")
    public PreviousData previousSites;
    @Value(jsonKey = "previous_campaigns")
    public PreviousData previousCampaigns;
    @Value(jsonKey = "previous_videos")
    public PreviousData previousVideos;

    @Value(jsonKey = "shown_campaign_ids")
    public int[] shownCampaignIds;
    @Value(jsonKey = "shown_video_ids")
    public int[] shownVideoIds;
    @Value(jsonKey = "shown_order_ids")
    public int[] shownOrderIds;

    @Value(jsonKey = "exclude_orders")
    public int[] excludeOrders = ArrayUtils.EMPTY_INTS;
    @Value
    public int adCount = -1;
    @Value(jsonKey = "additional_data_id")
    public String additionalDataId;
    @Value(jsonKey = "adv_device_id")
    public String advDeviceId;

    /**
     * Adds a key for each of preroll, midroll, pauseroll and postroll only when its timestamp is
     * positive; with none it still puts an empty "adv_last_by_type" object.
     */
    private static void putLastAdvByType(JSONObject obj, IAdvDatabase mAdvController) throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        putElapsedSeconds(jsonObject, "preroll", mAdvController.getTimestamp("preroll"));
        putElapsedSeconds(jsonObject, "midroll", mAdvController.getTimestamp("midroll"));
        putElapsedSeconds(jsonObject, "pauseroll", mAdvController.getTimestamp("pauseroll"));
        putElapsedSeconds(jsonObject, "postroll", mAdvController.getTimestamp("postroll"));

        obj.put("adv_last_by_type", jsonObject);
    }

    /**
     * A forced request replaces all timing keys with "force": true. Otherwise it adds "last_adv"
     * from getSize() and the per-type ages. serial_video_ids is added back because buildBaseJson
     * removes it. adv_device_id is added only when it is non-null.
     */
    @Override
    public JSONObject buildJson(IAdvDatabase mAdvDatabase, String userAbBucket, int appVersion, String partnerId) throws JSONException {
        final JSONObject obj = super.buildJson(mAdvDatabase, userAbBucket, appVersion, partnerId);

        if (forceRequest) {
            obj.put("force", true);
        } else {
            putElapsedSeconds(obj, "last_adv", mAdvDatabase.getSize());
            putLastAdvByType(obj, mAdvDatabase);
        }
        obj.put("serial_video_ids", Jsoner.toJsonArray(serialVideoIds));

        if (advDeviceId != null) {
            obj.put("adv_device_id", advDeviceId);
        }
        return obj;
    }
}
