/*
 * Maps ObverixAgeCategory objects to and from the OBVERIX_AGE_CATEGORY table using Room's runtime
 * helpers. insertAll writes a whole batch in one transaction. loadByLimit runs a blocking join
 * through the OBVERIX_ITEM_AGE link table. observeByIds returns a LiveData that Room's
 * invalidation tracker re-queries after the table changes. All three methods use the single
 * RoomDatabase passed to the constructor, and both reads rebuild each row with the same mapping
 * from the id and desc columns to the setters.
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

import com.galbero.tv.obverix.data.model.ObverixAgeCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes OBVERIX_AGE_CATEGORY rows through the given RoomDatabase; the insert adapter
 * is built once and reused for every call.
 */
public final class AgeCategoryDaoImpl implements AgeCategoryDao {
  /**
   * The database every method runs against; the insert adapter and the queries below are all tied
   * to it.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor, so Room can reuse its compiled INSERT statement across
   * insertAll calls instead of compiling one per call.
   */
  private final EntityInsertionAdapter<ObverixAgeCategory> ageCategoryInsertionAdapter;

  public AgeCategoryDaoImpl(RoomDatabase db) {
    this.db = db;
    this.ageCategoryInsertionAdapter = new EntityInsertionAdapter<ObverixAgeCategory>(db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing row on a uniqueness constraint replaces that row
        // instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `obverix_age_category` (`id`,`desc`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixAgeCategory value) {
        // Placeholder 1 takes the id and placeholder 2 the description; the null check is needed
        // because bindString rejects null, so a missing description is stored as SQL NULL.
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
        final String _query = "delete from OBVERIX_AGE_CATEGORY";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ObverixAgeCategory> entities) {
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already inserted; an empty list just commits
    // an empty transaction.
    db.beginTransaction();
    try {
      ageCategoryInsertionAdapter.insert(entities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns the categories linked to item vodId through OBVERIX_ITEM_AGE; an item with no link
   * rows gives an empty list.
   */
  @Override
  public List<ObverixAgeCategory> loadByLimit(final int vodId) {
    // A comma join filtered in the where clause; with no order by, rows come back in whatever
    // order SQLite produces.
    final String _sql = "select g.* from OBVERIX_AGE_CATEGORY g, OBVERIX_ITEM_AGE i where i.item_id = ? and i.age_id = g.id";
    // Takes a pooled query object with one argument slot; the finally block hands it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vodId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Throws if the result lacks an id or desc column, so the reads below never run against
      // index -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      // Presized from the row count so the list never has to grow while it is filled.
      final List<ObverixAgeCategory> _result = new ArrayList<ObverixAgeCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObverixAgeCategory _item;
        _item = new ObverixAgeCategory();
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
      // The cursor is closed and the query returned to the pool on both success and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ObverixAgeCategory>> observeByIds(final List<Integer> listIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    // For ids [3, 7, 9] this builds "select * from OBVERIX_AGE_CATEGORY where id in (?,?,?)" with
    // three argument slots; an empty list gives "in ()", which SQLite treats as matching no row.
    _stringBuilder.append(" from OBVERIX_AGE_CATEGORY where id in (");
    final int _inputSize = listIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound now, in list order starting at slot 1, so later changes to listIds do not
    // alter what the LiveData queries; a null element is bound as NULL, which equals no id.
    for (Integer _item : listIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Re-runs the callable whenever OBVERIX_AGE_CATEGORY changes; writes to other tables do not
    // refresh this LiveData.
    return db.getInvalidationTracker().createLiveData(new String[]{"OBVERIX_AGE_CATEGORY"}, false, new Callable<List<ObverixAgeCategory>>() {
      // The query is released only once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<ObverixAgeCategory> call() throws Exception {
        // Runs on every re-query and reuses the statement bound above, so each emission reflects
        // the same id set.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final List<ObverixAgeCategory> _result = new ArrayList<ObverixAgeCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObverixAgeCategory _item_1;
            _item_1 = new ObverixAgeCategory();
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
          // Only the cursor is closed here; the statement stays bound so the next re-query can run
          // it again.
          _cursor.close();
        }
      }
    });
  }
}
