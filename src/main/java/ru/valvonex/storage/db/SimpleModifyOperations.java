/*
 * Fits a write that returns nothing into ModifyOperations by returning the non-null TRUE_VALUE, so
 * executeModify commits whenever doModify finishes without throwing.
 */
package ru.valvonex.storage.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class SimpleModifyOperations implements ModifyOperations<Boolean> {

    @Override
    public Boolean execute(SQLiteDatabase db) throws Exception {
        doModify(db);
        return DatabaseStorageSqliteImpl.TRUE_VALUE;
    }

    public abstract void doModify(final SQLiteDatabase db);

}
