/*
 * Maps ObverixCountry objects to and from OBVERIX_COUNTRY. insert writes a batch in one
 * transaction. findByItemId joins through OBVERIX_ITEM_COUNTRY on the calling thread.
 * findByIdsLive builds an IN query once and hands it to Room's invalidation tracker, which re-runs
 * it on later changes to the table. The id and desc columns are read back into new objects the
 * same way in both queries.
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

import com.galbero.tv.obverix.data.model.ObverixCountry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes OBVERIX_COUNTRY rows; the same adapter instance serves every insert call.
 */
public final class CountryDaoImpl implements CountryDao {
  private final RoomDatabase db;

  /**
   * One adapter serves every insert call; it keeps the INSERT statement and the binding rules for
   * a country.
   */
  private final EntityInsertionAdapter<ObverixCountry> countryInsertionAdapter;

  public CountryDaoImpl(RoomDatabase db) {
    this.db = db;
    this.countryInsertionAdapter = new EntityInsertionAdapter<ObverixCountry>(db) {
      @Override
      public String createQuery() {
        // Conflicting rows are replaced, so re-sending a country whose row already exists
        // overwrites that row instead of aborting the batch.
        return "INSERT OR REPLACE INTO `obverix_country` (`id`,`desc`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixCountry value) {
        // Binds the id to slot 1; a null description goes in as NULL because bindString does not
        // take null.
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
        final String _query = "delete from OBVERIX_COUNTRY";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ObverixCountry> countries) {
    db.assertNotSuspendingTransaction();
    // All-or-nothing batch: an exception from any row skips setTransactionSuccessful, so
    // endTransaction discards the rows already written.
    db.beginTransaction();
    try {
      countryInsertionAdapter.insert(countries);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Countries joined through OBVERIX_ITEM_COUNTRY for one item; no link rows means an empty
   * list.
   */
  @Override
  public List<ObverixCountry> findByItemId(final int itemId) {
    // Uses an implicit join on the link table; the absence of an order by leaves the row order to
    // SQLite.
    final String _sql = "select g.* from OBVERIX_COUNTRY g, OBVERIX_ITEM_COUNTRY i where i.item_id = ? and i.country_id = g.id";
    // Pooled query with a single argument slot; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    db.assertNotSuspendingTransaction();
    // Blocking query with no sorting and no cancellation signal, after Room's check that no
    // suspending transaction is active.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Looking the columns up by name fails fast if the result lacks id or desc.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final List<ObverixCountry> _result = new ArrayList<ObverixCountry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObverixCountry _item;
        _item = new ObverixCountry();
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
      // Runs after the cursor is closed, whether the loop finished or threw, and returns the query
      // to Room's pool.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ObverixCountry>> findByIdsLive(final List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    // With ids [12, 40] the SQL becomes "... where id in (?,?)" and the query takes two arguments;
    // no ids give "in ()" and an empty result.
    _stringBuilder.append(" from OBVERIX_COUNTRY where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each id by position as it is now; a null id becomes NULL and cannot match, and
    // changing the list afterwards has no effect on the LiveData.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only changes to OBVERIX_COUNTRY trigger a re-query.
    return db.getInvalidationTracker().createLiveData(new String[]{"OBVERIX_COUNTRY"}, false, new Callable<List<ObverixCountry>>() {
      // The query is released only once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<ObverixCountry> call() throws Exception {
        // Invoked by the tracker on each refresh, reusing the already bound statement.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final List<ObverixCountry> _result = new ArrayList<ObverixCountry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObverixCountry _item_1;
            _item_1 = new ObverixCountry();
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
          // The statement is not released here because later refreshes still need it.
          _cursor.close();
        }
      }
    });
  }
}
