/*
 * Reads all stored reports from the "report" table, in database order, building a DatabaseReport
 * from each row and returning them as an array.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.storage.db.ReadOperations;

public class DatabaseReportReadOperation implements ReadOperations<DatabaseReport[]> {
    @Override
    public Cursor query(SQLiteDatabase db) {
        return db.rawQuery("SELECT * FROM report", null);
    }

    @Override
    public DatabaseReport[] read(Cursor cursor) {
        final Collection<DatabaseReport> items = new ArrayList<DatabaseReport>(cursor.getCount());
        // The current row is read before moveToNext, so the cursor must already sit on the first
        // row; the loop stops once moveToNext returns false after the last row.
        do {
            items.add(new DatabaseReport(cursor));
        } while (cursor.moveToNext());
        return items.toArray(new DatabaseReport[0]);
    }
}
