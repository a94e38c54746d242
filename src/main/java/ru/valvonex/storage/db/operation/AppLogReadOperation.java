/*
 * Reads every row of "table_app_log", highest _id first, converting each into an IviAppLog and
 * returning them as an array.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.models.AppLog;
import ru.valvonex.models.IviAppLog;
import ru.valvonex.storage.db.ReadOperations;

public class AppLogReadOperation implements ReadOperations<AppLog[]> {

    @Override
    public Cursor query(SQLiteDatabase db) {
        return db.query("table_app_log", null, null, null, null, null, "_id DESC");
    }

    @Override
    public AppLog[] read(Cursor cursor) {
        // getCount only presizes the list.
        final List<AppLog> items = new ArrayList<AppLog>(cursor.getCount());
        // The current row is consumed before moveToNext, so the cursor must arrive on its first
        // row; the loop ends when moveToNext returns false after the last row.
        do{
            items.add(new IviAppLog(cursor));
        }while(cursor.moveToNext());
        return items.toArray(new AppLog[0]);
    }
}
