/*
 * Overwrites the "watch_history" row whose _ID equals the entry's id with the entry's current
 * content values.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.models.WatchHistory;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class UpdateWatchHistoryOperation extends SimpleModifyOperations {

    private WatchHistory watchHistory;

    public UpdateWatchHistoryOperation(WatchHistory watchHistory) {
        this.watchHistory = watchHistory;
    }

    @Override
    public void doModify(SQLiteDatabase db) {
        // When no row has that id, update changes nothing and its count is ignored, so no new row
        // is inserted.
        db.update("watch_history", watchHistory.toContentValues(), "_ID=?", new String[]{String.valueOf(watchHistory.id)});
    }

}
