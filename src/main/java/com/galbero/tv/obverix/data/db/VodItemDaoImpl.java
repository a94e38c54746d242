/*
 * Maps ObverixVodItem objects to and from rows of the obverix_vod_item table for Room. Writes go
 * through an insertion adapter that binds sixteen columns in a fixed order, turning the providers
 * and frames lists into strings with ProviderListConverter. getById reverses that mapping column
 * by column and turns those strings back into lists. insertAll and deleteAll each wrap their
 * statement in one transaction, while getById runs a single query and returns null when no row
 * matches.
 */
package com.galbero.tv.obverix.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.data.db.converters.ProviderListConverter;

/**
 * Room data access for vod items stored in obverix_vod_item.
 */
@SuppressWarnings("unchecked")
public final class VodItemDaoImpl implements VodItemDao {
  private final RoomDatabase __db;

  /**
   * Binds one ObverixVodItem per run; the column list in its query, the bind positions and the
   * reads in getById must stay in step, so adding a column means changing all three.
   */
  private final EntityInsertionAdapter<ObverixVodItem> __insertionAdapterOfObverixVodItem;

  /**
   * Shared compiled delete statement that deleteAll borrows and hands back around each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VodItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObverixVodItem = new EntityInsertionAdapter<ObverixVodItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites an existing row whose key collides with the new one rather
        // than throwing; desc is back-quoted because DESC is an SQL keyword.
        return "INSERT OR REPLACE INTO `obverix_vod_item` (`id`,`title`,`kp_rating`,`imdb_rating`,`service_id`,`play_url`,`season_cnt`,`duration`,`poster`,`type`,`years`,`desc`,`copyright`,`sort_number`,`providers`,`frames`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixVodItem value) {
        // The primitive fields (id, service id, season count, sort number) are bound directly,
        // while each object field is checked and bound as SQL NULL when null, since bindString and
        // bindLong take no null value.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getKinopoiskRating() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKinopoiskRating());
        }
        if (value.getImdbRating() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImdbRating());
        }
        stmt.bindLong(5, value.getServiceId());
        if (value.getPlayUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPlayUrl());
        }
        stmt.bindLong(7, value.getSeasonsCount());
        // Duration is an Integer, so unlike the other numbers it can be stored as NULL; getById
        // keeps that apart from zero by checking isNull.
        if (value.getDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDuration());
        }
        if (value.getPoster() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPoster());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getYears() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYears());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getCopyright() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCopyright());
        }
        stmt.bindLong(14, value.getSortNumber());
        final String _tmp;
        // The provider list is stored as one string made by the converter, and a null result from
        // the converter is written as NULL.
        _tmp = ProviderListConverter.fromList(value.getProviders());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1;
        // Frames use the same converter as providers, so both columns share one string format.
        _tmp_1 = ProviderListConverter.fromList(value.getFrames());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from OBVERIX_VOD_ITEM";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ObverixVodItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items of one call share a transaction, so a failure on any item rolls back the whole
      // batch.
      __insertionAdapterOfObverixVodItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed here and returned in the finally block so the compiled statement can serve the next
    // call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every vod item row in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public ObverixVodItem getById(Integer id) {
    // The upper-case table name still matches obverix_vod_item because SQLite table names
    // ignore case.
    final String _sql = "select * from OBVERIX_VOD_ITEM where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and since id = NULL is never true in SQL, the query then matches
    // no row and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once before reading; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfKinopoiskRating = CursorUtil.getColumnIndexOrThrow(_cursor, "kp_rating");
      final int _cursorIndexOfImdbRating = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_rating");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "play_url");
      final int _cursorIndexOfSeasonsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "season_cnt");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfYears = CursorUtil.getColumnIndexOrThrow(_cursor, "years");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_number");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final int _cursorIndexOfFrames = CursorUtil.getColumnIndexOrThrow(_cursor, "frames");
      final ObverixVodItem _result;
      // Only the first matching row is read and any further rows are ignored; no row at all gives
      // null.
      if(_cursor.moveToFirst()) {
        _result = new ObverixVodItem();
        final int _tmpId;
        // The primitive int fields are read with getInt directly; only duration checks isNull,
        // because only it is an Integer that can hold null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpKinopoiskRating;
        _tmpKinopoiskRating = _cursor.getString(_cursorIndexOfKinopoiskRating);
        _result.setKinopoiskRating(_tmpKinopoiskRating);
        final String _tmpImdbRating;
        _tmpImdbRating = _cursor.getString(_cursorIndexOfImdbRating);
        _result.setImdbRating(_tmpImdbRating);
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        _result.setServiceId(_tmpServiceId);
        final String _tmpPlayUrl;
        _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _result.setPlayUrl(_tmpPlayUrl);
        final int _tmpSeasonsCount;
        _tmpSeasonsCount = _cursor.getInt(_cursorIndexOfSeasonsCount);
        _result.setSeasonsCount(_tmpSeasonsCount);
        final Integer _tmpDuration;
        // isNull is checked first so a stored NULL comes back as null rather than as a number.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final String _tmpPoster;
        _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        _result.setPoster(_tmpPoster);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpYears;
        _tmpYears = _cursor.getString(_cursorIndexOfYears);
        _result.setYears(_tmpYears);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpCopyright;
        _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
        _result.setCopyright(_tmpCopyright);
        final int _tmpSortNumber;
        _tmpSortNumber = _cursor.getInt(_cursorIndexOfSortNumber);
        _result.setSortNumber(_tmpSortNumber);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfProviders);
        // The stored string is turned back into a list by the same converter used when writing, so
        // its toList and fromList must stay inverse to each other.
        _result.setProviders(ProviderListConverter.toList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFrames);
        _result.setFrames(ProviderListConverter.toList(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is closed and the pooled query returned in
      // every case.
      _cursor.close();
      _statement.release();
    }
  }
}
