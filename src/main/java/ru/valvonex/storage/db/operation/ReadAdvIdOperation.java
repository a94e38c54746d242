/*
 * Looks up an ad's row in "avd" by its id and type, and returns that row's "id" column, or null
 * when the column is absent.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.ReadOperations;

public class ReadAdvIdOperation implements ReadOperations<Integer> {
	private final Adv adv;

	public ReadAdvIdOperation(Adv adv){
		this.adv = adv;
	}
	@Override
	public Cursor query(SQLiteDatabase db){
		// Table, column names and adv.id are formatted into the SQL while the type is bound. The 2
		// is a minimum width, so id 7 with type 2 gives "SELECT * FROM avd WHERE id =  7 AND type
		// = ?" with "2" bound.
		return db.rawQuery(String.format("SELECT * FROM %1$2s WHERE %2$2s = %3$2s AND %4$2s = ?",
				"avd", "id", adv.id, "type"), new String[]{String.valueOf(adv.type)});
	}

	@Override
	public Integer read(Cursor cursor){
		final int index = cursor.getColumnIndex("id");
		// Only the current row is read, so with several matches the one the cursor sits on wins.
		if(index >= 0) return cursor.getInt(index);
		return null;
	}
}
