/*
 * Report stored as a database row, with reportId taken from the row's "id" column.
 */
package ru.valvonex.models.report;

import android.content.ContentValues;
import android.database.Cursor;

import ru.valvonex.processor.Value;

public final class DatabaseReport extends BaseReport {
    @Value
    public int reportId;

    public DatabaseReport() {
    }

    /**
     * Copies only app_version, name, email, body, uid and subject; token, the status flags and any
     * report id are not stored.
     */
    public static ContentValues toContentValues(BaseReport value) {
        final ContentValues values = new ContentValues();
        values.put("app_version", value.appVersion);
        values.put("name", value.name);
        values.put("email", value.email);
        values.put("body", value.body);
        values.put("uid", value.uid);
        values.put("subject", value.subject);
        return values;
    }

    /**
     * Reads each column by name, so column order does not matter, but every named column must be
     * present in the cursor.
     */
    public DatabaseReport(Cursor cursor) {
        this.appVersion = cursor.getInt(cursor.getColumnIndex("app_version"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.email = cursor.getString(cursor.getColumnIndex("email"));
        this.subject = cursor.getString(cursor.getColumnIndex("subject"));
        this.body = cursor.getString(cursor.getColumnIndex("body"));
        this.uid = cursor.getString(cursor.getColumnIndex("uid"));
        this.reportId = cursor.getInt(cursor.getColumnIndex("id"));
    }
}
