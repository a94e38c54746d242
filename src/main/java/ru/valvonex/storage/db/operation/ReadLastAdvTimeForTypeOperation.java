/*
 * Returns the largest last_adv_block_linux_time among the "avd" rows of one given type.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.storage.db.ReadOperations;

public class ReadLastAdvTimeForTypeOperation  implements ReadOperations<Long> {
    private final String type;

    public ReadLastAdvTimeForTypeOperation(String type) {
        this.type = type;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // The type is bound as an argument, and the aggregate produces a single row, which read
        // takes from column 0.
        return db.rawQuery(String.format("SELECT MAX(%1$2s) FROM %2$2s WHERE %3$2s = ?",
                "last_adv_block_linux_time", "avd", "type"), new String[]{String.valueOf(type)});
    }

    @Override
    public Long read(Cursor cursor) {
        return cursor.getLong(0);
    }
}
