/*
 * Stores UserInfo rows in app_user through Room. insert writes fourteen columns via INSERT OR
 * REPLACE, deleteAll empties the table, get reads one row, and observeCount streams the row count.
 * Booleans are written as 1 or 0 and read back as true for any non-zero value, while int fields go
 * through bindLong and getInt. The insert and the delete each wrap their statement in a
 * transaction. observeCount reruns its query whenever Room invalidates APP_USER.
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

import com.galbero.tv.base.data.model.app.UserInfo;

import java.util.concurrent.Callable;

public final class UserInfoDaoImpl implements UserInfoDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for each insert; under INSERT OR REPLACE, a UserInfo that conflicts
   * on a key replaces the stored row.
   */
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_user` (`id`,`uid`,`iid`,`mdisdn`,`email`,`push`,`date_reg`,`verimatrix_id`,`device_name`,`cohort`,`request_app_rating`,`pincode`,`pincode_attempts`,`obverix_token`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Each getter must stay aligned with the column at the same position in the list above:
        // slot N binds the Nth column, so reordering one side without the other stores values in
        // the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUID());
        }
        if (value.getIID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIID());
        }
        if (value.getMSISDN() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMSISDN());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        final int _tmp;
        // push is stored as 1 for true and 0 for false; get() reverses this with != 0.
        _tmp = value.isPush() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getRegistrationDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRegistrationDate());
        }
        if (value.getVerimatrixId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVerimatrixId());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceName());
        }
        // Cohort and pincodeAttempts are ints widened to long and always bound, since a primitive
        // cannot be null.
        stmt.bindLong(10, value.getCohort());
        final int _tmp_1;
        _tmp_1 = value.isRequestAppRating() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getPincode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPincode());
        }
        stmt.bindLong(13, value.getPincodeAttempts());
        if (value.getObverixToken() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getObverixToken());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from APP_USER";
      }
    };
  }

  @Override
  public void insert(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row commits only if the write succeeds; a failed insert rolls back and leaves the
      // table as it was.
      __insertionAdapterOfUserInfo.insert(userInfo);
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
      // Deletes every user row, and the removed-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UserInfo get() {
    // LIMIT 1 without ORDER BY means that when several rows exist, SQLite decides which one is
    // returned.
    final String _sql = "select * from APP_USER limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUID = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIID = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfMSISDN = CursorUtil.getColumnIndexOrThrow(_cursor, "mdisdn");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPush = CursorUtil.getColumnIndexOrThrow(_cursor, "push");
      final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_reg");
      final int _cursorIndexOfVerimatrixId = CursorUtil.getColumnIndexOrThrow(_cursor, "verimatrix_id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfCohort = CursorUtil.getColumnIndexOrThrow(_cursor, "cohort");
      final int _cursorIndexOfRequestAppRating = CursorUtil.getColumnIndexOrThrow(_cursor, "request_app_rating");
      final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
      final int _cursorIndexOfPincodeAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode_attempts");
      final int _cursorIndexOfObverixToken = CursorUtil.getColumnIndexOrThrow(_cursor, "obverix_token");
      final UserInfo _result;
      // An empty table yields null rather than a default UserInfo.
      if (_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUID;
        _tmpUID = _cursor.getString(_cursorIndexOfUID);
        _result.setUID(_tmpUID);
        final String _tmpIID;
        _tmpIID = _cursor.getString(_cursorIndexOfIID);
        _result.setIID(_tmpIID);
        final String _tmpMSISDN;
        _tmpMSISDN = _cursor.getString(_cursorIndexOfMSISDN);
        _result.setMSISDN(_tmpMSISDN);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final boolean _tmpPush;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPush);
        // Any non-zero stored value reads as true, so 2 maps to true and 0 to false;
        // request_app_rating below follows the same rule.
        _tmpPush = _tmp != 0;
        _result.setPush(_tmpPush);
        final String _tmpRegistrationDate;
        _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
        _result.setRegistrationDate(_tmpRegistrationDate);
        final String _tmpVerimatrixId;
        _tmpVerimatrixId = _cursor.getString(_cursorIndexOfVerimatrixId);
        _result.setVerimatrixId(_tmpVerimatrixId);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.setDeviceName(_tmpDeviceName);
        final int _tmpCohort;
        _tmpCohort = _cursor.getInt(_cursorIndexOfCohort);
        _result.setCohort(_tmpCohort);
        final boolean _tmpRequestAppRating;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRequestAppRating);
        _tmpRequestAppRating = _tmp_1 != 0;
        _result.setRequestAppRating(_tmpRequestAppRating);
        final String _tmpPincode;
        _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
        _result.setPincode(_tmpPincode);
        final int _tmpPincodeAttempts;
        _tmpPincodeAttempts = _cursor.getInt(_cursorIndexOfPincodeAttempts);
        _result.setPincodeAttempts(_tmpPincodeAttempts);
        final String _tmpObverixToken;
        _tmpObverixToken = _cursor.getString(_cursorIndexOfObverixToken);
        _result.setObverixToken(_tmpObverixToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public io.reactivex.Flowable<Integer> observeCount() {
    final String _sql = "select count(*) from APP_USER";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement is shared by every run of call(). call() closes only its cursor and leaves
    // release() on the statement to finalize.
    return RxRoom.createFlowable(__db, false, new String[] {"APP_USER"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always returns one non-null row, so call() yields an Integer: for example 1
          // after insert and 0 after deleteAll. This runs on subscription and again after each
          // change to APP_USER.
          if(_cursor.moveToFirst()) {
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
