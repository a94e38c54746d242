/*
 * Write step that executeModify runs inside a transaction; a null result rolls it back.
 */
package ru.valvonex.storage.db;

import android.database.sqlite.SQLiteDatabase;

public interface ModifyOperations<T> {
    T execute(SQLiteDatabase db) throws Exception;
}
