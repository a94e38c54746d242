/*
 * Returns the largest last_adv_block_linux_time over all rows of "avd", whatever their type.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.storage.db.ReadOperations;

public class ReadLastAdvTimeOperation implements ReadOperations<Long>{
    @Override
    public Cursor query(SQLiteDatabase db) {
        return db.query("avd", new String[]{"max(last_adv_block_linux_time)"}, null,null,null,null,null);
    }

    @Override
    public Long read(Cursor cursor) {
        // The aggregate query yields a single row, read from its only column.
        return cursor.getLong(0);
    }
}
