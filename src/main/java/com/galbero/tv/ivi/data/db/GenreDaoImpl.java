package com.galbero.tv.ivi.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.ivi.model.GenreIvi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/** Room implementation of {@link GenreDao} over ivi_genre. */
public final class GenreDaoImpl implements GenreDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<GenreIvi> __insertionAdapterOfGenreIvi;

    public GenreDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGenreIvi = new EntityInsertionAdapter<GenreIvi>(__db) {
            @Override
            public String createQuery() {
                // A genre sent again replaces the stored row.
                return "INSERT OR REPLACE INTO `ivi_genre` (`id`,`title`,`category_id`,`hru`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GenreIvi value) {
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                stmt.bindLong(3, value.getCategoryId());
                if (value.getHru() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getHru());
                }
            }
        };
    }

    @Override
    public void insertAll(Collection<GenreIvi> genres) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfGenreIvi.insert(genres);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public GenreIvi getById(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ivi_genre where id = ?", 1);
        _statement.bindLong(1, id);
        final List<GenreIvi> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<GenreIvi> getByHru(String hru) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ivi_genre where hru = ?", 1);
        if (hru == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hru);
        }
        return query(_statement);
    }

    @Override
    public List<GenreIvi> getByContentIds(int[] contentIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from ivi_genre where category_id in (");
        StringUtil.appendPlaceholders(_stringBuilder, contentIds.length);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), contentIds.length);
        int _argIndex = 1;
        for (int _item : contentIds) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        return query(_statement);
    }

    @Override
    public List<GenreIvi> getByIds(List<Integer> ids) {
        return query(byIds(ids));
    }

    @Override
    public Flowable<List<GenreIvi>> getByIdsAsync(List<Integer> ids) {
        final RoomSQLiteQuery _statement = byIds(ids);
        return RxRoom.createFlowable(__db, false, new String[]{"ivi_genre"}, new Callable<List<GenreIvi>>() {
            @Override
            public List<GenreIvi> call() {
                return read(DBUtil.query(__db, _statement, false, null));
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private static RoomSQLiteQuery byIds(List<Integer> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from ivi_genre where id in (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return _statement;
    }

    private List<GenreIvi> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        try {
            return read(DBUtil.query(__db, _statement, false, null));
        } finally {
            _statement.release();
        }
    }

    /** Reads every row of the cursor and closes it. */
    static List<GenreIvi> read(Cursor _cursor) {
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfHru = CursorUtil.getColumnIndexOrThrow(_cursor, "hru");
            final List<GenreIvi> _result = new ArrayList<GenreIvi>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GenreIvi _item = new GenreIvi();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
                _item.setHru(_cursor.getString(_cursorIndexOfHru));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
