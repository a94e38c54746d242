/*
 * Deletes every row of "watch_history" with one SQL statement and then logs that the table was
 * cleared.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.logging.L;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class ClearWatchHistoryOperation extends SimpleModifyOperations {
    @Override
    public void doModify(SQLiteDatabase db) {
        final String query = "DELETE FROM watch_history";
        // execSQL returns nothing, so the log line does not report how many rows were removed.
        db.execSQL(query);
        L.printInfoUnknown("clear table");
    }
}
