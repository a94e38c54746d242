/*
 * Maps ChannelItem objects to and from rows of live_channel through Room. Writes go through an
 * INSERT OR REPLACE adapter or a shared delete statement, and each write runs in its own
 * transaction. Observers come from RxRoom.createFlowable, which runs a Callable on subscribe and
 * runs it again whenever the named table is invalidated, so every emission is a fresh full query
 * result. One-shot finders run on the calling thread and return their query in finally. The
 * providers list is stored as one string by ProviderListConverter.fromList and rebuilt by toList,
 * so both sides of that converter must stay in step.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import com.galbero.tv.base.data.model.app.ChannelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the live_channel table, mapping each row to a ChannelItem and back. Reads come in
 * two kinds: io.reactivex.Flowable streams and one-shot lookups. The SQL uses both LIVE_CHANNEL and
 * live_channel, which name the same table because SQLite table names are case-insensitive.
 */
public final class RoomChannelDao implements ChannelItemDao {
  /**
   * The database that every statement, transaction and observed query in this class runs against;
   * its invalidation tracking is what makes the Flowables re-emit after writes.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Compiled once and reused for every insert() call; each ChannelItem passes through bind() below
   * to fill the fifteen placeholders.
   */
  private final androidx.room.EntityInsertionAdapter<ChannelItem> insertAdapter;

  /**
   * A reusable compiled statement, so each use must be bracketed by acquire() and release(), as
   * clear() does.
   */
  private final androidx.room.SharedSQLiteStatement deleteAllStatement;

