/*
 * Writes the OBVERIX_ITEM_COUNTRY link table, which pairs item ids with country ids. clear removes
 * every pair and insert adds a list, each inside its own transaction. CountryDaoImpl.findByItemId
 * reads countries through these pairs, so the countries an item shows depend on what was last
 * written here.
 */
package com.galbero.tv.obverix.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.obverix.data.model.ObverixItemCountry;

import java.util.List;

/**
 * Maintains OBVERIX_ITEM_COUNTRY link rows joining items to countries.
 */
public final class ItemCountryDaoImpl implements ItemCountryDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ObverixItemCountry> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public ItemCountryDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ObverixItemCountry>(db) {
      @Override
      public String createQuery() {
        // A pair that conflicts with an existing row overwrites it instead of aborting the batch.
        return "INSERT OR REPLACE INTO `obverix_item_country` (`item_id`,`country_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObverixItemCountry value) {
        // The item id goes to slot 1 and the country id to slot 2.
        stmt.bindLong(1, value.getItemId());
        stmt.bindLong(2, value.getCountryId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so this targets obverix_item_country.
        final String _query = "delete from OBVERIX_ITEM_Country";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens; the finally block releases it so the next clear can
    // reuse the statement.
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
  public void insert(final List<ObverixItemCountry> ItemCountries) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One transaction covers the list, so an exception on any pair discards every pair inserted
      // before it.
      insertionAdapter.insert(ItemCountries);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
