package com.galbero.tv.ivi.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.ivi.model.AdditionalVodItemIvi;

import java.util.ArrayList;
import java.util.List;

/** Room implementation of {@link AdditionalVodItemDao} over ivi_additional_vod_item. */
public final class AdditionalVodItemDaoImpl implements AdditionalVodItemDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AdditionalVodItemIvi> __insertionAdapterOfAdditionalVodItemIvi;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AdditionalVodItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAdditionalVodItemIvi = new EntityInsertionAdapter<AdditionalVodItemIvi>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ivi_additional_vod_item` (`vod_id`,`additional_data_id`,`title`,`data_type`,`priority`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdditionalVodItemIvi value) {
                stmt.bindLong(1, value.getVodId());
                stmt.bindLong(2, value.getAdditionalDataId());
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getDataType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDataType());
                }
                stmt.bindLong(5, value.getPriority());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from ivi_additional_vod_item";
            }
        };
    }

    @Override
    public void insertAll(List<AdditionalVodItemIvi> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAdditionalVodItemIvi.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<AdditionalVodItemIvi> getByVodId(long vodId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "select * from ivi_additional_vod_item where vod_id = ? order by priority", 1);
        _statement.bindLong(1, vodId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
            final int _cursorIndexOfAdditionalDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final List<AdditionalVodItemIvi> _result = new ArrayList<AdditionalVodItemIvi>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AdditionalVodItemIvi _item = new AdditionalVodItemIvi(_cursor.getInt(_cursorIndexOfAdditionalDataId));
                _item.setVodId(_cursor.getLong(_cursorIndexOfVodId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setDataType(_cursor.getString(_cursorIndexOfDataType));
                _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
