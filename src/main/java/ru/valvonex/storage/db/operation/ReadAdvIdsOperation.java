/*
 * Collects one integer column from every "avd" row recorded for a watched id, oldest linux_time
 * first, and returns the values as an int array.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.utils.ArrayUtils;

public class ReadAdvIdsOperation implements ReadOperations<int[]> {
    private final String columnName;
    private final String watchedId;

    public ReadAdvIdsOperation(String columnName, String watchedId) {
        this.columnName = columnName;
        this.watchedId = watchedId;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // Only the requested column is selected, and watched_id is bound as an argument;
        // String.valueOf turns a null watchedId into "null".
        return db.query("avd",
                new String[]{columnName},
                "watched_id=?", new String[]{String.valueOf(watchedId)}, null, null,"linux_time ASC");
    }

    @Override
    public int[] read(Cursor cursor) {
        final int index = cursor.getColumnIndex(columnName);
        // getColumnIndex returns -1 when the column is not in the result, and read then returns
        // null instead of an empty array.
        if (index >= 0) {
            final List<Integer> ids = new ArrayList<Integer>();
            do {
                // The current row is read first, so the cursor must already be on it. Rows at
                // times 5 and 3 holding 11 and 12 come back as {12, 11}.
                ids.add(cursor.getInt(index));
            } while (cursor.moveToNext());
            return ArrayUtils.toIntArray(ids);
        }
        return null;
    }
}
