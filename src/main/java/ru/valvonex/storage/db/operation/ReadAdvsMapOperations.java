/*
 * Fills a caller-supplied map from the "avd" table. query groups rows newer than a given
 * linux_time by a key column and selects a value column. doRead then puts one entry per group into
 * the map passed to the constructor, and the caller reads the results from that shared map.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import ru.valvonex.storage.db.SimpleReadOperations;

public class ReadAdvsMapOperations extends SimpleReadOperations {
    private final String valueColumn;
    private final String keyColumn;
    private final long linuxTime;
    private final Map<String, Integer> map;

    public ReadAdvsMapOperations(String valueColumn, String keyColumn, long linuxTime, Map<String, Integer> map) {
        this.valueColumn = valueColumn;
        this.keyColumn = keyColumn;
        this.linuxTime = linuxTime;
        this.map = map;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // linux_time is concatenated as a number, e.g., 1500 gives "linux_time>1500". The value
        // column has no aggregate, so SQLite takes it from one row of each group.
        return db.query("avd",
                new String[]{valueColumn, keyColumn},
                "linux_time>" + linuxTime,
                null,
                keyColumn, null, null);
    }

    @Override
    public void doRead(Cursor cursor) {
        final int index1 = cursor.getColumnIndex(keyColumn);
        final int index3 = cursor.getColumnIndex(valueColumn);

        // If either column is missing from the result, the map is left untouched.
        if (index1 >= 0 && index3 >= 0) {
            do {
                String key = cursor.getString(index1);
                int value = cursor.getInt(index3);
                // put replaces any entry already under the same key, while other entries the
                // caller placed in the map stay.
                map.put(key, value);
            } while (cursor.moveToNext());
        }
    }
}
