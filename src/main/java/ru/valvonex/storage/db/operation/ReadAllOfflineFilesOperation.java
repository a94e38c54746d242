/*
 * Reads every row of "offline_files", parses the JSON in each row's "offline_file" column through
 * Jsoner, and returns the resulting OfflineFile objects in a list, in database order.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.utils.Assert;

public class ReadAllOfflineFilesOperation implements ReadOperations<List<OfflineFile>>{
	@Override
	public Cursor query(SQLiteDatabase db){
		return db.query("offline_files", null, null, null, null, null, null);
	}

	@Override
	public List<OfflineFile> read(Cursor cursor){
		final List<OfflineFile> offlineFiles = new ArrayList<OfflineFile>(cursor.getCount());
		do{
			final int index = cursor.getColumnIndex("offline_file");
			final String fileData = cursor.getString(index);
			try{
				// The cast sits inside the try, so a wrong type is caught along with parse errors.
				// The message is then passed to Assert.assertTrueWithMessage with a false
				// condition, and that row is not added to the list.
				final OfflineFile file = (OfflineFile) Jsoner.fromJson(fileData);
				offlineFiles.add(file);
			}catch(Exception e){
				Assert.assertTrueWithMessage(e.getMessage(), false);
			}
		}while(cursor.moveToNext());
		return offlineFiles;
	}
}
