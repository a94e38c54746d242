/*
 * Fits a read that returns nothing into ReadOperations: read returns TRUE_READ_RESULT after
 * doRead, so the result is non-null whenever doRead completes.
 */
package ru.valvonex.storage.db;

import android.database.Cursor;

public abstract class SimpleReadOperations implements ReadOperations<Boolean> {

    @Override
    public Boolean read(Cursor cursor) throws Exception {
        doRead(cursor);
        return DatabaseStorageSqliteImpl.TRUE_READ_RESULT;
    }

    public abstract void doRead(Cursor cursor);

}
