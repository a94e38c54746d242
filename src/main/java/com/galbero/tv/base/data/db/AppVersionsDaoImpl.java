/*
 * Persists AppVersions records in app_ivi_versions, one row per base version, with the list of
 * versions stored as a single string column. IntegerListConverter turns the list into that string
 * on insert and turns it back into a list on lookup, so both directions depend on the converter's
 * format. Inserts and the bulk delete each run in their own transaction. deleteAll reuses one
 * shared, compiled DELETE statement, which has to be released after each use.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.db.converters.IntegerListConverter;
import com.galbero.tv.base.data.model.bradbury.AppVersions;

public final class AppVersionsDaoImpl implements AppVersionsDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<AppVersions> insertionAdapter;

  /**
   * Shared DELETE statement; each acquire() has to be matched by a release(), which deleteAll does
   * in finally.
   */
  private final SharedSQLiteStatement clearAdapter;

  public AppVersionsDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<AppVersions>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an AppVersions whose key already exists overwrites the
        // earlier row.
        return "INSERT OR REPLACE INTO `app_ivi_versions` (`base_version`,`versions`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppVersions value) {
        statement.bindLong(1, value.getBaseVersion());
        // The list is stored as one string; when the converter returns null, NULL is bound
        // instead.
        final String _tmp = IntegerListConverter.fromIntegerList(value.getVersions());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    this.clearAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_ivi_versions";
        return _query;
      }
    };
  }

  @Override
  public int deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearAdapter.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed. If it throws, endTransaction() and
      // the statement release still run in finally.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      clearAdapter.release(_stmt);
    }
  }

  @Override
  public void insert(AppVersions appVersion) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(appVersion);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public AppVersions findByBaseVersion(int baseVersion) {
    final String _sql = "SELECT * FROM app_ivi_versions WHERE base_version = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int base version is bound as a long, the only integer binding SQLite offers.
    _statement.bindLong(_argIndex, baseVersion);
    database.assertNotSuspendingTransaction();
    final AppVersions _result;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfBaseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "base_version");
      final int _cursorIndexOfVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "versions");
      // Only the first matching row is read; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new AppVersions();
        final int _tmpBaseVersion;
        _tmpBaseVersion = _cursor.getInt(_cursorIndexOfBaseVersion);
        _result.setBaseVersion(_tmpBaseVersion);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfVersions);
        // The stored string is turned back into a list by the same converter that wrote it.
        _result.setVersions(IntegerListConverter.toIntegerList(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
