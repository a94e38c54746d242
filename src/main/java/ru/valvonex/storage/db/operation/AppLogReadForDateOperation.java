/*
 * Reads app log entries newer than a given date, newest first. query selects rows of
 * "table_app_log" whose request_date is past the date in milliseconds, ordered by descending _id,
 * and read turns each row into an IviAppLog.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.valvonex.models.AppLog;
import ru.valvonex.models.IviAppLog;
import ru.valvonex.storage.db.ReadOperations;

public class AppLogReadForDateOperation implements ReadOperations<AppLog[]> {

    private Date date;

    public AppLogReadForDateOperation(Date date) {
        this.date = date;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // The comparison is strict, so a row stamped exactly at the date is excluded; e.g., a date
        // of 1000 ms binds "1000" and matches 1001 and later.
        return db.query("table_app_log", null, "request_date> ?", new String[] {String.valueOf(date.getTime())}, null, null, "_id DESC");
    }

    @Override
    public AppLog[] read(Cursor cursor) {
        final List<AppLog> items = new ArrayList<AppLog>(cursor.getCount());
        // The do-while reads the current row before advancing, so the cursor must already be on
        // its first row when read is called.
        do{
            items.add(new IviAppLog(cursor));
        }while(cursor.moveToNext());
        return items.toArray(new AppLog[0]);
    }
}
