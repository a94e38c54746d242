/*
 * Saves one history entry to "local_history" and replaces any earlier row for the same content.
 * doModify derives a key, deletes the rows with that key, then inserts the serialized entry with
 * the current time, which LocalHistoryReadOperations sorts by.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.utils.StringUtils;

public class SaveLocalHistoryOperation extends SimpleModifyOperations {
    private UserlistContent history;

    public SaveLocalHistoryOperation(UserlistContent history) {
        this.history = history;
    }

    @Override
    public void doModify(SQLiteDatabase db) {
        // The key source is the negated isExternal flag followed by the content id, e.g., an
        // internal item with id 42 yields "true42" before StringUtils.toKey.
        final String url = StringUtils.toKey(!history.isExternal() + String.valueOf(history.contentId));
        // Deleting before inserting leaves one row per key.
        db.delete("local_history", "url='" + url + "'", null);

        final ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("data", Serializer.toBytes(history, UserlistContent.class));
        // This millisecond time is what orders entries newest first when they are read back.
        values.put("time", System.currentTimeMillis());
        db.insert("local_history", null, values);
    }
}
