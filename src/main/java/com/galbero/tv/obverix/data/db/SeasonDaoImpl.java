/*
 * Stores and reads season rows in the obverix_season table through Room for the SerialSeasonDao
 * contract. The constructor builds one insertion adapter and one shared delete statement against
 * the given database. Each write method runs its statement inside its own transaction, which
 * commits only if the statement finishes without throwing. findByItemId copies each row's item id
 * and number into a new ObverixSerialSeason, and no episode list is set on the seasons it returns.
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

import com.galbero.tv.obverix.data.model.ObverixSerialSeason;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SeasonDaoImpl implements SerialSeasonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ObverixSerialSeason> __insertionAdapterOfObverixSerialSeason;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SeasonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObverixSerialSeason = new EntityInsertionAdapter<ObverixSerialSeason>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row whose key collides with an existing one overwrite that row
        // instead of failing; which columns form the key is set by the table schema.
        return "INSERT OR REPLACE INTO `obverix_season` (`item_id`,`number`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixSerialSeason value) {
        // Placeholders are 1-based, so position 1 is item_id and 2 is number, in the column order
        // of the query above.
        stmt.bindLong(1, value.getVodItemId());
        stmt.bindLong(2, value.getNumber());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from OBVERIX_SEASON";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ObverixSerialSeason> seasons) {
    // Throws if the current thread is inside a suspending Room transaction, before anything is
    // written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any row skips
      // setTransactionSuccessful and endTransaction rolls back every row of this call.
      __insertionAdapterOfObverixSerialSeason.insert(seasons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The compiled delete is shared: acquire borrows it and the finally block hands it back so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes the season rows of every item, not just one item's.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<ObverixSerialSeason> findByItemId(int itemId) {
    // SQLite table names ignore case, so this matches obverix_season. Rows come back by
    // ascending season number, and an unknown item gives an empty list.
    final String _sql = "select * from OBVERIX_SEASON where item_id = ? order by number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      // getCount sizes the list up front; an unknown item gives a count of 0 and an empty list,
      // not null.
      final List<ObverixSerialSeason> _result = new ArrayList<ObverixSerialSeason>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObverixSerialSeason _item;
        _item = new ObverixSerialSeason();
        final int _tmpVodItemId;
        _tmpVodItemId = _cursor.getInt(_cursorIndexOfItemId);
        _item.setVodItemId(_tmpVodItemId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query object released even if a column lookup or read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
