/*
 * Implements the token DAO on a Room database. The constructor builds an insert adapter and a
 * shared delete statement once, and the methods reuse them. insert replaces a conflicting row,
 * clear removes every row, and getToken reads back the single token with the latest expiry date.
 * Each write runs in its own transaction.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.galbero.tv.base.data.db.converters.DateConverter;
import com.galbero.tv.base.data.model.app.CasToken;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CasTokenDaoImpl implements CasTokenDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CasToken> insertionAdapter;

  /**
   * Compiled once and handed out by acquire(). Each clear() must pass it back through release() so
   * that later calls can reuse it.
   */
  private final SharedSQLiteStatement deleteAdapter;

  public CasTokenDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CasToken>(database) {
      @Override
      public String createQuery() {
        // Placeholders bind the token string at 1 and the expiry timestamp at 2. On a key conflict
        // the existing row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `app_cas_token` (`token_str`,`expire_date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CasToken value) {
        if (value.getTokenString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTokenString());
        }
        final Long _tmp;
        // DateConverter turns the expiry into a nullable Long. A null result is stored as SQL NULL
        // rather than being unboxed.
        _tmp = DateConverter.toTimestamp(value.getExpireDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from APP_CAS_TOKEN";
      }
    };
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteAdapter.acquire();
    database.beginTransaction();
    // endTransaction() and release(stmt) run in finally even if the delete throws, while
    // setTransactionSuccessful() is reached only when it succeeded.
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(stmt);
    }
  }

  @Override
  public void insert(CasToken... token) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All given tokens are written in one transaction, so an exception on any of them rolls back
      // the ones already written. An empty argument list writes nothing.
      insertionAdapter.insert(token);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CasToken getToken() {
    // Descending order with limit 1 picks the token with the latest expiry. SQLite sorts NULL
    // lowest, so a row with no expiry wins only when no row has one. An empty table yields null.
    final String _sql = "select * from APP_CAS_TOKEN order by expire_date desc limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTokenStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_str");
      final int _cursorIndexOfExpireDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
      final CasToken _result;
      if(_cursor.moveToFirst()) {
        _result = new CasToken();
        _result.setTokenString(_cursor.getString(_cursorIndexOfTokenStr));
        final Long _tmp;
        // The column is checked first because getLong cannot return null. This keeps a NULL expiry
        // as a null date on the result.
        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExpireDate);
        }
        _result.setExpireDate(DateConverter.fromTimestamp(_tmp));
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
