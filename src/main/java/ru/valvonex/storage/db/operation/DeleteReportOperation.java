/*
 * Deletes the row of the "report" table whose id equals the report's reportId.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class DeleteReportOperation extends SimpleModifyOperations {
    private DatabaseReport report;

    public DeleteReportOperation(DatabaseReport report) {
        this.report = report;
    }

    @Override
    public void doModify(SQLiteDatabase db) {
        // The id is bound as a string argument; when no row matches, delete affects zero rows, and
        // the count is not checked.
        db.delete("report", "id = ? ", new String[]{String.valueOf(report.reportId)});
    }
}
