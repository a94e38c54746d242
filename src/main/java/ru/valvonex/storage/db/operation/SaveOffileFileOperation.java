/*
 * Writes an offline file into "offline_files", keyed by its key, storing its object type, a reset
 * flag and its full JSON form. doModify asserts each piece is non-null, then tries an insert that
 * ignores conflicts, and falls back to updating the row with that key.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.utils.Assert;

public class SaveOffileFileOperation extends SimpleModifyOperations {
	private final OfflineFile file;

	public SaveOffileFileOperation(OfflineFile file) {
		this.file = file;
	}

	@Override
	public void doModify(SQLiteDatabase db) {
		final ContentValues cv = new ContentValues();

		Assert.assertNotNull(file);
		final String key = file.getKey();
		Assert.assertNotNull(key);
		cv.put("offline_file_key", key);

		final String type = file.getObjectType();
		Assert.assertNotNull(type);
		cv.put("offline_file_object_type", type);

		// needsReset is stored as an integer flag, 1 for true and 0 for false.
		cv.put("offline_file_is_for_verimatrix_user", file.needsReset? 1 : 0);

		final String offlineFileString = Jsoner.toJson(file);
		Assert.assertNotNull(offlineFileString);
		cv.put("offline_file", offlineFileString);


		// -1 means the row was not inserted, e.g., when a table constraint rejects a duplicate;
		// with CONFLICT_IGNORE that is reported by the return value, not thrown, and the same
		// values then update the row with this key.
		final long result = db.insertWithOnConflict("offline_files", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
		if(result == -1) {
			// update returns the count of changed rows, so the assertion only checks that it is
			// not negative; a count of zero also passes.
			Assert.assertTrue(db.update("offline_files", cv, "offline_file_key=?",
					new String[]{key}) >= 0);
		}
	}
}
