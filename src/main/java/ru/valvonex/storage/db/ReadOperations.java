/*
 * Read step for executeRead: query supplies the cursor, and read turns its first row into a
 * result.
 */
package ru.valvonex.storage.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface ReadOperations<T> {

    Cursor query(SQLiteDatabase db);

    T read(Cursor cursor) throws Exception;
}
