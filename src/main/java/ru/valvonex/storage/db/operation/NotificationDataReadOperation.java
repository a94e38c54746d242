/*
 * Reads all rows of "notification_data" ordered by ascending timestamp, building a
 * NotificationData from each and returning them as an array.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.models.NotificationData;
import ru.valvonex.storage.db.ReadOperations;

public class NotificationDataReadOperation implements ReadOperations<NotificationData[]> {
	@Override
	public Cursor query(SQLiteDatabase db) {
		return db.rawQuery("SELECT * FROM notification_data ORDER BY timestamp", null);
	}

	@Override
	public NotificationData[] read(Cursor cursor) {
		final Collection<NotificationData> items = new ArrayList<NotificationData>(cursor.getCount());
		// The current row is read before advancing, so the caller must position the cursor on the
		// first row before read runs.
		do{
			items.add(new NotificationData(cursor));
		}while(cursor.moveToNext());
		return items.toArray(new NotificationData[0]);
	}
}
