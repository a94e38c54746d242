/*
 * Writes the OBVERIX_ITEM_AGE link table, each row pairing an item id with an age-category id.
 * clear deletes every link and insert adds a batch, each in its own transaction. These links are
 * the rows that AgeCategoryDaoImpl.loadByLimit joins through.
 */
package com.galbero.tv.obverix.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.obverix.data.model.ObverixItemAge;

import java.util.List;

/**
 * Maintains OBVERIX_ITEM_AGE link rows joining items to age categories.
 */
public final class ItemAgeDaoImpl implements ItemAgeDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ObverixItemAge> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public ItemAgeDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ObverixItemAge>(db) {
      @Override
      public String createQuery() {
        // Re-inserting a pair that conflicts with an existing row replaces it rather than failing.
        return "INSERT OR REPLACE INTO `obverix_item_age` (`item_id`,`age_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixItemAge value) {
        // Both ids are primitives, so no null handling is needed.
        stmt.bindLong(1, value.getItemId());
        stmt.bindLong(2, value.getAgeId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from OBVERIX_ITEM_AGE";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    // The shared delete statement is taken before the transaction and given back in the finally
    // block, even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final List<ObverixItemAge> itemAges) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserted in one transaction: any failing pair rolls back the whole list.
      insertionAdapter.insert(itemAges);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
