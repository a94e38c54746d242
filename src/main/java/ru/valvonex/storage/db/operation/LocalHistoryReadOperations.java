/*
 * Reads locally saved history entries from "local_history", newest time first. Each row's "data"
 * blob is deserialized back into a UserlistContent, and the decoded entries are returned as an
 * array.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.storage.db.ReadOperations;

public class LocalHistoryReadOperations implements ReadOperations<UserlistContent[]> {

    @Override
    public Cursor query(SQLiteDatabase db) {
        return db.query("local_history", null, null, null, null, null, "time DESC");
    }

    @Override
    public UserlistContent[] read(Cursor cursor) {
        final Collection<UserlistContent> items = new ArrayList<UserlistContent>();
        do{
            final int index = cursor.getColumnIndex("data");
            final byte[] b = cursor.getBlob(index);
            // Rows whose blob is null or empty are skipped, so the result can be shorter than the
            // cursor's row count.
            if(b != null && b.length > 0){
                try{
                    // A VersionChangedException from Serializer drops just that row after its
                    // stack trace is printed; the loop goes on with the next row.
                    items.add(Serializer.fromBytes(b, UserlistContent.class));
                    }catch(Serializer.VersionChangedException e){
                        e.printStackTrace();
                }
            }
        }while(cursor.moveToNext());
        return items.toArray(new UserlistContent[0]);
    }
}
