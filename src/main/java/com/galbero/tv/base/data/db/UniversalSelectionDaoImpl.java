/*
 * Persists UniversalSelection items in universal_selection, where each row also carries screen_id,
 * block_id and position, and reads them back per screen and block. Writes flatten each
 * UniversalSelectionDbEntity into seven columns, spreading its nested UniversalSelection over
 * entity_id, provider, title and image_url. Reads rebuild only that nested object through its
 * four-argument constructor. The insert and the table-wide delete each run in their own
 * transaction.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.db.universalselection.UniversalSelectionDbEntity;
import com.galbero.tv.base.data.model.app.UniversalSelection;

import java.util.ArrayList;
import java.util.List;

public final class UniversalSelectionDaoImpl implements UniversalSelectionDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for each insertAll; under INSERT OR REPLACE, an entity that conflicts
   * on a key replaces the stored row.
   */
  private final EntityInsertionAdapter<UniversalSelectionDbEntity> __insertionAdapterOfUniversalSelectionDbEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UniversalSelectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUniversalSelectionDbEntity = new EntityInsertionAdapter<UniversalSelectionDbEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `universal_selection` (`screen_id`,`block_id`,`position`,`entity_id`,`provider`,`title`,`image_url`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniversalSelectionDbEntity value) {
        if (value.getScreenId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getScreenId());
        }
        if (value.getBlockId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlockId());
        }
        // Position is a primitive bound as a long with no null branch, so every row gets one;
        // getSelections sorts on it.
        stmt.bindLong(3, value.getPosition());
        final UniversalSelection _tmpSelection = value.getSelection();
        // A null nested selection writes NULL into all four of its columns instead of failing;
        // reading such a row back yields a UniversalSelection whose four fields are null.
        if (_tmpSelection != null) {
          if (_tmpSelection.getId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpSelection.getId());
          }
          if (_tmpSelection.getProvider() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpSelection.getProvider());
          }
          if (_tmpSelection.getTitle() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpSelection.getTitle());
          }
          if (_tmpSelection.getImageUrl() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpSelection.getImageUrl());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM universal_selection";
      }
    };
  }

  @Override
  public void insertAll(final List<UniversalSelectionDbEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful() is reached only when every entity was written. endTransaction()
    // in finally runs even if a write threw.
    try {
      __insertionAdapterOfUniversalSelectionDbEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes all selections and returns the number of removed rows
  @Override
  public int countSelections() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is the DELETE, so each call empties the table inside a transaction,
    // returning for example 12 after twelve rows were removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UniversalSelection> getSelections(final String screenId, final String blockId) {
    // Both values are compared with plain = and no COLLATE. A null screenId or blockId binds NULL,
    // matches nothing and yields an empty list. ORDER BY position is ascending, so stored
    // positions 2, 0, 1 come back as 0, 1, 2.
    final String _sql = "SELECT * FROM universal_selection WHERE screen_id = ? AND block_id = ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (screenId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screenId);
    }
    // The block id takes slot 2, matching its place in the WHERE clause.
    _argIndex = 2;
    if (blockId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, blockId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the four selection columns are looked up; screen_id, block_id and position filter and
      // order the rows but are not copied into the result.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final List<UniversalSelection> _result = new ArrayList<UniversalSelection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UniversalSelection _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfEntityId);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        // Arguments follow the constructor's order of id, provider, title and image URL, with
        // entity_id supplying the id.
        _item = new UniversalSelection(_tmpId,_tmpProvider,_tmpTitle,_tmpImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
