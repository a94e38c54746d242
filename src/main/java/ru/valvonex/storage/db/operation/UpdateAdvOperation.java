/*
 * Sets the last ad block time on the "avd" row with the given id, using the values built by
 * Adv.lastBlockTimeValues from linuxTime.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class UpdateAdvOperation extends SimpleModifyOperations {
    private final long linuxTime;
    private final Integer id;

    public UpdateAdvOperation(long linuxTime, Integer id) {
        this.linuxTime = linuxTime;
        this.id = id;
    }

    @Override
    public void doModify(SQLiteDatabase db) {
        // The clause formats to "id =?"; the boxed id is bound through String.valueOf, so a null
        // id binds the string "null".
        db.update("avd", Adv.lastBlockTimeValues(linuxTime), String.format("%1$2s =?", "id"),
                new String[]{String.valueOf(id)});
    }
}
