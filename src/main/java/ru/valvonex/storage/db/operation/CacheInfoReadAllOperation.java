/*
 * Loads every row of "cache_keys" as a CacheInfo object, in the order the database returns them,
 * since the query has no ORDER BY.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.tools.cache.CacheInfo;

public class CacheInfoReadAllOperation implements ReadOperations<Collection<CacheInfo>>{

	@Override
	public Cursor query(SQLiteDatabase db){
		return db.rawQuery("SELECT * FROM cache_keys", null);
	}

	@Override
	public Collection<CacheInfo> read(Cursor cursor){
		final Collection<CacheInfo> items = new ArrayList<CacheInfo>(cursor.getCount());
		do{
			// The first row is read before any moveToNext, so the cursor must already be
			// positioned on it.
			items.add(new CacheInfo(cursor));
		}while(cursor.moveToNext());
		// The ArrayList itself is returned, not an array.
		return items;
	}
}
