/*
 * Stores and queries program guide rows in the live_epg table through Room. insertAll writes a
 * list in one transaction, and clear deletes every row. Two read methods return a channel's
 * programs that are airing at, or starting after, a given UTC-seconds time, sorted by start.
 * getProgramsInRange adds an exclusive upper bound on start time, while getProgramsAt has none.
 * The insert adapter and the delete statement are built once in the constructor and reused by each
 * call.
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

import com.galbero.tv.base.data.model.app.EpgItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgDaoImpl implements EpgDao {
  private final RoomDatabase __db;

  // Binds an EpgItem to the seven-column upsert; it is built once and reused for every insertAll.
  private final EntityInsertionAdapter<EpgItem> __insertionAdapterOfEpgItem;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public EpgDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgItem = new EntityInsertionAdapter<EpgItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a refreshed guide overwrite rows with a clashing key instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `live_epg` (`id`,`channel_id`,`program_id`,`title`,`start_at`,`end_at`,`entity_type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgItem value) {
        // Id, program id and both times are primitives, so they are always bound; only the string
        // columns can become NULL.
        stmt.bindLong(1, value.getId());
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        stmt.bindLong(3, value.getProgramId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getStartUtcSeconds());
        stmt.bindLong(6, value.getEndUtcSeconds());
        if (value.getEntityType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntityType());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM live_epg";
      }
    };
  }

  @Override
  public void insertAll(List<EpgItem> items) {
    // Throws if called from inside a suspending Room transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted under one transaction, so either every item is committed or, on
      // an exception, none are.
      __insertionAdapterOfEpgItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // the pooled statement returns even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<EpgItem> getProgramsInRange(String channelId, long utcSeconds, long end, int limit) {
    // A row matches when it is airing at the given time (started at or before it and ending after
    // it) or starts at or after it, and it also starts before end. Example with time 1000 and end
    // 5000: 900–1100 and 1200–1300 match. 800–1000 does not, since its end_at is not above 1000,
    // and 5000–5600 does not, since its start is not below 5000.
    final String _sql = "SELECT * FROM live_epg WHERE channel_id = ? AND ((start_at  <= ? AND end_at > ?) OR start_at >= ?) AND (start_at < ?) ORDER BY start_at LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    // The same instant fills placeholders 2, 3 and 4 because each ? is bound separately by
    // position.
    _statement.bindLong(_argIndex, utcSeconds);
    _argIndex = 3;
    _statement.bindLong(_argIndex, utcSeconds);
    _argIndex = 4;
    _statement.bindLong(_argIndex, utcSeconds);
    _argIndex = 5;
    _statement.bindLong(_argIndex, end);
    _argIndex = 6;
    // SQLite treats a negative LIMIT as no limit, so passing -1 returns every matching row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartUtcSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at");
      final int _cursorIndexOfEndUtcSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<EpgItem> _result = new ArrayList<EpgItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgItem _item;
        _item = new EpgItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final int _tmpProgramId;
        _tmpProgramId = _cursor.getInt(_cursorIndexOfProgramId);
        _item.setProgramId(_tmpProgramId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpStartUtcSeconds;
        _tmpStartUtcSeconds = _cursor.getLong(_cursorIndexOfStartUtcSeconds);
        _item.setStartUtcSeconds(_tmpStartUtcSeconds);
        final long _tmpEndUtcSeconds;
        _tmpEndUtcSeconds = _cursor.getLong(_cursorIndexOfEndUtcSeconds);
        _item.setEndUtcSeconds(_tmpEndUtcSeconds);
        final String _tmpEntityType;
        _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        _item.setEntityType(_tmpEntityType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released in finally whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EpgItem> getProgramsAt(String channelId, long utcSeconds, int limit) {
    // Same airing-or-upcoming filter as getProgramsInRange, but without the start_at < end bound,
    // so the limit is the only cap; with time 1000, a program at 5000–5600 now matches.
    final String _sql = "SELECT * FROM live_epg WHERE channel_id = ? AND ((start_at <= ? AND end_at > ?) OR start_at >= ?) ORDER BY start_at LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, utcSeconds);
    _argIndex = 3;
    _statement.bindLong(_argIndex, utcSeconds);
    _argIndex = 4;
    _statement.bindLong(_argIndex, utcSeconds);
    _argIndex = 5;
    // The limit is the fifth placeholder here, since this query has no end bound.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartUtcSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at");
      final int _cursorIndexOfEndUtcSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
      final List<EpgItem> _result = new ArrayList<EpgItem>(_cursor.getCount());
      // Rows arrive in start_at order, so the first item is the match with the earliest start.
      while(_cursor.moveToNext()) {
        final EpgItem _item;
        _item = new EpgItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final int _tmpProgramId;
        _tmpProgramId = _cursor.getInt(_cursorIndexOfProgramId);
        _item.setProgramId(_tmpProgramId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpStartUtcSeconds;
        _tmpStartUtcSeconds = _cursor.getLong(_cursorIndexOfStartUtcSeconds);
        _item.setStartUtcSeconds(_tmpStartUtcSeconds);
        final long _tmpEndUtcSeconds;
        _tmpEndUtcSeconds = _cursor.getLong(_cursorIndexOfEndUtcSeconds);
        _item.setEndUtcSeconds(_tmpEndUtcSeconds);
        final String _tmpEntityType;
        _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        _item.setEntityType(_tmpEntityType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
