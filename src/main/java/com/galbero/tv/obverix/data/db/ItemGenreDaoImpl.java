/*
 * Writes the OBVERIX_ITEM_GENRE link table, each row pairing an item id with a genre id. clear
 * empties the table and insert adds a batch, each in its own transaction.
 * GenreDaoImpl.findByItemId resolves genres through these rows.
 */
package com.galbero.tv.obverix.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.obverix.data.model.ObverixItemGenre;

import java.util.List;

/**
 * Maintains OBVERIX_ITEM_GENRE link rows joining items to genres.
 */
public final class ItemGenreDaoImpl implements ItemGenreDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ObverixItemGenre> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public ItemGenreDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ObverixItemGenre>(db) {
      @Override
      public String createQuery() {
        // A pair that conflicts with an existing row replaces it instead of failing the insert.
        return "INSERT OR REPLACE INTO `obverix_item_genre` (`item_id`,`genre_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixItemGenre value) {
        // Slot 1 takes the item id and slot 2 the genre id; both are primitives and are never
        // null.
        stmt.bindLong(1, value.getItemId());
        stmt.bindLong(2, value.getGenreId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from OBVERIX_ITEM_GENRE";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    // Taken before the transaction and released after endTransaction, so a failed delete still
    // frees the shared statement.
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
  public void insert(final List<ObverixItemGenre> ItemGenres) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is inserted in one transaction and rolled back together if any pair fails.
      insertionAdapter.insert(ItemGenres);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
