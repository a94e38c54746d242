/*
 * Maps SavedVodPositionHolder objects to rows of the saved_vod_position table, matched on
 * content_id, serial_id and provider_name or on two of them. The constructor builds an
 * insert-or-replace adapter, a delete adapter keyed on all three columns and three reusable
 * statements that set current_time, delete by serial and provider, or empty the table. Each write
 * method binds its arguments by position and runs inside its own transaction. The four readers
 * bind their keys into a pooled query, copy every column into a new holder, and close the cursor
 * and release the query in finally.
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

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method runs its SQL synchronously on the calling thread.
 */
public final class SavedVodPositionDaoImpl implements SavedVodPositionDao {
  /**
   * Database that every adapter and statement below is built on; its transactions wrap each write
   * and its query helper runs each read.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole holders with INSERT OR REPLACE, so a row that clashes on a unique or primary key
   * is deleted and the new one stored instead of the insert failing; insert and insertAll both go
   * through it.
   */
  private final EntityInsertionAdapter<SavedVodPositionHolder> __insertionAdapterOfSavedVodPositionHolder;

  /**
   * Deletes one row per holder, matched by its content_id, serial_id and provider_name; the
   * holder's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<SavedVodPositionHolder> __deletionAdapterOfSavedVodPositionHolder;

  /**
   * Shared compiled UPDATE of current_time. acquire hands out the statement and release returns it
   * for the next call, so each use must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeByKeys;

  /**
   * Shared DELETE on serial_id and provider_name, used by countByKeyPair.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySerialAndProvider;

  /**
   * Shared DELETE with no WHERE clause, used by clear to remove every row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapters and statements; the constructor runs no SQL itself.
   */
  public SavedVodPositionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter's insert methods acquire this compiled statement, call bind for each holder and
    // execute it, so one statement serves every write.
    this.__insertionAdapterOfSavedVodPositionHolder = new EntityInsertionAdapter<SavedVodPositionHolder>(__db) {
      @Override
      public String createQuery() {
        // The 19 columns listed here fix bind indexes 1 to 19 in bind below. Reordering one side
        // without the other writes values into the wrong columns, and a column change must also
        // reach all four readers.
        return "INSERT OR REPLACE INTO `saved_vod_position` (`content_id`,`serial_id`,`type`,`provider_name`,`content_title`,`indent_id`,`service_id`,`current_time`,`duration`,`image_url`,`app_version`,`season_number`,`episode_number`,`next_content_id`,`next_image_url`,`next_season_number`,`next_episode_number`,`last_watch`,`to_server`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SavedVodPositionHolder value) {
        // Each nullable field gets a null check, so a missing value is stored as SQL NULL.
        if (value.getContentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getContentId());
        }
        if (value.getSerialId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSerialId());
        }
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getType());
        }
        if (value.getProvider() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getProvider());
        }
        if (value.getContentTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getContentTitle());
        }
        // Primitive fields are widened to long for bindLong and have no null case. The next
        // season, next episode and the two dates further down are boxed, so they are checked for
        // null first.
        statement.bindLong(6, value.getIndentId());
        statement.bindLong(7, value.getServiceId());
        statement.bindLong(8, value.getCurrentTimeInSeconds());
        statement.bindLong(9, value.getDurationInSeconds());
        if (value.getImageUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getImageUrl());
        }
        // app_version, season_number and episode_number are bound the same way and read back with
        // getInt.
        statement.bindLong(11, value.getAppVersion());
        statement.bindLong(12, value.getSeasonNumber());
        statement.bindLong(13, value.getEpisodeNumber());
        if (value.getNextContentId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getNextContentId());
        }
        if (value.getNextImageUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getNextImageUrl());
        }
        if (value.getNextSeasonNumber() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getNextSeasonNumber());
        }
        if (value.getNextEpisodeNumber() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, value.getNextEpisodeNumber());
        }
        // last_watch and to_server stay NULL when the holder's date is null, and the readers turn
        // NULL back into a null Long.
        if (value.getDateLastWatch() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, value.getDateLastWatch());
        }
        if (value.getDateToServer() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, value.getDateToServer());
        }
      }
    };
    // Built on the same database; its handle methods run the DELETE below once per holder.
    this.__deletionAdapterOfSavedVodPositionHolder = new EntityDeletionOrUpdateAdapter<SavedVodPositionHolder>(__db) {
      @Override
      public String createQuery() {
        // A NULL key value never equals anything in SQL, so a holder with a null content id,
        // serial id or provider deletes no row.
        return "DELETE FROM `saved_vod_position` WHERE `content_id` = ? AND `serial_id` = ? AND `provider_name` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SavedVodPositionHolder value) {
        // Bind indexes 1 to 3 follow the WHERE clause order: content_id, serial_id, provider_name.
        if (value.getContentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getContentId());
        }
        if (value.getSerialId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSerialId());
        }
        if (value.getProvider() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getProvider());
        }
      }
    };
    this.__preparedStmtOfUpdateTimeByKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // current_time is the first placeholder, so the new time binds at index 1 and the three
        // keys at 2 to 4. The backticks make SQLite read it as this column rather than its
        // CURRENT_TIME keyword.
        final String _query = "UPDATE saved_vod_position SET `current_time` = ? WHERE content_id = ? AND serial_id = ? AND provider_name = ?";
        return _query;
      }
    };
    // Bound with the serial id at 1 and the provider at 2 in countByKeyPair.
    this.__preparedStmtOfDeleteBySerialAndProvider = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_vod_position WHERE serial_id = ? AND provider_name = ?";
        return _query;
      }
    };
    // Has no placeholders, so clear acquires and runs it without binding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_vod_position";
        return _query;
      }
    };
  }

  /**
   * Deletes every row inside a transaction; if executeUpdateDelete throws, endTransaction rolls
   * back and the table keeps its rows.
   */
  @Override
  public void clear() {
    // Room checks that the calling thread is not inside a suspending (coroutine) transaction,
    // where blocking calls like these are rejected.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and handed back in the finally block
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were deleted, but clear discards that count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, so the shared statement is free for the next clear.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Stores one holder with insert-or-replace in its own transaction, so an existing row with the
   * same unique or primary key is overwritten.
   */
  @Override
  public void insert(final SavedVodPositionHolder info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Given one holder rather than a list, the adapter binds and executes the insert once.
      __insertionAdapterOfSavedVodPositionHolder.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row matching all three keys, or null when none match. Any null argument is
   * bound as NULL and so matches nothing, which gives null.
   */
  @Override
  public SavedVodPositionHolder findByThreeKeys(final String contentId, final String serialId,
      final String provider) {
    final String _sql = "SELECT * FROM saved_vod_position WHERE content_id = ? AND serial_id = ? AND provider_name = ?";
    // The 3 is the number of placeholders; the query comes from a shared pool and goes back there
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // _argIndex follows the order of the ? marks in _sql: content_id is 1, serial_id 2,
    // provider_name 3.
    int _argIndex = 1;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    _argIndex = 2;
    if (serialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialId);
    }
    _argIndex = 3;
    if (provider == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, provider);
    }
    __db.assertNotSuspendingTransaction();
    // With false, Room returns the database cursor as it is rather than copying it; the null
    // signal means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read. Each lookup throws if
      // its column is missing, so a schema change shows up here.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_name");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "content_title");
      final int _cursorIndexOfIndentId = CursorUtil.getColumnIndexOrThrow(_cursor, "indent_id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      // current_time and duration are passed to setCurrentTimeInSeconds and setDurationInSeconds
      // as stored, with no unit conversion here.
      final int _cursorIndexOfCurrentTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
      final int _cursorIndexOfNextContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_content_id");
      final int _cursorIndexOfNextImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "next_image_url");
      final int _cursorIndexOfNextSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "next_season_number");
      final int _cursorIndexOfNextEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "next_episode_number");
      final int _cursorIndexOfDateLastWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch");
      final int _cursorIndexOfDateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "to_server");
      final SavedVodPositionHolder _result;
      // Only the first row is read; with more than one match and no ORDER BY, SQLite does not
      // define which row comes first.
      if (_cursor.moveToFirst()) {
        _result = new SavedVodPositionHolder();
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _result.setContentId(_tmpContentId);
        final String _tmpSerialId;
        _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
        _result.setSerialId(_tmpSerialId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _result.setProvider(_tmpProvider);
        final String _tmpContentTitle;
        _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        _result.setContentTitle(_tmpContentTitle);
        // Primitive int columns are read with getInt and have no null check, unlike the four
        // nullable columns read further down.
        final int _tmpIndentId;
        _tmpIndentId = _cursor.getInt(_cursorIndexOfIndentId);
        _result.setIndentId(_tmpIndentId);
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        _result.setServiceId(_tmpServiceId);
        final int _tmpCurrentTimeInSeconds;
        _tmpCurrentTimeInSeconds = _cursor.getInt(_cursorIndexOfCurrentTimeInSeconds);
        _result.setCurrentTimeInSeconds(_tmpCurrentTimeInSeconds);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _result.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final int _tmpAppVersion;
        _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        _result.setAppVersion(_tmpAppVersion);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _result.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        _result.setEpisodeNumber(_tmpEpisodeNumber);
        final String _tmpNextContentId;
        _tmpNextContentId = _cursor.getString(_cursorIndexOfNextContentId);
        _result.setNextContentId(_tmpNextContentId);
        final String _tmpNextImageUrl;
        _tmpNextImageUrl = _cursor.getString(_cursorIndexOfNextImageUrl);
        _result.setNextImageUrl(_tmpNextImageUrl);
        final Integer _tmpNextSeasonNumber;
        // isNull is checked first, so a stored NULL comes back as a null Integer rather than a
        // number.
        if (_cursor.isNull(_cursorIndexOfNextSeasonNumber)) {
          _tmpNextSeasonNumber = null;
        } else {
          _tmpNextSeasonNumber = _cursor.getInt(_cursorIndexOfNextSeasonNumber);
        }
        _result.setNextSeasonNumber(_tmpNextSeasonNumber);
        final Integer _tmpNextEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfNextEpisodeNumber)) {
          _tmpNextEpisodeNumber = null;
        } else {
          _tmpNextEpisodeNumber = _cursor.getInt(_cursorIndexOfNextEpisodeNumber);
        }
        _result.setNextEpisodeNumber(_tmpNextEpisodeNumber);
        // last_watch and to_server become null Longs when stored as NULL, matching how bind writes
        // a null date.
        final Long _tmpDateLastWatch;
        if (_cursor.isNull(_cursorIndexOfDateLastWatch)) {
          _tmpDateLastWatch = null;
        } else {
          _tmpDateLastWatch = _cursor.getLong(_cursorIndexOfDateLastWatch);
        }
        _result.setDateLastWatch(_tmpDateLastWatch);
        final Long _tmpDateToServer;
        if (_cursor.isNull(_cursorIndexOfDateToServer)) {
          _tmpDateToServer = null;
        } else {
          _tmpDateToServer = _cursor.getLong(_cursorIndexOfDateToServer);
        }
        _result.setDateToServer(_tmpDateToServer);
      } else {
        // No matching row gives null, never an empty holder.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even when mapping throws; returning _result from
      // try still runs this block before the caller gets the value.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches only serial_id and provider_name, so several rows with different content ids can
   * match. Only the first one is returned, or null when none match.
   */
  @Override
  public SavedVodPositionHolder findByKeyPair(final String serialId, final String provider) {
    final String _sql = "SELECT * FROM saved_vod_position WHERE serial_id = ? AND provider_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (serialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialId);
    }
    _argIndex = 2;
    if (provider == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, provider);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database. The cursor must be closed in finally below, which also
    // returns the pooled query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The index lookups run again on each call because each call gets a new result set. They go
      // by column name, so the column order of SELECT * does not matter.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_name");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "content_title");
      final int _cursorIndexOfIndentId = CursorUtil.getColumnIndexOrThrow(_cursor, "indent_id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCurrentTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
      final int _cursorIndexOfNextContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_content_id");
      final int _cursorIndexOfNextImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "next_image_url");
      final int _cursorIndexOfNextSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "next_season_number");
      final int _cursorIndexOfNextEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "next_episode_number");
      final int _cursorIndexOfDateLastWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch");
      final int _cursorIndexOfDateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "to_server");
      final SavedVodPositionHolder _result;
      // If serialId or provider is null, the query matches nothing and this branch is skipped,
      // giving null.
      if (_cursor.moveToFirst()) {
        _result = new SavedVodPositionHolder();
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _result.setContentId(_tmpContentId);
        final String _tmpSerialId;
        _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
        _result.setSerialId(_tmpSerialId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _result.setProvider(_tmpProvider);
        final String _tmpContentTitle;
        _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        _result.setContentTitle(_tmpContentTitle);
        final int _tmpIndentId;
        _tmpIndentId = _cursor.getInt(_cursorIndexOfIndentId);
        _result.setIndentId(_tmpIndentId);
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        _result.setServiceId(_tmpServiceId);
        final int _tmpCurrentTimeInSeconds;
        _tmpCurrentTimeInSeconds = _cursor.getInt(_cursorIndexOfCurrentTimeInSeconds);
        _result.setCurrentTimeInSeconds(_tmpCurrentTimeInSeconds);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _result.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final int _tmpAppVersion;
        _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        _result.setAppVersion(_tmpAppVersion);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _result.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        _result.setEpisodeNumber(_tmpEpisodeNumber);
        final String _tmpNextContentId;
        _tmpNextContentId = _cursor.getString(_cursorIndexOfNextContentId);
        _result.setNextContentId(_tmpNextContentId);
        final String _tmpNextImageUrl;
        _tmpNextImageUrl = _cursor.getString(_cursorIndexOfNextImageUrl);
        _result.setNextImageUrl(_tmpNextImageUrl);
        final Integer _tmpNextSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfNextSeasonNumber)) {
          _tmpNextSeasonNumber = null;
        } else {
          _tmpNextSeasonNumber = _cursor.getInt(_cursorIndexOfNextSeasonNumber);
        }
        _result.setNextSeasonNumber(_tmpNextSeasonNumber);
        final Integer _tmpNextEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfNextEpisodeNumber)) {
          _tmpNextEpisodeNumber = null;
        } else {
          _tmpNextEpisodeNumber = _cursor.getInt(_cursorIndexOfNextEpisodeNumber);
        }
        _result.setNextEpisodeNumber(_tmpNextEpisodeNumber);
        final Long _tmpDateLastWatch;
        if (_cursor.isNull(_cursorIndexOfDateLastWatch)) {
          _tmpDateLastWatch = null;
        } else {
          _tmpDateLastWatch = _cursor.getLong(_cursorIndexOfDateLastWatch);
        }
        _result.setDateLastWatch(_tmpDateLastWatch);
        final Long _tmpDateToServer;
        if (_cursor.isNull(_cursorIndexOfDateToServer)) {
          _tmpDateToServer = null;
        } else {
          _tmpDateToServer = _cursor.getLong(_cursorIndexOfDateToServer);
        }
        _result.setDateToServer(_tmpDateToServer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as findByThreeKeys; without it the cursor would stay open and the pooled
      // query could not be reused.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as findByKeyPair, but on content_id instead of serial_id; returns the first match
   * or null.
   */
  @Override
  public SavedVodPositionHolder findByKeyPairAlt(final String contentId, final String provider) {
    final String _sql = "SELECT * FROM saved_vod_position WHERE content_id = ? AND provider_name = ?";
    // Two placeholders: content_id binds at 1 and provider_name at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null contentId or provider makes the WHERE clause false for every row, so the method
    // returns null.
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    _argIndex = 2;
    if (provider == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, provider);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_name");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "content_title");
      final int _cursorIndexOfIndentId = CursorUtil.getColumnIndexOrThrow(_cursor, "indent_id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCurrentTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
      final int _cursorIndexOfNextContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_content_id");
      final int _cursorIndexOfNextImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "next_image_url");
      final int _cursorIndexOfNextSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "next_season_number");
      final int _cursorIndexOfNextEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "next_episode_number");
      final int _cursorIndexOfDateLastWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch");
      final int _cursorIndexOfDateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "to_server");
      final SavedVodPositionHolder _result;
      if (_cursor.moveToFirst()) {
        _result = new SavedVodPositionHolder();
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _result.setContentId(_tmpContentId);
        final String _tmpSerialId;
        _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
        _result.setSerialId(_tmpSerialId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _result.setProvider(_tmpProvider);
        final String _tmpContentTitle;
        _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        _result.setContentTitle(_tmpContentTitle);
        final int _tmpIndentId;
        _tmpIndentId = _cursor.getInt(_cursorIndexOfIndentId);
        _result.setIndentId(_tmpIndentId);
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        _result.setServiceId(_tmpServiceId);
        final int _tmpCurrentTimeInSeconds;
        _tmpCurrentTimeInSeconds = _cursor.getInt(_cursorIndexOfCurrentTimeInSeconds);
        _result.setCurrentTimeInSeconds(_tmpCurrentTimeInSeconds);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _result.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final int _tmpAppVersion;
        _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        _result.setAppVersion(_tmpAppVersion);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _result.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        _result.setEpisodeNumber(_tmpEpisodeNumber);
        final String _tmpNextContentId;
        _tmpNextContentId = _cursor.getString(_cursorIndexOfNextContentId);
        _result.setNextContentId(_tmpNextContentId);
        final String _tmpNextImageUrl;
        _tmpNextImageUrl = _cursor.getString(_cursorIndexOfNextImageUrl);
        _result.setNextImageUrl(_tmpNextImageUrl);
        final Integer _tmpNextSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfNextSeasonNumber)) {
          _tmpNextSeasonNumber = null;
        } else {
          _tmpNextSeasonNumber = _cursor.getInt(_cursorIndexOfNextSeasonNumber);
        }
        _result.setNextSeasonNumber(_tmpNextSeasonNumber);
        final Integer _tmpNextEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfNextEpisodeNumber)) {
          _tmpNextEpisodeNumber = null;
        } else {
          _tmpNextEpisodeNumber = _cursor.getInt(_cursorIndexOfNextEpisodeNumber);
        }
        _result.setNextEpisodeNumber(_tmpNextEpisodeNumber);
        final Long _tmpDateLastWatch;
        if (_cursor.isNull(_cursorIndexOfDateLastWatch)) {
          _tmpDateLastWatch = null;
        } else {
          _tmpDateLastWatch = _cursor.getLong(_cursorIndexOfDateLastWatch);
        }
        _result.setDateLastWatch(_tmpDateLastWatch);
        final Long _tmpDateToServer;
        if (_cursor.isNull(_cursorIndexOfDateToServer)) {
          _tmpDateToServer = null;
        } else {
          _tmpDateToServer = _cursor.getLong(_cursorIndexOfDateToServer);
        }
        _result.setDateToServer(_tmpDateToServer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row with the given serial_id and provider_name and returns how many were
   * removed. With four stored rows for serial "s1" under provider "p", the call returns 4 and none
   * remain; with no matches it returns 0.
   */
  @Override
  public int countByKeyPair(final String serialId, final String provider) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and released in finally after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySerialAndProvider.acquire();
    int _argIndex = 1;
    if (serialId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialId);
    }
    _argIndex = 2;
    if (provider == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, provider);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE changed. The value is returned
      // after setTransactionSuccessful, and the finally block commits before the caller sees it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits here because setTransactionSuccessful ran; if the delete threw, it
      // rolls back and nothing is removed.
      __db.endTransaction();
      __preparedStmtOfDeleteBySerialAndProvider.release(_stmt);
    }
  }

  /**
   * Sets current_time to the given value on the row matching all three keys and returns the number
   * of rows changed. That is 0 when none match or a key is null; the keys of one stored row plus
   * 125 give 1 and store 125.
   */
  @Override
  public int countByKeysAndPosition(final String contentId, final String serialId,
      final String providerName, final int currentTime) {
    __db.assertNotSuspendingTransaction();
    // Acquire, bind, run and release follow the same order as in countByKeyPair; the statement
    // must not be used again after release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeByKeys.acquire();
    int _argIndex = 1;
    // The new time goes first because its ? comes before the WHERE clause in the UPDATE text; the
    // int is widened to long.
    _stmt.bindLong(_argIndex, currentTime);
    _argIndex = 2;
    if (contentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentId);
    }
    _argIndex = 3;
    if (serialId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialId);
    }
    _argIndex = 4;
    if (providerName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, providerName);
    }
    // All four arguments are bound before the transaction begins, so no transaction is open if a
    // bind throws.
    __db.beginTransaction();
    try {
      // A row whose current_time already equals the value still counts as changed, since SQLite
      // counts every row the WHERE clause matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTimeByKeys.release(_stmt);
    }
  }

  /**
   * Returns every row as a new holder, in whatever order SQLite yields them, since no ORDER BY is
   * given. An empty table gives an empty list, not null.
   */
  @Override
  public List<SavedVodPositionHolder> getAll() {
    final String _sql = "SELECT * FROM saved_vod_position";
    // Zero placeholders, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop and reused for every row.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_name");
      final int _cursorIndexOfContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "content_title");
      final int _cursorIndexOfIndentId = CursorUtil.getColumnIndexOrThrow(_cursor, "indent_id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfCurrentTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
      final int _cursorIndexOfNextContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_content_id");
      final int _cursorIndexOfNextImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "next_image_url");
      final int _cursorIndexOfNextSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "next_season_number");
      final int _cursorIndexOfNextEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "next_episode_number");
      final int _cursorIndexOfDateLastWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch");
      final int _cursorIndexOfDateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "to_server");
      // The list is sized from the cursor's row count, so it does not have to grow while rows are
      // added.
      final List<SavedVodPositionHolder> _result = new ArrayList<SavedVodPositionHolder>(_cursor.getCount());
      // moveToNext starts from the position before the first row, visits each row once and stops
      // after the last.
      while (_cursor.moveToNext()) {
        final SavedVodPositionHolder _item;
        // A new holder for each row, so list entries share no state.
        _item = new SavedVodPositionHolder();
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _item.setContentId(_tmpContentId);
        final String _tmpSerialId;
        _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
        _item.setSerialId(_tmpSerialId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item.setProvider(_tmpProvider);
        final String _tmpContentTitle;
        _tmpContentTitle = _cursor.getString(_cursorIndexOfContentTitle);
        _item.setContentTitle(_tmpContentTitle);
        final int _tmpIndentId;
        _tmpIndentId = _cursor.getInt(_cursorIndexOfIndentId);
        _item.setIndentId(_tmpIndentId);
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        _item.setServiceId(_tmpServiceId);
        final int _tmpCurrentTimeInSeconds;
        _tmpCurrentTimeInSeconds = _cursor.getInt(_cursorIndexOfCurrentTimeInSeconds);
        _item.setCurrentTimeInSeconds(_tmpCurrentTimeInSeconds);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _item.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final int _tmpAppVersion;
        _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        _item.setAppVersion(_tmpAppVersion);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        _item.setEpisodeNumber(_tmpEpisodeNumber);
        final String _tmpNextContentId;
        _tmpNextContentId = _cursor.getString(_cursorIndexOfNextContentId);
        _item.setNextContentId(_tmpNextContentId);
        final String _tmpNextImageUrl;
        _tmpNextImageUrl = _cursor.getString(_cursorIndexOfNextImageUrl);
        _item.setNextImageUrl(_tmpNextImageUrl);
        final Integer _tmpNextSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfNextSeasonNumber)) {
          _tmpNextSeasonNumber = null;
        } else {
          _tmpNextSeasonNumber = _cursor.getInt(_cursorIndexOfNextSeasonNumber);
        }
        _item.setNextSeasonNumber(_tmpNextSeasonNumber);
        final Integer _tmpNextEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfNextEpisodeNumber)) {
          _tmpNextEpisodeNumber = null;
        } else {
          _tmpNextEpisodeNumber = _cursor.getInt(_cursorIndexOfNextEpisodeNumber);
        }
        _item.setNextEpisodeNumber(_tmpNextEpisodeNumber);
        final Long _tmpDateLastWatch;
        if (_cursor.isNull(_cursorIndexOfDateLastWatch)) {
          _tmpDateLastWatch = null;
        } else {
          _tmpDateLastWatch = _cursor.getLong(_cursorIndexOfDateLastWatch);
        }
        _item.setDateLastWatch(_tmpDateLastWatch);
        final Long _tmpDateToServer;
        if (_cursor.isNull(_cursorIndexOfDateToServer)) {
          _tmpDateToServer = null;
        } else {
          _tmpDateToServer = _cursor.getLong(_cursorIndexOfDateToServer);
        }
        _item.setDateToServer(_tmpDateToServer);
        // Each holder is appended in cursor order once all 19 fields are set.
        _result.add(_item);
      }
      // The returned list is a new ArrayList that the caller may change without touching the
      // database.
      return _result;
    } finally {
      // Closing here also covers an empty table, where the loop never runs.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes every holder in the list with insert-or-replace in one transaction; if any insert
   * throws, nothing from the list is kept. An empty list writes nothing but still opens and
   * commits a transaction.
   */
  @Override
  public void insertAll(final List<SavedVodPositionHolder> insertOrReplace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list, binding and executing the insert-or-replace once per
      // holder.
      __insertionAdapterOfSavedVodPositionHolder.insert(insertOrReplace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed holder by its content_id, serial_id and provider_name and returns the
   * total number of rows removed; three holders of which two are stored return 2. All deletions
   * commit together, or on an exception none do.
   */
  @Override
  public int insertAllReturningCount(final List<SavedVodPositionHolder> deletions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total starts at zero, so the method returns exactly the sum from handleMultiple.
      final int _total = 0;
      // handleMultiple binds and runs the DELETE once per holder and adds up the rows each run
      // removed.
      final int _result = __deletionAdapterOfSavedVodPositionHolder.handleMultiple(deletions);
      __db.setTransactionSuccessful();
      return _total + _result;
    } finally {
      // An exception from handleMultiple skips setTransactionSuccessful, so this call rolls back
      // every deletion made so far.
      __db.endTransaction();
    }
  }
}
