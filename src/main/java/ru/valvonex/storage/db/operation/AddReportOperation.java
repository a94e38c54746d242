/*
 * Inserts one report into the "report" table, converting it through
 * DatabaseReport.toContentValues.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.models.report.BaseReport;
import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.storage.db.ModifyOperations;

public class AddReportOperation implements ModifyOperations<Long> {
    private BaseReport report;

    public AddReportOperation(BaseReport report) {
        this.report = report;
    }

    @Override
    public Long execute(SQLiteDatabase db) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // value is returned unchanged.
        return db.insert("report", null, DatabaseReport.toContentValues(report));
    }
}
