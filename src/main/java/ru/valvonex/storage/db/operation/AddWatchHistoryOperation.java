/*
 * Inserts each given watch history into the "watch_history" table, one insert per element, in the
 * order passed.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.models.WatchHistory;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class AddWatchHistoryOperation extends SimpleModifyOperations {
    private WatchHistory[] histories;

    public AddWatchHistoryOperation(WatchHistory... histories) {
        this.histories = histories;
    }

    @Override
    public void doModify(SQLiteDatabase db) {
        // With no arguments the array is empty and nothing is written; insert returns -1 on
        // failure rather than throwing, so the loop goes on.
        for (WatchHistory history : histories) {
            db.insert("watch_history", null, history.toContentValues());
        }
    }
}
