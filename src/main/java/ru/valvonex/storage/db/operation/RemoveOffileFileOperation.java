/*
 * Deletes the offline file rows whose offline_file_key equals the given key.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.storage.db.SimpleModifyOperations;

public class RemoveOffileFileOperation extends SimpleModifyOperations{

	private final String key;

	public RemoveOffileFileOperation(String key){
		this.key = key;
	}

	@Override
	public void doModify(SQLiteDatabase db){
		// The key is bound as an argument; String.valueOf turns a null key into the string "null".
		db.delete("offline_files", "offline_file_key=?", new String[]{String.valueOf(key)});
	}
}
