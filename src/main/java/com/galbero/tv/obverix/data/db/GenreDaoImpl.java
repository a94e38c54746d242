/*
 * Converts ObverixGenre objects to and from OBVERIX_GENRE rows. insert writes a list inside one
 * transaction. findByItemId resolves an item's genres through the OBVERIX_ITEM_GENRE link table.
 * findByIdsLive binds an IN query once and lets Room's invalidation tracker re-run it after the
 * table changes. Both reads fill new objects from the id and desc columns.
 */
package com.galbero.tv.obverix.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.obverix.data.model.ObverixGenre;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes OBVERIX_GENRE rows through one reused insert adapter.
 */
public final class GenreDaoImpl implements GenreDao {
  private final RoomDatabase db;

  /**
   * Shared by all insert calls; it knows the INSERT text and how a genre's fields map to
   * placeholders.
   */
  private final EntityInsertionAdapter<ObverixGenre> genreInsertionAdapter;

  public GenreDaoImpl(RoomDatabase db) {
    this.db = db;
    this.genreInsertionAdapter = new EntityInsertionAdapter<ObverixGenre>(db) {
      @Override
      public String createQuery() {
        // A conflict with an existing row replaces that row, so the latest description sent for a
        // genre wins.
        return "INSERT OR REPLACE INTO `obverix_genre` (`id`,`desc`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixGenre value) {
        // The id fills slot 1; the description fills slot 2, or NULL when it is missing, because
        // bindString cannot take null.
        stmt.bindLong(1, value.getId());
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
      }
    };
    // Built but never kept; this DAO exposes no delete method.
    new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from OBVERIX_GENRE";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ObverixGenre> genres) {
    db.assertNotSuspendingTransaction();
    // A failure anywhere in the list leaves the transaction unmarked, and endTransaction then
    // rolls back the whole batch.
    db.beginTransaction();
    try {
      genreInsertionAdapter.insert(genres);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Genres linked to one item through OBVERIX_ITEM_GENRE; an unlinked item yields an empty
   * list.
   */
  @Override
  public List<ObverixGenre> findByItemId(final int vodId) {
    // The link table narrows the rows to one item and matches them to genres by id; no order by is
    // given, so the order is up to SQLite.
    final String _sql = "select g.* from OBVERIX_GENRE g, OBVERIX_ITEM_GENRE i where i.item_id = ? and i.genre_id = g.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The item id fills the single argument slot of the pooled query.
    _statement.bindLong(_argIndex, vodId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Missing id or desc columns raise an exception here instead of producing misread rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final List<ObverixGenre> _result = new ArrayList<ObverixGenre>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObverixGenre _item;
        _item = new ObverixGenre();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDesc);
        _item.setDescription(_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query once the cursor is closed, including when reading failed.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ObverixGenre>> findByIdsLive(final List<Integer> listIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    // For ids [1, 2, 5, 8] the clause becomes "in (?,?,?,?)" with four arguments; an empty list
    // becomes "in ()" and yields an empty result.
    _stringBuilder.append(" from OBVERIX_GENRE where id in (");
    final int _inputSize = listIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Positions start at 1 and follow list order; null entries bind as NULL and match nothing, and
    // the values are fixed from this point on.
    for (Integer _item : listIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Refreshes only when OBVERIX_GENRE changes.
    return db.getInvalidationTracker().createLiveData(new String[]{"OBVERIX_GENRE"}, false, new Callable<List<ObverixGenre>>() {
      // The query is released only once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<ObverixGenre> call() throws Exception {
        // Each re-query after a table change runs this same bound statement.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final List<ObverixGenre> _result = new ArrayList<ObverixGenre>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObverixGenre _item_1;
            _item_1 = new ObverixGenre();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDesc);
            _item_1.setDescription(_tmpDescription);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is released per run; the statement must stay usable for later
          // re-queries.
          _cursor.close();
        }
      }
    });
  }
}
