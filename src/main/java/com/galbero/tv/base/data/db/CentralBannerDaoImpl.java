/*
 * Stores and looks up banner position rows in the central_banner_position table through Room. The
 * constructor builds one insert adapter that insert() reuses. insert replaces a conflicting row
 * and runs in its own transaction. findByScreenAndBanner binds both ids and runs a blocking query.
 * It maps the first row into a new object, or returns null when no row matches.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.galbero.tv.base.data.model.app.CentralBannerPosition;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CentralBannerDaoImpl implements CentralBannerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CentralBannerPosition> __insertionAdapterOfCentralBannerPosition;

  public CentralBannerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCentralBannerPosition = new EntityInsertionAdapter<CentralBannerPosition>(__db) {
      @Override
      public String createQuery() {
        // Placeholders bind in this order: screen id, banner id, deeplink, from-user flag, date. A
        // row with a conflicting key is replaced, not rejected.
        return "INSERT OR REPLACE INTO `central_banner_position` (`screen_id`,`banner_id`,`deeplink`,`from_user`,`date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CentralBannerPosition value) {
        // Each string column binds SQL NULL when its getter returns null, because bindString
        // cannot take null.
        if (value.getScreenId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getScreenId());
        }
        if (value.getBannerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBannerId());
        }
        if (value.getDeeplink() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDeeplink());
        }
        final int _tmp;
        // The boolean is stored as the integer 1 or 0. It is read back further down as true for
        // any nonzero value.
        _tmp = value.isFromUser() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // The date is bound directly as a long with no null branch, unlike the three string
        // columns.
        statement.bindLong(5, value.getDate());
      }
    };
    // The deletion adapter is built but never kept or used
    new EntityDeletionOrUpdateAdapter<CentralBannerPosition>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `central_banner_position` WHERE `screen_id` = ? AND `banner_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CentralBannerPosition value) {
        if (value.getScreenId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getScreenId());
        }
        if (value.getBannerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBannerId());
        }
      }
    };
  }

  @Override
  public void insert(CentralBannerPosition position) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only when the insert did not throw, while
      // endTransaction() runs either way.
      __insertionAdapterOfCentralBannerPosition.insert(position);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CentralBannerPosition findByScreenAndBanner(String screenId, String bannerId) {
    // Both screen_id and banner_id must match exactly.
    final String _sql = "SELECT * FROM central_banner_position WHERE screen_id = ? and banner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds SQL NULL. In SQL, `screen_id = NULL` is never true, so a null screenId or
    // bannerId matches no row and the method returns null.
    if (screenId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screenId);
    }
    _argIndex = 2;
    if (bannerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bannerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result set, so a schema
      // mismatch fails here rather than reading a wrong column.
      final int _cursorIndexOfScreenId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screen_id");
      final int _cursorIndexOfBannerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
      final int _cursorIndexOfDeeplink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
      final int _cursorIndexOfIsFromUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_user");
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final CentralBannerPosition _result;
      // When several rows match, only the first one the cursor returns is used.
      if(_cursor.moveToFirst()) {
        _result = new CentralBannerPosition();
        final String _tmpScreenId;
        _tmpScreenId = _cursor.getString(_cursorIndexOfScreenId);
        _result.setScreenId(_tmpScreenId);
        final String _tmpBannerId;
        _tmpBannerId = _cursor.getString(_cursorIndexOfBannerId);
        _result.setBannerId(_tmpBannerId);
        final String _tmpDeeplink;
        _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
        _result.setDeeplink(_tmpDeeplink);
        final boolean _result_1;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromUser);
        // For example, a stored 1 maps to fromUser true and a stored 0 maps to false.
        _result_1 = _tmp != 0;
        _result.setFromUser(_result_1);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released on every path, including when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
