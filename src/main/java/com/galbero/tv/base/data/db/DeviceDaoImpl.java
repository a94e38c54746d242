/*
 * Reads and writes Device rows in the app_device table through Room. Inserts use one reusable
 * insertion adapter, while the name update and both deletes use shared prepared statements built
 * once in the constructor. Reads acquire a pooled query on each call. Each write opens and closes
 * its own transaction within the same method. Each row-returning read maps the iid, device_name
 * and registration_date columns onto a new Device. The two observe methods return Flowables that
 * rerun their query whenever Room reports a change to the APP_DEVICE table.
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

import com.galbero.tv.base.data.model.app.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeviceDaoImpl implements DeviceDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against; each
   * beginTransaction here is paired with an endTransaction in a finally block on this same object.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every insertAll call; under INSERT OR REPLACE, a row that
   * collides on a unique or primary key is deleted and replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  /**
   * The SQL puts device_name in slot 1 and iid in slot 2, so updateDeviceName binds name first and
   * iid second, the reverse of its parameter order.
   */
  private final SharedSQLiteStatement __updateAdapterOfDevice;

  /**
   * acquire() hands out the shared compiled statement; the matching release() in deleteDevice lets
   * the next caller reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_device` (`iid`,`device_name`,`registration_date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        // Slots 1 to 3 follow the column order in createQuery, and a null getter binds SQL NULL
        // instead of throwing.
        if (value.getIid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRegistrationDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegistrationDate());
        }
      }
    };
    this.__updateAdapterOfDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // COLLATE NOCASE on the bound value makes the iid match ignore ASCII letter case, so an
        // iid of "AB12" updates a row stored as "ab12".
        return "update APP_DEVICE set device_name = ? where iid = ? collate nocase";
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from APP_DEVICE where iid = ? collate nocase";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from APP_DEVICE";
      }
    };
  }

  @Override
  public void insertAll(final List<Device> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful() is reached only when every row was written. endTransaction() sits
    // in finally and runs whether or not a write threw.
    try {
      // Each device in the list goes through the same compiled statement; an empty list writes
      // nothing and still commits.
      __insertionAdapterOfDevice.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final String iid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    // Binding happens before the transaction opens; a null iid binds NULL, and because iid = NULL
    // is never true in SQL, deleteDevice(null) removes no rows.
    if (iid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, iid);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so deleting an iid that is not stored completes without
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction in the same finally, so the shared statement is returned
      // even when the delete threw.
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause every row goes; the removed-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Device getDevice(final String iid) {
    final String _sql = "select * from APP_DEVICE where iid = ? collate nocase";
    // acquire(sql, 1) takes a pooled query sized for one argument, and release() in the finally
    // block hands it back after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so a renamed or missing column makes this throw
      // rather than read the wrong slot.
      final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_date");
      final Device _result;
      // Only the first row SQLite returns is mapped, so with case-insensitive matching any further
      // rows that differ only in letter case are ignored; no match gives null.
      if (_cursor.moveToFirst()) {
        _result = new Device();
        final String _tmpIid;
        _tmpIid = _cursor.getString(_cursorIndexOfIid);
        _result.setIid(_tmpIid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpRegistrationDate;
        _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
        _result.setRegistrationDate(_tmpRegistrationDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every device except the one with the given iid
  @Override
  public List<Device> getDevicesByGroup(final String uid) {
    // A null uid binds NULL, and iid != NULL is never true, so the result is empty. With stored
    // iids "A", "b" and "B" and uid "b", only "A" comes back because the comparison ignores case.
    final String _sql = "select * from APP_DEVICE where iid != ? collate nocase order by registration_date asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_date");
      // getCount sizes the list up front; moveToNext starts from before the first row, so the loop
      // visits every row exactly once.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        final String _tmpIid;
        _tmpIid = _cursor.getString(_cursorIndexOfIid);
        _item.setIid(_tmpIid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRegistrationDate;
        _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
        _item.setRegistrationDate(_tmpRegistrationDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Device> getAll() {
    // No arguments, so the pooled query is acquired with zero slots; the ordering matches
    // getDevicesByGroup and observeAllDevices.
    final String _sql = "select * from APP_DEVICE order by registration_date asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_date");
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        final String _tmpIid;
        _tmpIid = _cursor.getString(_cursorIndexOfIid);
        _item.setIid(_tmpIid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRegistrationDate;
        _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
        _item.setRegistrationDate(_tmpRegistrationDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countDevices(final List<String> iids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select count(*) c from APP_DEVICE where iid in (");
    // The IN list is built at call time: for three iids the SQL becomes "... in (?,?,?) collate
    // nocase" and three values are bound in list order. A null list throws a NullPointerException
    // on size().
    final int _inputSize = iids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") collate nocase");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : iids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY yields one row, so column 0 normally holds the count; the 0
      // branch covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateDeviceName(final String iid, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfDevice.acquire();
    // Name goes to slot 1 and iid to slot 2 to match SET-then-WHERE. A null name stores NULL, and
    // a null iid matches no row.
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (iid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, iid);
    }
    __db.beginTransaction();
    try {
      // The updated-row count is ignored, so an unknown iid changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateAdapterOfDevice.release(_stmt);
    }
  }

  @Override
  public io.reactivex.Flowable<List<Device>> observeAllDevices() {
    final String _sql = "select * from APP_DEVICE order by registration_date asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement is built once and shared by every run of call(). call() closes only its own
    // cursor and leaves release() on the statement to finalize.
    return RxRoom.createFlowable(__db, false, new String[] {"APP_DEVICE"}, new Callable<List<Device>>() {
      @Override
      public List<Device> call() throws Exception {
        // Runs on subscription and again each time Room invalidates APP_DEVICE, so each emission
        // is a freshly built list; an empty table emits an empty list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_date");
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Device _item;
            _item = new Device();
            final String _tmpIid;
            _tmpIid = _cursor.getString(_cursorIndexOfIid);
            _item.setIid(_tmpIid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpRegistrationDate;
            _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
            _item.setRegistrationDate(_tmpRegistrationDate);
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
  public io.reactivex.Flowable<Device> observeDevice(final String iid) {
    final String _sql = "select * from APP_DEVICE where iid = ? collate nocase";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iid == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The iid is bound once here, so every rerun of call() looks up the same iid.
      _statement.bindString(_argIndex, iid);
    }
    return RxRoom.createFlowable(__db, false, new String[] {"APP_DEVICE"}, new Callable<Device>() {
      @Override
      public Device call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_date");
          final Device _result;
          // With no matching row call() returns null; RxRoom wraps call() in a Maybe, so that run
          // emits nothing instead of emitting null.
          if(_cursor.moveToFirst()) {
            _result = new Device();
            final String _tmpIid;
            _tmpIid = _cursor.getString(_cursorIndexOfIid);
            _result.setIid(_tmpIid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpRegistrationDate;
            _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
            _result.setRegistrationDate(_tmpRegistrationDate);
          } else {
            _result = null;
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
}
