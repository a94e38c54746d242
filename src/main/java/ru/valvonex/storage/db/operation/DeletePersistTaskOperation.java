/*
 * Removes a persisted task from the "tasks" table by its key, and logs an error when no row was
 * deleted.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.logging.L;
import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.tools.persisttask.PersistTask;

public class DeletePersistTaskOperation extends SimpleModifyOperations {
    private PersistTask task;

    public DeletePersistTaskOperation(PersistTask task) {
        this.task = task;
    }

    @Override
    public void doModify(SQLiteDatabase db) {
        int rows = db.delete("tasks", "key=?", new String[]{task.getKey()});
        // delete returns the number of removed rows, so zero means no row had that key, e.g. the
        // task was already gone; nothing is thrown.
        if(rows<=0){
            L.logErrorText("failed to remove task from database");
        }
    }
}
