/*
 * Records one ad entry in the "avd" table: the constructor captures the ad plus the watched item's
 * id and type. doModify then inserts the row built by the ad's statisticsValues, stamped with the
 * current time in milliseconds.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class AddAdvOperation extends SimpleModifyOperations {
    private final Adv adv;
    private final String watchedId;
    private final String watchedType;
    public AddAdvOperation(Adv adv, String watchedId, String watchedType) {
        this.adv = adv;
        this.watchedId = watchedId;
        this.watchedType = watchedType;
    }
    @Override
    public void doModify(SQLiteDatabase db) {
        // Both the watched type and the ad's own type go into the row.
        db.insert("avd", null,
                adv.statisticsValues(watchedId, System.currentTimeMillis(), watchedType, adv.type));
    }
}
