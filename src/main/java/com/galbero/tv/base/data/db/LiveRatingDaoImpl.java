/*
 * Keeps a rating per channel in the live_rating table. insertAll writes a list in one transaction
 * and replaces conflicting rows, getAll reads every row back, and deleteAll empties the table with
 * a shared, compiled DELETE statement. Rows are rebuilt through LiveRating's two-argument
 * constructor, with channel_id read as an int and rating as a double.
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

import com.galbero.tv.base.data.model.app.LiveRating;

import java.util.ArrayList;
import java.util.List;

public final class LiveRatingDaoImpl implements LiveRatingDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<LiveRating> insertionAdapter;

  /**
   * Shared compiled DELETE; deleteAll acquires it and returns it in finally.
   */
  private final SharedSQLiteStatement clearAdapter;

  public LiveRatingDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<LiveRating>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_rating` (`channel_id`,`rating`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LiveRating value) {
        // Index 1 is channel_id and index 2 is rating, following the column order in the INSERT.
        statement.bindLong(1, value.getChannelId());
        statement.bindDouble(2, value.getRating());
      }
    };
    this.clearAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LIVE_RATING";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is taken before beginTransaction() and released in finally, so it is
    // returned even if the delete throws.
    final SupportSQLiteStatement _stmt = clearAdapter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearAdapter.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<LiveRating> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The list goes in as one transaction, so an exception partway through leaves none of the
      // rows committed.
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<LiveRating> getAll() {
    final String _sql = "select * from LIVE_RATING";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      // Sized to the row count; an empty table gives an empty list.
      final List<LiveRating> _result = new ArrayList<LiveRating>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveRating _item;
        final int _tmpChannelId;
        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        final double _tmpRating;
        _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        _item = new LiveRating(_tmpChannelId,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
