/*
 * Stores and reads ObverixEpisode rows in OBVERIX_EPISODE. Two fields are converted on the way in
 * and out: the soon flag becomes the integer 1 or 0, and the providers list passes through
 * ProviderListConverter as a single string column. clear empties the table through a shared DELETE
 * statement, insert writes a batch in one transaction, and findBySeasonAndVod returns one season
 * of one item sorted by episode number. Every method runs against the RoomDatabase passed to the
 * constructor.
 */
package com.galbero.tv.obverix.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.base.data.db.converters.ProviderListConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes OBVERIX_EPISODE rows, converting the providers list and the soon flag to
 * column values.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
  private final RoomDatabase db;

  /**
   * Holds the nine-column INSERT; its binding order must match the column list in createQuery.
   */
  private final EntityInsertionAdapter<ObverixEpisode> episodeInsertionAdapter;

  /**
   * A shared DELETE statement that clear acquires and releases on every call.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public EpisodeDaoImpl(RoomDatabase db) {
    this.db = db;
    this.episodeInsertionAdapter = new EntityInsertionAdapter<ObverixEpisode>(db) {
      @Override
      public String createQuery() {
        // Nine placeholders in column order, from content_id through providers; a conflicting row
        // is replaced rather than failing the batch.
        return "INSERT OR REPLACE INTO `obverix_episode` (`content_id`,`vod_id`,`season_number`,`poster`,`play_url`,`number`,`soon`,`date_soon`,`providers`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixEpisode value) {
        // Each nullable string column (content_id, poster, play_url, date_soon) is checked for
        // null first, since bindString rejects null.
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
        stmt.bindLong(2, value.getVodId());
        stmt.bindLong(3, value.getSeasonNumber());
        if (value.getPoster() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPoster());
        }
        if (value.getPlayUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlayUrl());
        }
        stmt.bindLong(6, value.getNumber());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.isSoon() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getDateSoon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDateSoon());
        }
        // The providers list is turned into one string by the converter; a null result from it is
        // stored as NULL.
        final String _tmp_1 = ProviderListConverter.fromList(value.getProviders());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from OBVERIX_EPISODE";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only after it ends.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      // Removes every row in the table, with no filter.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Runs even when the delete throws, so the shared statement can be acquired again by the
      // next clear.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final List<ObverixEpisode> episodes) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One transaction for the whole list: a failure on any episode rolls back the ones inserted
      // before it.
      episodeInsertionAdapter.insert(episodes);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<ObverixEpisode> findBySeasonAndVod(final int vodId, final int seasonNumber) {
    // Rows come back sorted by episode number ascending; episodes with the same number have no
    // defined order.
    final String _sql = "select * from OBVERIX_EPISODE where vod_id = ? and season_number = ? order by number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments follow the parameter order, not the method name: vodId fills placeholder 1 and
    // seasonNumber placeholder 2.
    _statement.bindLong(_argIndex, vodId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, seasonNumber);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Every column is looked up by name before the loop; a missing one throws instead of reading
      // a wrong index.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "play_url");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "soon");
      final int _cursorIndexOfDateSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "date_soon");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final List<ObverixEpisode> _result = new ArrayList<ObverixEpisode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObverixEpisode _item;
        _item = new ObverixEpisode();
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _item.setContentId(_tmpContentId);
        final int _tmpVodId;
        _tmpVodId = _cursor.getInt(_cursorIndexOfVodId);
        _item.setVodId(_tmpVodId);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpPoster;
        _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        _item.setPoster(_tmpPoster);
        final String _tmpPlayUrl;
        _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.setPlayUrl(_tmpPlayUrl);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final boolean _tmpSoon;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSoon);
        // Any non-zero value reads as true, so a stored 1 gives soon = true and 0 gives false.
        _tmpSoon = _tmp != 0;
        _item.setSoon(_tmpSoon);
        final String _tmpDateSoon;
        _tmpDateSoon = _cursor.getString(_cursorIndexOfDateSoon);
        _item.setDateSoon(_tmpDateSoon);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfProviders);
        // The stored string goes back through the converter to rebuild the providers list.
        _item.setProviders(ProviderListConverter.toList(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is returned to the pool after the cursor closes, on both success and exception.
      _statement.release();
    }
  }
}
