/*
 * Restores persisted tasks from the "tasks" table. Each row's "data" blob is gunzipped, decoded to
 * a JSON string and parsed by Jsoner, and only results that are PersistTask instances are kept.
 * read catches nothing, so an exception from gunzip or parsing leaves it without returning the
 * tasks gathered so far.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.utils.GZIPUtils;

public class ReadPersistTasksOperation implements ReadOperations<Collection<PersistTask>> {
    @Override
    public Cursor query(SQLiteDatabase db) {
        return db.rawQuery("SELECT * FROM tasks", null);
    }
    @Override
    public Collection<PersistTask> read(Cursor cursor) throws Exception {
        final Collection<PersistTask> items = new ArrayList<PersistTask>(cursor.getCount());
        do {
            int index = cursor.getColumnIndex("data");
            // Rows lacking the column or holding a null blob are skipped, so the result can hold
            // fewer tasks than rows.
            if (index >= 0){
                byte[] b = cursor.getBlob(index);
                if (b != null){
                    byte[] data = GZIPUtils.gunzip(b);
                    // new String(byte[]) decodes with the platform default charset.
                    final String json = new String(data);
                    final Object object = Jsoner.fromJson(json);
                    // A parsed object of any other type is dropped without notice.
                    if (object instanceof PersistTask){
                        items.add((PersistTask)object);
                    }
                }
            }
        } while (cursor.moveToNext());
        return items;
    }
}
