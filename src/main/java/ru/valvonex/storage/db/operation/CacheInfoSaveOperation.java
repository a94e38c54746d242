/*
 * Upserts one cache entry into "cache_keys", keyed by its url: rows matching the url are updated,
 * and an insert happens only when none matched.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.tools.cache.CacheInfo;

public class CacheInfoSaveOperation extends SimpleModifyOperations {

	private final CacheInfo cacheInfo;

	public CacheInfoSaveOperation(CacheInfo cacheInfo) {
		this.cacheInfo = cacheInfo;
	}

	@Override
	public void doModify(SQLiteDatabase db) {
		final String url = cacheInfo.getUrl();

		final ContentValues contentValues = cacheInfo.toContentValues();

		// update returns the count of changed rows, so zero means the url is new. For example, a
		// first save inserts a row, while a second save with the same url updates it.
		if(db.update("cache_keys", contentValues, "url = ? ", new String[]{url}) == 0){
			db.insert("cache_keys", null, contentValues);
		}
	}
}
