/*
 * Stores and reads ApiUrl rows in the app_api_url table through Room. Writes go through one
 * insertion adapter inside a transaction, and a row that conflicts on a key is replaced instead of
 * failing. Reads map the four columns name, protocol, host and path onto a fresh ApiUrl through
 * setters, so a NULL column becomes a null field. The blocking reads build a list or a single
 * object straight from a cursor. The observe methods wrap the same mapping in an RxJava Flowable
 * that Room runs again whenever it reports a change to APP_API_URL. Each blocking call first
 * asserts that it is not inside a suspending transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.model.bradbury.ApiUrl;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ApiUrlDaoImpl implements ApiUrlDao {
  /**
   * Shared by every method; the insertion adapter and all queries run against this database.
   */
  private final RoomDatabase database;

  /**
   * Built once per DAO and reused on each insert; with INSERT OR REPLACE, inserting an ApiUrl
   * whose key already exists overwrites the stored row.
   */
  private final EntityInsertionAdapter<ApiUrl> insertionAdapter;

  public ApiUrlDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ApiUrl>(__db) {
      @Override
      public String createQuery() {
        // The four placeholders are filled in bind() in this column order, 1 to 4.
        return "INSERT OR REPLACE INTO `app_api_url` (`name`,`protocol`,`host`,`path`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ApiUrl value) {
        // Each string is bound as SQL NULL when it is absent, because bindString does not accept
        // null.
        if (value.name() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.name());
        }
        if (value.protocol() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.protocol());
        }
        if (value.host() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.host());
        }
        if (value.path() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.path());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from APP_API_URL";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<ApiUrl>> observeAll() {
    final String _sql = "select * from APP_API_URL";
    // Takes no bind arguments; the statement is reused on every re-run of the callable, not
    // released after one query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the query outside a transaction; Room calls call() again and emits a new
    // list after each change it reports for APP_API_URL.
    return RxRoom.createFlowable(database, false, new String[]{"APP_API_URL"}, new Callable<List<ApiUrl>>() {
      @Override
      public List<ApiUrl> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once per run rather than per row; getColumnIndexOrThrow
          // throws if the result lacks one of the columns.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<ApiUrl> _result = new ArrayList<ApiUrl>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ApiUrl _item;
            _item = new ApiUrl();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpProtocol;
            _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
            _item.setProtocol(_tmpProtocol);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            _item.setHost(_tmpHost);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Because the Flowable keeps re-running the same query, the statement is released only
        // when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(List<ApiUrl> moviesMedia) {
    database.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so rows are committed together or, on an
    // exception, not at all.
    database.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful() is skipped, but endTransaction() still runs in
      // finally.
      insertionAdapter.insert(moviesMedia);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ApiUrl findByKey(String name) {
    final String _sql = "select * from APP_API_URL where name = ? ";
    // One slot, filled with the name below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL matches no row in SQL, so a null key always returns
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    database.assertNotSuspendingTransaction();
    final ApiUrl _result;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      // Only the first matching row is mapped; when nothing matches the method returns null
      // instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new ApiUrl();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpProtocol;
        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
        _result.setProtocol(_tmpProtocol);
        final String _tmpHost;
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
        _result.setHost(_tmpHost);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
      // The statement belongs to this single call, so it is released together with the cursor.
      _statement.release();
    }
    return _result;
  }

  @Override
  public Flowable<List<ApiUrl>> observeByKey(String name) {
    final String _sql = "select * from APP_API_URL where name = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return RxRoom.createFlowable(database, false, new String[]{"APP_API_URL"}, new Callable<List<ApiUrl>>() {
      @Override
      public List<ApiUrl> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final List<ApiUrl> _result = new ArrayList<ApiUrl>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ApiUrl _item;
            _item = new ApiUrl();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpProtocol;
            _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
            _item.setProtocol(_tmpProtocol);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            _item.setHost(_tmpHost);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ApiUrl> getAll() {
    // Sorted by name descending, so stored names "b", "a", "c" come back as c, b, a.
    final String _sql = "select * from APP_API_URL order by name desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final List<ApiUrl> _result = new ArrayList<ApiUrl>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiUrl _item;
        _item = new ApiUrl();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpProtocol;
        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
        _item.setProtocol(_tmpProtocol);
        final String _tmpHost;
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
        _item.setHost(_tmpHost);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
