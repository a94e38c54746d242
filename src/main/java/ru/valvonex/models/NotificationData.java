/*
 * Notification record whose fields carry @Value for the value processor, and which can be built
 * from a database cursor row. There are two sets of fields. The cursor constructor fills only the
 * unprefixed set and leaves the m-prefixed fields at their defaults.
 */
package ru.valvonex.models;

import android.database.Cursor;

import ru.valvonex.processor.Value;

public class NotificationData extends BaseValue {
    @Value public int mAttempt;
    @Value public int mContentId;
    @Value public int mContentType;
    @Value public java.lang.String mDeliveryId;
    @Value public java.lang.String mGCampaign;
    @Value public long mTimestamp;

    @Value
    public int id;

    @Value
    public long timestamp;

    @Value
    public int contentId;

    @Value
    public int type;

    @Value
    public int attempt;

    @Value
    public String deliveryId;

    @Value
    public String campaign;

    public NotificationData() {
    }

    /**
     * Reads the cursor's current row by column name, so the caller must have moved the cursor onto
     * a row. getColumnIndex returns -1 for an absent column, so every column named here must exist
     * in the query.
     */
    public NotificationData(Cursor c) {
        id = c.getInt(c.getColumnIndex("id"));
        timestamp = c.getLong(c.getColumnIndex("timestamp"));
        contentId = c.getInt(c.getColumnIndex("content_id"));
        type = c.getInt(c.getColumnIndex("type"));
        attempt = c.getInt(c.getColumnIndex("attempt"));
        deliveryId = c.getString(c.getColumnIndex("delivery_id"));
        campaign = c.getString(c.getColumnIndex("g_campaign"));
    }
}
