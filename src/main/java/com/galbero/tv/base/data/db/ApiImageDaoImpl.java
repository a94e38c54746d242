package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.model.bradbury.ApiImage;

import java.util.List;

/**
 * Room access to app_api_image (name primary key, imageurl), in the form of the other DAO implementations.
 */
public final class ApiImageDaoImpl implements ApiImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiImage> __insertionAdapterOfApiImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApiImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiImage = new EntityInsertionAdapter<ApiImage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_api_image` (`name`,`imageurl`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiImage value) {
        stmt.bindString(1, value.getName() == null ? "" : value.getName());
        stmt.bindString(2, value.getUrl() == null ? "" : value.getUrl());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM app_api_image";
      }
    };
  }

  @Override
  public void insertAll(List<ApiImage> images) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiImage.insert(images);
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
  public ApiImage getById(String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_api_image WHERE name = ?", 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return new ApiImage(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl")));
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
