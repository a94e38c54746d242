/*
 * Persists service content rows in app_service_content. Each record's nested contents, and the
 * optional nested Ivi part inside them, are flattened into four text columns beside the integer
 * id. The converter classes turn lists and maps into strings on write and parse them back on read.
 * The constructor builds an insert adapter and a shared delete statement; insertAll and deleteAll
 * reuse them, each inside its own transaction. getAll and findById map rows the same way,
 * rebuilding a nested object only when its columns are not all NULL.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.galbero.tv.base.data.db.converters.IntegerListConverter;
import com.galbero.tv.base.data.db.converters.ContentsMapConverter;
import com.galbero.tv.base.data.db.converters.ProviderListConverter;
import com.galbero.tv.base.data.model.app.IviContent;
import com.galbero.tv.base.data.model.app.ServiceContent;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ServiceContentDaoImpl implements ServiceContentDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ServiceContent> insertionAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public ServiceContentDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ServiceContent>(database) {
      @Override
      public String createQuery() {
        // Bind order is id at 1, then tv, content_map, app_versions and paid_types at 2 to 5. A
        // row with a conflicting key is replaced.
        return "INSERT OR REPLACE INTO `app_service_content` (`id`,`tv`,`content_map`,`app_versions`,`paid_types`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ServiceContent value) {
        // The service id is bound as a long with no null branch, so it always gets a value.
        statement.bindLong(1, value.getServiceId());
        final ServiceContent.Contents _tmp;
        _tmp = value.getContents();
        // When contents are null, the else branch below binds all four embedded columns to NULL.
        // The read side relies on that to rebuild null contents.
        if (_tmp != null) {
          final String _tmp_1;
          _tmp_1 = ProviderListConverter.fromList(_tmp.getTv());
          // A converter that returns null produces a NULL column, not an empty string.
          if (_tmp_1 == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, _tmp_1);
          }
          final String _tmp_2;
          _tmp_2 = ContentsMapConverter.fromMap(_tmp.getContentsMap());
          if (_tmp_2 == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, _tmp_2);
          }
          final IviContent _tmp_3;
          _tmp_3 = _tmp.getIvi();
          // With contents present but no Ivi part, only columns 4 and 5 are NULL, while tv and
          // content_map keep their converted values.
          if (_tmp_3 != null) {
            final String _tmp_4;
            _tmp_4 = IntegerListConverter.fromIntegerList(_tmp_3.getAppVersions());
            if (_tmp_4 == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, _tmp_4);
            }
            final String _tmp_5;
            _tmp_5 = ProviderListConverter.fromList(_tmp_3.getPaidTypes());
            if (_tmp_5 == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, _tmp_5);
            }
          } else {
            statement.bindNull(4);
            statement.bindNull(5);
          }
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
        }
      }
    };
    // Shared statement with no WHERE clause, so each run removes every row. It is acquired and
    // released around each deleteAll call.
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM app_service_content";
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteAdapter.acquire();
    database.beginTransaction();
    // endTransaction() and release(stmt) sit in finally, so they run even when the delete throws;
    // setTransactionSuccessful() is reached only when it did not.
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(stmt);
    }
  }

  @Override
  public void insertAll(List<ServiceContent> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is written between beginTransaction() and endTransaction(), and
      // setTransactionSuccessful() is reached only if no row threw.
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ServiceContent> getAll() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns rows in.
    final String _sql = "SELECT * FROM app_service_content";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTv = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tv");
      final int _cursorIndexOfContentsMap = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_map");
      final int _cursorIndexOfAppVersions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final int _cursorIndexOfPaidTypes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "paid_types");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<ServiceContent> _result = new ArrayList<ServiceContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServiceContent _item;
        _item = new ServiceContent();
        final int _tmpServiceId;
        // The id is read with getInt, matching the int the setter takes, although it was written
        // with bindLong.
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        _item.setServiceId(_tmpServiceId);
        final ServiceContent.Contents _tmpContents;
        // Contents stay null only when every embedded column is null
        if (!(_cursor.isNull(_cursorIndexOfTv) && _cursor.isNull(_cursorIndexOfContentsMap) && _cursor.isNull(_cursorIndexOfAppVersions) && _cursor.isNull(_cursorIndexOfPaidTypes))) {
          // Worked case: saving contents whose tv, map and Ivi all convert to null writes four
          // NULLs. Reading that row then gives null contents, not an empty Contents object.
          _tmpContents = new ServiceContent.Contents();
          final String _tmp;
          // Each column goes to its converter even when it alone is NULL, so the converter can
          // receive a null string here.
          _tmp = _cursor.getString(_cursorIndexOfTv);
          _tmpContents.setTv(ProviderListConverter.toList(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfContentsMap);
          _tmpContents.setContentsMap(ContentsMapConverter.toMap(_tmp_1));
          final IviContent _tmpIvi;
          // Ivi is rebuilt only if app_versions or paid_types holds a value. A row with tv set but
          // both Ivi columns NULL gives contents with a null Ivi, mirroring the write branch that
          // binds 4 and 5 to NULL.
          if (!(_cursor.isNull(_cursorIndexOfAppVersions) && _cursor.isNull(_cursorIndexOfPaidTypes))) {
            _tmpIvi = new IviContent();
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAppVersions);
            _tmpIvi.setAppVersions(IntegerListConverter.toIntegerList(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPaidTypes);
            _tmpIvi.setPaidTypes(ProviderListConverter.toList(_tmp_3));
          } else {
            _tmpIvi = null;
          }
          _tmpContents.setIvi(_tmpIvi);
        } else {
          _tmpContents = null;
        }
        _item.setContents(_tmpContents);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called on every path, including when an exception is
      // thrown.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ServiceContent findById(int id) {
    // The first matching row is mapped. When no row has this id, the method returns null.
    final String _sql = "SELECT * FROM app_service_content WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTv = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tv");
      final int _cursorIndexOfContentsMap = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_map");
      final int _cursorIndexOfAppVersions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final int _cursorIndexOfPaidTypes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "paid_types");
      final ServiceContent _result;
      if(_cursor.moveToFirst()) {
        // The row mapping below repeats getAll's step for step. A column added to the table must
        // be mapped in both methods to read back the same way.
        _result = new ServiceContent();
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        _result.setServiceId(_tmpServiceId);
        final ServiceContent.Contents _tmpContents;
        // Contents stay null only when every embedded column is null
        if (!(_cursor.isNull(_cursorIndexOfTv) && _cursor.isNull(_cursorIndexOfContentsMap) && _cursor.isNull(_cursorIndexOfAppVersions) && _cursor.isNull(_cursorIndexOfPaidTypes))) {
          _tmpContents = new ServiceContent.Contents();
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfTv);
          _tmpContents.setTv(ProviderListConverter.toList(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfContentsMap);
          _tmpContents.setContentsMap(ContentsMapConverter.toMap(_tmp_1));
          final IviContent _tmpIvi;
          if (!(_cursor.isNull(_cursorIndexOfAppVersions) && _cursor.isNull(_cursorIndexOfPaidTypes))) {
            _tmpIvi = new IviContent();
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAppVersions);
            _tmpIvi.setAppVersions(IntegerListConverter.toIntegerList(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPaidTypes);
            _tmpIvi.setPaidTypes(ProviderListConverter.toList(_tmp_3));
          } else {
            _tmpIvi = null;
          }
          _tmpContents.setIvi(_tmpIvi);
        } else {
          _tmpContents = null;
        }
        _result.setContents(_tmpContents);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees them even when a converter
      // throws during mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
