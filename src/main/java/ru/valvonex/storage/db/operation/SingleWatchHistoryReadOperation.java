/*
 * Reads one watch history row by its _ID and converts it into an IviWatchHistory.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.models.IviWatchHistory;
import ru.valvonex.storage.db.ReadOperations;

public class SingleWatchHistoryReadOperation implements ReadOperations<IviWatchHistory> {

    private int id;

    public SingleWatchHistoryReadOperation(int id) {
        this.id = id;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // The id is formatted into the SQL with minimum width 2, so id 5 gives "SELECT * FROM
        // watch_history WHERE _ID =  5".
        return db.rawQuery(String.format("SELECT * FROM %1$2s WHERE %2$2s = %3$2s", "watch_history", "_ID", id), null);
    }

    @Override
    public IviWatchHistory read(Cursor cursor) {
        // Only the current row is read, so the cursor must already be positioned on it.
        return new IviWatchHistory(cursor);
    }

}
