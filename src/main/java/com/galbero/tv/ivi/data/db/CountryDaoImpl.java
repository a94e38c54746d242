package com.galbero.tv.ivi.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.ivi.model.CountryIvi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/** Room implementation of {@link CountryDao} over ivi_country. */
public final class CountryDaoImpl implements CountryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CountryIvi> __insertionAdapterOfCountryIvi;

    public CountryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountryIvi = new EntityInsertionAdapter<CountryIvi>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ivi_country` (`id`,`title`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CountryIvi value) {
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
            }
        };
    }

    @Override
    public void insertAll(List<CountryIvi> countries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCountryIvi.insert(countries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CountryIvi getById(int id) {
        final List<CountryIvi> _result = query(byId(id));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<CountryIvi> getAll() {
        return query(RoomSQLiteQuery.acquire("select * from ivi_country", 0));
    }

    @Override
    public Flowable<List<CountryIvi>> getAsync(int id) {
        final RoomSQLiteQuery _statement = byId(id);
        return RxRoom.createFlowable(__db, false, new String[]{"ivi_country"}, new Callable<List<CountryIvi>>() {
            @Override
            public List<CountryIvi> call() {
                return read(DBUtil.query(__db, _statement, false, null));
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private static RoomSQLiteQuery byId(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ivi_country where id = ?", 1);
        _statement.bindLong(1, id);
        return _statement;
    }

    private List<CountryIvi> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        try {
            return read(DBUtil.query(__db, _statement, false, null));
        } finally {
            _statement.release();
        }
    }

    private static List<CountryIvi> read(Cursor _cursor) {
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final List<CountryIvi> _result = new ArrayList<CountryIvi>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CountryIvi _item = new CountryIvi();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
