/*
 * Stores and reads DialogTexts rows in app_dialog_texts through Room, using one insertion adapter
 * and one shared DELETE statement, both built in the constructor. insertAll and count() each run
 * inside their own transaction. getByName maps the name, image, title, description and button
 * columns of the first matching row onto a new DialogTexts. Despite its name, count() empties the
 * table rather than counting it.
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

import com.galbero.tv.base.data.model.bradbury.DialogTexts;

import java.util.List;

public final class DialogTextsDaoImpl implements DialogTextsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DialogTexts> __insertionAdapterOfDialogTexts;

  /**
   * Holds the table-wide DELETE that count() executes; it is acquired and released around each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfCount;

  public DialogTextsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDialogTexts = new EntityInsertionAdapter<DialogTexts>(__db) {
      @Override
      public String createQuery() {
        // Under INSERT OR REPLACE, a row that conflicts on a key is replaced, so loading texts
        // whose keys are already stored overwrites them.
        return "INSERT OR REPLACE INTO `app_dialog_texts` (`name`,`image`,`title`,`description`,`button`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogTexts value) {
        // The five slots follow the column order in createQuery, and each null field binds NULL.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getButton() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getButton());
        }
      }
    };
    this.__preparedStmtOfCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM app_dialog_texts";
      }
    };
  }

  @Override
  public void insertAll(final List<DialogTexts> texts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list commits with no rows written; if any row fails, endTransaction rolls back
      // the whole batch.
      __insertionAdapterOfDialogTexts.insert(texts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCount.acquire();
    __db.beginTransaction();
    // setTransactionSuccessful() is reached only after the DELETE succeeded. endTransaction() in
    // finally runs on both paths.
    try {
      // executeUpdateDelete reports how many rows the DELETE removed: for example 4 when four
      // texts were stored, and 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCount.release(_stmt);
    }
  }

  @Override
  public DialogTexts getByName(final String name) {
    // Unlike the device queries there is no COLLATE clause, so matching uses the column's own
    // collation. A null name binds NULL and returns null because = NULL never matches.
    final String _sql = "SELECT * FROM app_dialog_texts WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "button");
      final DialogTexts _result;
      // Only the first returned row is mapped; no match returns null.
      if (_cursor.moveToFirst()) {
        _result = new DialogTexts();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpButton;
        _tmpButton = _cursor.getString(_cursorIndexOfButton);
        _result.setButton(_tmpButton);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
