/*
 * Implements LikeInfoDao over the app_like table with Room's runtime classes. Writes block the
 * caller inside their own transaction, one-shot reads map a cursor into LikeInfo lists, and the
 * observe methods return RxJava Flowables that Room re-queries when the table changes. The
 * constructor builds one insertion adapter and three shared delete statements, all bound to the
 * given RoomDatabase. Each delete acquires its statement, binds it, runs it between begin and end
 * transaction, then releases it. Row mapping turns the app_versions text column into an integer
 * list and back through IntegerListConverter.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.db.converters.IntegerListConverter;
import com.galbero.tv.base.data.model.app.LikeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the app_like table.
 */
public final class AppLikeDaoAlt implements LikeInfoDao {
  /**
   * Every query, statement and transaction in this class goes through this database, and the
   * constructor binds the adapter and shared statements to it.
   */
  private final RoomDatabase __db;

  /**
   * Writes LikeInfo rows with the INSERT OR REPLACE statement below; both insert and insertAll use
   * it.
   */
  private final EntityInsertionAdapter<LikeInfo> __insertionAdapterOfLikeInfo;

  /**
   * This compiled statement is reused across deleteAll calls; acquire() and release() bracket each
   * use so the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The shared statement for deleteByType has one placeholder, for entity_type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  /**
   * In the shared statement for deleteByEntity, placeholder 1 takes entity_id and placeholder 2
   * takes entity_type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEntity;

  /**
   * The constructor only builds the adapter and statements; no SQL runs here.
   */
  public AppLikeDaoAlt(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikeInfo = new EntityInsertionAdapter<LikeInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
        // key before writing this one, so re-inserting a like with the same key overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `app_like` (`id`,`date`,`entity_type`,`entity_id`,`app_versions`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeInfo value) {
        // Placeholders follow the column order in createQuery(): 1 id, 2 date, 3 entity_type, 4
        // entity_id, 5 app_versions. Each null string is bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityId());
        }
        final String _tmp;
        // app_versions is stored as the single text value IntegerListConverter produces, and a
        // null result from the converter is written as NULL.
        _tmp = IntegerListConverter.fromIntegerList(value.getAppVersions());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    // These delete queries spell the table APP_LIKE, which SQLite resolves to the same table as
    // app_like because table names are case-insensitive.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from APP_LIKE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from APP_LIKE where entity_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from APP_LIKE where entity_id = ? AND entity_type = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // This is Room's guard against running a blocking call inside a suspending transaction. It
    // runs first, so a violation throws before any statement or transaction is opened.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    // setTransactionSuccessful() is reached only when the delete returns without throwing.
    // endTransaction() and then the statement release run either way.
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Every element of infoList goes through the same adapter. An empty list leaves the table
   * unchanged, and a failure on any row rolls back the rows this call already wrote.
   */
  @Override
  public void insertAll(List<LikeInfo> infoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All rows share one try block: setTransactionSuccessful() follows only after every row is
    // written, and endTransaction() runs even if one of them throws.
    try {
      __insertionAdapterOfLikeInfo.insert(infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LikeInfo> getByType(String type) {
    // date is written and read as a string, so DESC follows SQLite's text comparison of the stored
    // values rather than a parsed time. A null type binds NULL, and entity_type = NULL matches no
    // row, so the result is empty.
    final String _sql = "SELECT * FROM app_like WHERE entity_type = ? ORDER BY date DESC";
    // The query object comes from a pool with room for one argument, and the finally block hands
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs directly, with no sorting wrapper and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      // The list is sized to the row count up front, and no matching rows give an empty list
      // rather than null.
      final List<LikeInfo> _result = new ArrayList<LikeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LikeInfo _item;
        _item = new LikeInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        // This reverses the converter used in bind(), turning the stored text back into the list
        // of app versions; a NULL column reaches the converter as null.
        _item.setAppVersions(IntegerListConverter.toIntegerList(_cursor.getString(_cursorIndexOfAppVersions)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before release() on the statement, and both run even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public io.reactivex.Flowable<Integer> observeCount() {
    // count(*) covers the whole table, and the trailing order by does not change the single value
    // returned.
    final String _sql = "select count(*) from APP_LIKE order by date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on subscription and again each time Room reports a change to APP_LIKE, so
    // subscribers see a fresh count after each insert or delete made through this database.
    return RxRoom.createFlowable(__db, false, new String[]{"APP_LIKE"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The result is null when the cursor has no row or its value is NULL; otherwise it is
          // the count, so three rows give 3.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes every row whose entity_type equals type, in its own transaction. A null type binds
   * NULL, which matches no row, so nothing is deleted.
   */
  @Override
  public void deleteByType(String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    int _argIndex = 1;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    // Binding happens before the transaction begins. The statement stays acquired until after
    // endTransaction(), so it is held while the delete commits or rolls back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  /**
   * Emits the number of likes for one entity of one type and re-queries on each change to
   * app_like; no matching row gives 0.
   */
  @Override
  public io.reactivex.Flowable<Integer> observeCountByEntity(String entityId, String entityType) {
    final String _sql = "SELECT count(*) FROM app_like WHERE entity_id = ? AND entity_type = ?";
    // Both arguments are bound once, before the Flowable exists, so every re-run of call() uses
    // the same entityId and entityType.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    _argIndex = 2;
    if (entityType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityType);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"app_like"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() never runs release(). The statement has to stay bound across re-runs, so release()
      // waits for finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes the rows that match both entityId and entityType. If either argument is null nothing
   * is deleted, because SQL equality with NULL is never true.
   */
  @Override
  public void deleteByEntity(String entityId, String entityType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEntity.acquire();
    int _argIndex = 1;
    if (entityId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, entityId);
    }
    _argIndex = 2;
    if (entityType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, entityType);
    }
    // As in deleteByType, the statement is bound before the transaction and released after it
    // ends.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByEntity.release(_stmt);
    }
  }

  /**
   * Reads one slice of the table: with _limit 20 and _offset 40, SQLite skips 40 rows and returns
   * up to the next 20. No ORDER BY is given, so the slice follows SQLite's own row order. SQLite
   * reads a negative _limit as no upper bound.
   */
  @Override
  public List<LikeInfo> getPage(int _limit, int _offset) {
    final String _sql = "SELECT * FROM app_like LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The ints are bound as longs, with placeholder 1 for LIMIT and 2 for OFFSET, matching their
    // order in the SQL.
    _statement.bindLong(_argIndex, _limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, _offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final List<LikeInfo> _result = new ArrayList<LikeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LikeInfo _item;
        _item = new LikeInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        _item.setAppVersions(IntegerListConverter.toIntegerList(_cursor.getString(_cursorIndexOfAppVersions)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams the likes whose entity_type is any of the given values, sorted by the date string in
   * descending order, and re-queries on each change to app_like. The SQL and its bindings are
   * fixed when this method runs, so later changes to ids do not reach the stream.
   */
  @Override
  public io.reactivex.Flowable<List<LikeInfo>> observeByTypes(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM app_like WHERE entity_type IN (");
    final int _inputSize = ids.size();
    // Writes one comma-separated placeholder per element; for ids "a" and "b" the SQL becomes
    // SELECT * FROM app_like WHERE entity_type IN (?,?) ORDER BY date DESC.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the IN list holds the only placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound in iteration order starting at index 1; a null element binds NULL, which
    // never matches inside an IN list.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each run of call() opens and closes its own cursor but reuses the same bound statement.
    return RxRoom.createFlowable(__db, false, new String[]{"app_like"}, new Callable<List<LikeInfo>>() {
      @Override
      public List<LikeInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
          final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
          final List<LikeInfo> _result = new ArrayList<LikeInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LikeInfo _item_1;
            _item_1 = new LikeInfo();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setDate(_cursor.getString(_cursorIndexOfDate));
            _item_1.setType(_cursor.getString(_cursorIndexOfType));
            _item_1.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
            _item_1.setAppVersions(IntegerListConverter.toIntegerList(_cursor.getString(_cursorIndexOfAppVersions)));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in observeCountByEntity, release() waits for finalization because call() reuses the
      // bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes one LikeInfo through the shared adapter; a conflicting row is replaced, as the OR
   * REPLACE clause makes SQLite do.
   */
  @Override
  public void insert(LikeInfo info) {
    __db.assertNotSuspendingTransaction();
    // This is the one-row form of insertAll: setTransactionSuccessful() runs only after the row is
    // written, and endTransaction() always runs.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLikeInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
