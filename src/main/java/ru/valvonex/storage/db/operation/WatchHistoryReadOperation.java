/*
 * Reads watch history rows: query takes its filter, arguments and ordering from three fields, and
 * read turns each resulting row into an IviWatchHistory, returned as an array.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.models.IviWatchHistory;
import ru.valvonex.storage.db.ReadOperations;

public class WatchHistoryReadOperation implements ReadOperations<IviWatchHistory[]> {

    /**
     * A null selection and a null orderBy make query return every row of the table in database
     * order.
     */
    private String selection;
    private String[] selectionArgs;
    private String orderBy;

    @Override
    public Cursor query(SQLiteDatabase db) {
        return db.query("watch_history", null, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public IviWatchHistory[] read(Cursor cursor) {
        final Collection<IviWatchHistory> items = new ArrayList<IviWatchHistory>(cursor.getCount());
        // The current row is read before advancing, so the cursor must already be on the first
        // row.
        do{
            items.add(new IviWatchHistory(cursor));
        }while(cursor.moveToNext());
        return items.toArray(new IviWatchHistory[0]);
    }

}
