/*
 * Log entry that stores AppLog fields in database columns named after HTTP request parts. The copy
 * constructor takes every field from another AppLog, and toContentValues writes them to columns,
 * shortening two large text fields. The Cursor constructor reads the same columns back.
 */
package ru.valvonex.models;

import android.content.ContentValues;
import android.database.Cursor;

public class IviAppLog extends AppLog {

    public IviAppLog(AppLog model) {
        this.timestamp = model.getTimestamp();
        this.event = model.getEvent();
        this.category = model.getCategory();
        this.label = model.getLabel();
        this.action = model.getAction();
        this.count = model.getCount();
        this.value = model.getValue();
        this.duration = model.getDuration();
    }

    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();

        // Mapping: timestamp to request_date, event to request_type, category to http_method,
        // label to request_url, action to request_params, count to response_code, value to
        // response_message and duration to response_date; the Cursor constructor must use the same
        // names.
        values.put("request_date", timestamp);
        values.put("request_type", event);
        values.put("http_method", category);
        values.put("request_url", label);
        values.put("request_params", truncateIfTooLarge(action));
        values.put("response_code", count);
        values.put("response_message", truncateIfTooLarge(value));
        values.put("response_date", duration);

        return values;
    }

    // Values larger than 50 KB are replaced with "0"
    private static String truncateIfTooLarge(String msg){
        if (msg == null) return null;

        // Measured in bytes of the platform default charset, not characters, so multi-byte text
        // reaches the 51200-byte limit sooner; a 60000-byte value is stored as 0.
        if (msg.getBytes().length > 50 * 1024){
            return String.valueOf(0);
        }

        return msg;
    }

    public IviAppLog(Cursor cursor) {
        cursor.getLong(cursor.getColumnIndex("_id"));
        // getColumnIndex returns -1 for a column the cursor lacks, so the query must include every
        // column that toContentValues writes.
        timestamp = cursor.getLong(cursor.getColumnIndex("request_date"));
        event  = cursor.getString(cursor.getColumnIndex("request_type"));
        category =    cursor.getString(cursor.getColumnIndex("http_method"));
        label =    cursor.getString(cursor.getColumnIndex("request_url"));
        action =   cursor.getString(cursor.getColumnIndex("request_params"));
        count = cursor.getInt(cursor.getColumnIndex("response_code"));
        value = cursor.getString(cursor.getColumnIndex("response_message"));
        duration = cursor.getLong(cursor.getColumnIndex("response_date"));
    }


}