  public RoomChannelDao(androidx.room.RoomDatabase database) {
    this.database = database;
    // Writes ChannelItem rows. The SQL returned by createQuery() and the bind order below must agree column
    // for column.
    this.insertAdapter = new androidx.room.EntityInsertionAdapter<ChannelItem>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means that an incoming row which conflicts on a unique or primary key
        // constraint removes the stored row and writes the new one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `live_channel`"
            + " (`id`,`number`,`title`,`title_lowercase`,`live_url`,`non_free_live_url`,`screenshot_url`,`overlay_image_url`,`ndvr_url`,`wide_screen`,`image_url`,`vitrina_config_url`,`ndvr_depth`,`provider`,`providers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ChannelItem value) {
        // Each nullable String column is checked before binding because bindString does not take
        // null, and the column has to receive NULL instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // number is read as a primitive int, so it is always bound as a value and never as NULL.
        stmt.bindLong(2, value.getNumber());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getTitleLowercase() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleLowercase());
        }
        if (value.getLiveUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLiveUrl());
        }
        if (value.getNonFreeLiveUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNonFreeLiveUrl());
        }
        if (value.getScreenshotUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getScreenshotUrl());
        }
        if (value.getOverlayImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOverlayImageUrl());
        }
        if (value.getNdvrUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNdvrUrl());
        }
        // The boolean is stored as the integer 1 or 0; the readers below turn any nonzero value
        // back into true.
        stmt.bindLong(10, value.isWideScreen() ? 1 : 0);
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
        if (value.getVitrinaConfigUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVitrinaConfigUrl());
        }
        if (value.getNdvrDepth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNdvrDepth());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProvider());
        }
        // The providers list is flattened to one string. If the converter returns null, the column
        // gets NULL, and the readers feed that NULL back into ProviderListConverter.toList.
        String _tmp;
        _tmp = com.galbero.tv.base.data.db.converters.ProviderListConverter.fromList(value.getProviders());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
      }
    };
    // Deletes every row with no filter; clear() is its only user.
    this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from LIVE_CHANNEL";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // Room's guard against blocking database work inside a suspending transaction; it throws
    // before any statement is acquired.
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and is released after endTransaction,
    // so it is returned even if the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // This line is reached only when the delete returns. On an exception it is skipped,
      // endTransaction rolls the delete back, and the table keeps its rows.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Writes the whole list through the OR REPLACE adapter inside one
   * beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. Duplicate
   * keys within the list leave only the last item's values. An empty list writes nothing.
   */
  @Override
  public void insert(List<ChannelItem> channelItems) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(channelItems);
      // If the adapter throws partway through the list, this line is skipped and endTransaction
      // rolls back the rows already written in this call, so the list is stored completely or not
      // at all.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Emits the row count when subscribed and again after each change to live_channel. Any table
   * this query comes to read must also be added to the table-name array, or changes to it will not
   * trigger a new count.
   */
  @Override
  public io.reactivex.Flowable<Integer> observeCount() {
    final String _sql = "SELECT count(*) FROM live_channel";
    // This query object is shared by every run of call(), so it must stay bound and unreleased
    // between runs. It is handed to release() only from finalize().
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs each query without a surrounding transaction; the String array lists
    // the tables whose invalidation triggers another call().
    return androidx.room.RxRoom.createFlowable(database, false, new String[]{"live_channel"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(RoomChannelDao.this.database, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields exactly one row, even on an empty table, where it gives 0. The
          // row branch therefore runs, and the emitted value is the count, for example 12 for
          // twelve channels.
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds "select * from LIVE_CHANNEL where id in (?,?,?) order by number asc" with one
   * placeholder per id. For example, ids ["a","b",null] give three placeholders bound to "a", "b"
   * and NULL; the NULL never matches, because an IN test against NULL is not true. Results follow
   * number, not the order of the ids list.
   */
  @Override
  public io.reactivex.Flowable<List<ChannelItem>> observeByIds(List<String> ids) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from LIVE_CHANNEL where id in (");
    final int _inputSize = ids.size();
    // An empty ids list produces "in ()", which SQLite accepts, so the stream emits empty lists
    // and does not fail.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by number asc");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, so both come from the same
    // _inputSize.
    final int _argCount = 0 + _inputSize;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    // The ids are bound once, here, before the Flowable exists. Every later re-run reuses these
    // bindings, so changing the ids list after this call does not change what is observed.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return androidx.room.RxRoom.createFlowable(database, false, new String[]{"LIVE_CHANNEL"}, new Callable<List<ChannelItem>>() {
      @Override
      public List<ChannelItem> call() throws Exception {
        // Runs on whatever thread RxRoom schedules the Callable on, once per subscription and once
        // per invalidation.
        final Cursor _cursor = androidx.room.util.DBUtil.query(RoomChannelDao.this.database, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the mapping does not depend on
          // the table's column order. getColumnIndexOrThrow throws if a column is missing from the
          // result.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleLowercase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title_lowercase");
          final int _cursorIndexOfLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "live_url");
          final int _cursorIndexOfNonFreeLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "non_free_live_url");
          final int _cursorIndexOfScreenshotUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
          final int _cursorIndexOfOverlayImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_image_url");
          final int _cursorIndexOfNdvrUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_url");
          final int _cursorIndexOfWideScreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wide_screen");
          final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVitrinaConfigUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vitrina_config_url");
          final int _cursorIndexOfNdvrDepth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_depth");
          final int _cursorIndexOfProvider = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfProviders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
          // The list is sized to the row count up front; the result is an empty list, never null,
          // when nothing matches.
          final List<ChannelItem> _result = new ArrayList<ChannelItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelItem _item;
            _item = new ChannelItem();
            final String _tmpId;
            // getString returns null for a NULL column, so a NULL stored by bind() comes back as
            // null on the item.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpNumber;
            // A NULL number reads as 0 here, because getInt on a NULL cursor value yields 0.
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            _item.setNumber(_tmpNumber);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpTitleLowercase;
            _tmpTitleLowercase = _cursor.getString(_cursorIndexOfTitleLowercase);
            _item.setTitleLowercase(_tmpTitleLowercase);
            final String _tmpLiveUrl;
            _tmpLiveUrl = _cursor.getString(_cursorIndexOfLiveUrl);
            _item.setLiveUrl(_tmpLiveUrl);
            final String _tmpNonFreeLiveUrl;
            _tmpNonFreeLiveUrl = _cursor.getString(_cursorIndexOfNonFreeLiveUrl);
            _item.setNonFreeLiveUrl(_tmpNonFreeLiveUrl);
            final String _tmpScreenshotUrl;
            _tmpScreenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
            _item.setScreenshotUrl(_tmpScreenshotUrl);
            final String _tmpOverlayImageUrl;
            _tmpOverlayImageUrl = _cursor.getString(_cursorIndexOfOverlayImageUrl);
            _item.setOverlayImageUrl(_tmpOverlayImageUrl);
            final String _tmpNdvrUrl;
            _tmpNdvrUrl = _cursor.getString(_cursorIndexOfNdvrUrl);
            _item.setNdvrUrl(_tmpNdvrUrl);
            final boolean _tmpWideScreen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWideScreen);
            // For example, a stored 1 gives true and a stored 0 gives false. The value is read
            // with getInt, so a NULL also gives false.
            _tmpWideScreen = _tmp != 0;
            _item.setWideScreen(_tmpWideScreen);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpVitrinaConfigUrl;
            _tmpVitrinaConfigUrl = _cursor.getString(_cursorIndexOfVitrinaConfigUrl);
            _item.setVitrinaConfigUrl(_tmpVitrinaConfigUrl);
            final String _tmpNdvrDepth;
            _tmpNdvrDepth = _cursor.getString(_cursorIndexOfNdvrDepth);
            _item.setNdvrDepth(_tmpNdvrDepth);
            final String _tmpProvider;
            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            _item.setProvider(_tmpProvider);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfProviders);
            // Reverses the fromList conversion done in bind(); what a null string turns into is
            // decided by the converter.
            _item.setProviders(com.galbero.tv.base.data.db.converters.ProviderListConverter.toList(_tmp_1));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the Callable object is garbage-collected, which is what finally returns the
      // bound query to Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The same SQL, binding and row mapping as observeByIds, but run once, synchronously, on the
   * caller's thread. The result is an empty list when nothing matches.
   */
  @Override
  public List<ChannelItem> findByIds(List<String> ids) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from LIVE_CHANNEL where id in (");
    final int _inputSize = ids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by number asc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Checked after binding and before the cursor is opened, so a call from a suspending
    // transaction fails before any query runs.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(RoomChannelDao.this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleLowercase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title_lowercase");
      final int _cursorIndexOfLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "live_url");
      final int _cursorIndexOfNonFreeLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "non_free_live_url");
      final int _cursorIndexOfScreenshotUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
      final int _cursorIndexOfOverlayImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_image_url");
      final int _cursorIndexOfNdvrUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_url");
      final int _cursorIndexOfWideScreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wide_screen");
      final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfVitrinaConfigUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vitrina_config_url");
      final int _cursorIndexOfNdvrDepth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_depth");
      final int _cursorIndexOfProvider = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfProviders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final List<ChannelItem> _result = new ArrayList<ChannelItem>(_cursor.getCount());
      // Each row is mapped field by field exactly as in observeByIds; a change to the column set
      // must be made in every copy of this mapping and in bind().
      while (_cursor.moveToNext()) {
        final ChannelItem _item_1;
        _item_1 = new ChannelItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _item_1.setNumber(_tmpNumber);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpTitleLowercase;
        _tmpTitleLowercase = _cursor.getString(_cursorIndexOfTitleLowercase);
        _item_1.setTitleLowercase(_tmpTitleLowercase);
        final String _tmpLiveUrl;
        _tmpLiveUrl = _cursor.getString(_cursorIndexOfLiveUrl);
        _item_1.setLiveUrl(_tmpLiveUrl);
        final String _tmpNonFreeLiveUrl;
        _tmpNonFreeLiveUrl = _cursor.getString(_cursorIndexOfNonFreeLiveUrl);
        _item_1.setNonFreeLiveUrl(_tmpNonFreeLiveUrl);
        final String _tmpScreenshotUrl;
        _tmpScreenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
        _item_1.setScreenshotUrl(_tmpScreenshotUrl);
        final String _tmpOverlayImageUrl;
        _tmpOverlayImageUrl = _cursor.getString(_cursorIndexOfOverlayImageUrl);
        _item_1.setOverlayImageUrl(_tmpOverlayImageUrl);
        final String _tmpNdvrUrl;
        _tmpNdvrUrl = _cursor.getString(_cursorIndexOfNdvrUrl);
        _item_1.setNdvrUrl(_tmpNdvrUrl);
        final boolean _tmpWideScreen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWideScreen);
        _tmpWideScreen = _tmp != 0;
        _item_1.setWideScreen(_tmpWideScreen);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.setImageUrl(_tmpImageUrl);
        final String _tmpVitrinaConfigUrl;
        _tmpVitrinaConfigUrl = _cursor.getString(_cursorIndexOfVitrinaConfigUrl);
        _item_1.setVitrinaConfigUrl(_tmpVitrinaConfigUrl);
        final String _tmpNdvrDepth;
        _tmpNdvrDepth = _cursor.getString(_cursorIndexOfNdvrDepth);
        _item_1.setNdvrDepth(_tmpNdvrDepth);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item_1.setProvider(_tmpProvider);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfProviders);
        _item_1.setProviders(com.galbero.tv.base.data.db.converters.ProviderListConverter.toList(_tmp_1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The query here serves a single run, so it goes to release() right after the cursor is closed,
      // even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on the single provider column, not on the providers list. A null value binds NULL, and
   * "provider = NULL" is never true, so the stream then emits only empty lists.
   */
  @Override
  public io.reactivex.Flowable<List<ChannelItem>> observeByGroup(String value) {
    final String _sql = "select * from LIVE_CHANNEL where provider = ? order by number asc";
    // The query is bound once here and kept alive across re-runs until finalize() releases it.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    // Emits the full filtered list, sorted by number, on every change to the table, including
    // changes to rows of other providers.
    return androidx.room.RxRoom.createFlowable(database, false, new String[]{"LIVE_CHANNEL"}, new Callable<List<ChannelItem>>() {
      @Override
      public List<ChannelItem> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(RoomChannelDao.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleLowercase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title_lowercase");
          final int _cursorIndexOfLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "live_url");
          final int _cursorIndexOfNonFreeLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "non_free_live_url");
          final int _cursorIndexOfScreenshotUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
          final int _cursorIndexOfOverlayImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_image_url");
          final int _cursorIndexOfNdvrUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_url");
          final int _cursorIndexOfWideScreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wide_screen");
          final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVitrinaConfigUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vitrina_config_url");
          final int _cursorIndexOfNdvrDepth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_depth");
          final int _cursorIndexOfProvider = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfProviders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
          final List<ChannelItem> _result = new ArrayList<ChannelItem>(_cursor.getCount());
          // The row mapping is the same as in observeByIds.
          while (_cursor.moveToNext()) {
            final ChannelItem _item;
            _item = new ChannelItem();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            _item.setNumber(_tmpNumber);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpTitleLowercase;
            _tmpTitleLowercase = _cursor.getString(_cursorIndexOfTitleLowercase);
            _item.setTitleLowercase(_tmpTitleLowercase);
            final String _tmpLiveUrl;
            _tmpLiveUrl = _cursor.getString(_cursorIndexOfLiveUrl);
            _item.setLiveUrl(_tmpLiveUrl);
            final String _tmpNonFreeLiveUrl;
            _tmpNonFreeLiveUrl = _cursor.getString(_cursorIndexOfNonFreeLiveUrl);
            _item.setNonFreeLiveUrl(_tmpNonFreeLiveUrl);
            final String _tmpScreenshotUrl;
            _tmpScreenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
            _item.setScreenshotUrl(_tmpScreenshotUrl);
            final String _tmpOverlayImageUrl;
            _tmpOverlayImageUrl = _cursor.getString(_cursorIndexOfOverlayImageUrl);
            _item.setOverlayImageUrl(_tmpOverlayImageUrl);
            final String _tmpNdvrUrl;
            _tmpNdvrUrl = _cursor.getString(_cursorIndexOfNdvrUrl);
            _item.setNdvrUrl(_tmpNdvrUrl);
            final boolean _tmpWideScreen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWideScreen);
            _tmpWideScreen = _tmp != 0;
            _item.setWideScreen(_tmpWideScreen);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpVitrinaConfigUrl;
            _tmpVitrinaConfigUrl = _cursor.getString(_cursorIndexOfVitrinaConfigUrl);
            _item.setVitrinaConfigUrl(_tmpVitrinaConfigUrl);
            final String _tmpNdvrDepth;
            _tmpNdvrDepth = _cursor.getString(_cursorIndexOfNdvrDepth);
            _item.setNdvrDepth(_tmpNdvrDepth);
            final String _tmpProvider;
            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            _item.setProvider(_tmpProvider);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfProviders);
            _item.setProviders(com.galbero.tv.base.data.db.converters.ProviderListConverter.toList(_tmp_1));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime rule as observeCount: the bound group value must outlive every re-run, so
      // the query is released only on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot form of observeByGroup; a null or unknown group returns an empty list rather than
   * null.
   */
  @Override
  public List<ChannelItem> findByGroup(String value) {
    final String _sql = "select * from LIVE_CHANNEL where provider = ? order by number asc";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    this.database.assertNotSuspendingTransaction();
    // Uses the same column-to-field mapping as observeByIds. The cursor is closed and the query
    // passed to release() in finally.
    final Cursor _cursor = androidx.room.util.DBUtil.query(RoomChannelDao.this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleLowercase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title_lowercase");
      final int _cursorIndexOfLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "live_url");
      final int _cursorIndexOfNonFreeLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "non_free_live_url");
      final int _cursorIndexOfScreenshotUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
      final int _cursorIndexOfOverlayImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_image_url");
      final int _cursorIndexOfNdvrUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_url");
      final int _cursorIndexOfWideScreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wide_screen");
      final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfVitrinaConfigUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vitrina_config_url");
      final int _cursorIndexOfNdvrDepth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_depth");
      final int _cursorIndexOfProvider = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfProviders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      // Presized to the cursor's row count; the list stays empty when no provider matches.
      final List<ChannelItem> _result = new ArrayList<ChannelItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelItem _item_1;
        _item_1 = new ChannelItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _item_1.setNumber(_tmpNumber);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpTitleLowercase;
        _tmpTitleLowercase = _cursor.getString(_cursorIndexOfTitleLowercase);
        _item_1.setTitleLowercase(_tmpTitleLowercase);
        final String _tmpLiveUrl;
        _tmpLiveUrl = _cursor.getString(_cursorIndexOfLiveUrl);
        _item_1.setLiveUrl(_tmpLiveUrl);
        final String _tmpNonFreeLiveUrl;
        _tmpNonFreeLiveUrl = _cursor.getString(_cursorIndexOfNonFreeLiveUrl);
        _item_1.setNonFreeLiveUrl(_tmpNonFreeLiveUrl);
        final String _tmpScreenshotUrl;
        _tmpScreenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
        _item_1.setScreenshotUrl(_tmpScreenshotUrl);
        final String _tmpOverlayImageUrl;
        _tmpOverlayImageUrl = _cursor.getString(_cursorIndexOfOverlayImageUrl);
        _item_1.setOverlayImageUrl(_tmpOverlayImageUrl);
        final String _tmpNdvrUrl;
        _tmpNdvrUrl = _cursor.getString(_cursorIndexOfNdvrUrl);
        _item_1.setNdvrUrl(_tmpNdvrUrl);
        final boolean _tmpWideScreen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWideScreen);
        _tmpWideScreen = _tmp != 0;
        _item_1.setWideScreen(_tmpWideScreen);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.setImageUrl(_tmpImageUrl);
        final String _tmpVitrinaConfigUrl;
        _tmpVitrinaConfigUrl = _cursor.getString(_cursorIndexOfVitrinaConfigUrl);
        _item_1.setVitrinaConfigUrl(_tmpVitrinaConfigUrl);
        final String _tmpNdvrDepth;
        _tmpNdvrDepth = _cursor.getString(_cursorIndexOfNdvrDepth);
        _item_1.setNdvrDepth(_tmpNdvrDepth);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item_1.setProvider(_tmpProvider);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfProviders);
        _item_1.setProviders(com.galbero.tv.base.data.db.converters.ProviderListConverter.toList(_tmp_1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one channel by id. Only the first row is mapped, so if the id is not unique only that
   * first row is returned. A null id matches nothing.
   */
  @Override
  public ChannelItem findById(String id) {
    final String _sql = "select * from LIVE_CHANNEL where id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(RoomChannelDao.this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleLowercase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title_lowercase");
      final int _cursorIndexOfLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "live_url");
      final int _cursorIndexOfNonFreeLiveUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "non_free_live_url");
      final int _cursorIndexOfScreenshotUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot_url");
      final int _cursorIndexOfOverlayImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_image_url");
      final int _cursorIndexOfNdvrUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_url");
      final int _cursorIndexOfWideScreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wide_screen");
      final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfVitrinaConfigUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vitrina_config_url");
      final int _cursorIndexOfNdvrDepth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ndvr_depth");
      final int _cursorIndexOfProvider = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfProviders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final ChannelItem _result;
      // moveToFirst is false when no row matches, and the method then returns null; callers must
      // handle that.
      if (_cursor.moveToFirst()) {
        _result = new ChannelItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpTitleLowercase;
        _tmpTitleLowercase = _cursor.getString(_cursorIndexOfTitleLowercase);
        _result.setTitleLowercase(_tmpTitleLowercase);
        final String _tmpLiveUrl;
        _tmpLiveUrl = _cursor.getString(_cursorIndexOfLiveUrl);
        _result.setLiveUrl(_tmpLiveUrl);
        final String _tmpNonFreeLiveUrl;
        _tmpNonFreeLiveUrl = _cursor.getString(_cursorIndexOfNonFreeLiveUrl);
        _result.setNonFreeLiveUrl(_tmpNonFreeLiveUrl);
        final String _tmpScreenshotUrl;
        _tmpScreenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
        _result.setScreenshotUrl(_tmpScreenshotUrl);
        final String _tmpOverlayImageUrl;
        _tmpOverlayImageUrl = _cursor.getString(_cursorIndexOfOverlayImageUrl);
        _result.setOverlayImageUrl(_tmpOverlayImageUrl);
        final String _tmpNdvrUrl;
        _tmpNdvrUrl = _cursor.getString(_cursorIndexOfNdvrUrl);
        _result.setNdvrUrl(_tmpNdvrUrl);
        final boolean _tmpWideScreen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWideScreen);
        _tmpWideScreen = _tmp != 0;
        _result.setWideScreen(_tmpWideScreen);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpVitrinaConfigUrl;
        _tmpVitrinaConfigUrl = _cursor.getString(_cursorIndexOfVitrinaConfigUrl);
        _result.setVitrinaConfigUrl(_tmpVitrinaConfigUrl);
        final String _tmpNdvrDepth;
        _tmpNdvrDepth = _cursor.getString(_cursorIndexOfNdvrDepth);
        _result.setNdvrDepth(_tmpNdvrDepth);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _result.setProvider(_tmpProvider);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfProviders);
        _result.setProviders(com.galbero.tv.base.data.db.converters.ProviderListConverter.toList(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, so the pooled query is never reused
      // while its cursor is open.
      _cursor.close();
      _statement.release();
    }
  }
}
