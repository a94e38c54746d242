/*
 * Maps CacheTimeInfo objects to rows of the app_cache_time table, each row holding an entity type,
 * a last time and a ttl. The constructor builds an insert-or-replace adapter on the given
 * RoomDatabase. insert runs that adapter over all given objects inside one transaction. findByKey
 * reads back the first row whose entity_type equals the key, or null.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.model.app.CacheTimeInfo;

public final class CacheTimeDaoImpl implements CacheTimeInfoDao {
  private final RoomDatabase __db;

  /**
   * Reused by every insert call: it binds each object in turn to its INSERT OR REPLACE statement,
   * so a row that clashes on a unique or primary key is replaced rather than the insert failing.
   */
  private final EntityInsertionAdapter<CacheTimeInfo> __upsertionAdapterOfCacheTimeInfo;

  public CacheTimeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfCacheTimeInfo = new EntityInsertionAdapter<CacheTimeInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: entity_type is 1, last_time is 2 and
        // ttl is 3.
        return "INSERT OR REPLACE INTO `app_cache_time` (`entity_type`,`last_time`,`ttl`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CacheTimeInfo value) {
        if (value.getEntityType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEntityType());
        }
        statement.bindLong(2, value.getLastResponseTime());
        statement.bindLong(3, value.getTimeToLive());
      }
    };
    // The delete statement and the update adapter below are built but never kept or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from APP_CACHE_TIME";
        return _query;
      }
    };
    new EntityDeletionOrUpdateAdapter<CacheTimeInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `app_cache_time` SET `entity_type` = ?,`last_time` = ?,`ttl` = ? WHERE `entity_type` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CacheTimeInfo value) {
        if (value.getEntityType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEntityType());
        }
        statement.bindLong(2, value.getLastResponseTime());
        statement.bindLong(3, value.getTimeToLive());
        if (value.getEntityType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEntityType());
        }
      }
    };
  }

  /**
   * Writes all given objects in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row written by this call. With no arguments
   * nothing is written.
   */
  @Override
  public void insert(final CacheTimeInfo... scores) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfCacheTimeInfo.insert(scores);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose entity_type equals the key, or null when none matches. A null key
   * is bound as NULL, and a comparison with NULL is never true in SQL, so findByKey(null) always
   * returns null.
   */
  @Override
  public CacheTimeInfo findByKey(final String entityType) {
    final String _sql = "select * from APP_CACHE_TIME where entity_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so a renamed column fails
      // here instead of reading from a wrong index.
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
      final int _cursorIndexOfLastResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfTimeToLive = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final CacheTimeInfo _result;
      if (_cursor.moveToFirst()) {
        _result = new CacheTimeInfo();
        final String _tmpEntityType;
        _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        _result.setEntityType(_tmpEntityType);
        final long _tmpLastResponseTime;
        _tmpLastResponseTime = _cursor.getLong(_cursorIndexOfLastResponseTime);
        _result.setLastResponseTime(_tmpLastResponseTime);
        final long _tmpTimeToLive;
        _tmpTimeToLive = _cursor.getLong(_cursorIndexOfTimeToLive);
        _result.setTimeToLive(_tmpTimeToLive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws; the query
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
