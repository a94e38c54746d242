/*
 * Stores rows of app_service_indent_provider, each linking a service id, an indent id and a
 * provider name. A list insert replaces conflicting rows. The other methods each run one reusable
 * statement: clearing the table, deleting rows by whether indent_id is zero, deleting rows whose
 * indent carries a given subscribe flag in app_indent, or moving a service to another indent. Each
 * write runs in its own transaction, and its statement is released in finally even when the write
 * throws.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.ServiceIndentProvider;

import java.util.List;

public final class RoomServiceIndentProviderDao implements ServiceIndentDao {
  private final androidx.room.RoomDatabase database;

  /**
   * Writes all three columns. The two ids are bound as integers, and provider_name is bound as
   * NULL when it is absent.
   */
  private final androidx.room.EntityInsertionAdapter<ServiceIndentProvider> insertAdapter;

  /**
   * Each SharedSQLiteStatement field is a reusable compiled statement whose every use sits between
   * acquire() and release().
   */
  private final androidx.room.SharedSQLiteStatement updateIndentStatement;

  private final androidx.room.SharedSQLiteStatement deleteAllStatement;

  private final androidx.room.SharedSQLiteStatement deleteUnassignedStatement;

  private final androidx.room.SharedSQLiteStatement deleteAssignedStatement;

  private final androidx.room.SharedSQLiteStatement deleteBySubscribeStatement;

  public RoomServiceIndentProviderDao(androidx.room.RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new androidx.room.EntityInsertionAdapter<ServiceIndentProvider>(database) {
      @Override
      public String createQuery() {
        // On a key conflict the existing row is replaced by the new values rather than failing the
        // whole list.
        return "INSERT OR REPLACE INTO `app_service_indent_provider` (`service_id`,`indent_id`,`provider_name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ServiceIndentProvider value) {
        stmt.bindLong(1, value.getServiceId());
        stmt.bindLong(2, value.getIndentId());
        if (value.getProviderName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProviderName());
        }
      }
    };
    this.updateIndentStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE app_service_indent_provider SET indent_id = ? WHERE service_id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_service_indent_provider";
        return _query;
      }
    };
    this.deleteUnassignedStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_service_indent_provider WHERE indent_id = 0";
        return _query;
      }
    };
    this.deleteAssignedStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_service_indent_provider WHERE indent_id <> 0";
        return _query;
      }
    };
    this.deleteBySubscribeStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Reads app_indent to decide which rows go. A row whose indent_id has no match in
        // app_indent is kept, whatever the flag.
        final String _query = "DELETE FROM app_service_indent_provider WHERE indent_id IN (SELECT id FROM app_indent WHERE subscribe_fl = ?)";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insert(List<ServiceIndentProvider> indents) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If any row fails, the transaction is not marked successful, and endTransaction rolls back
      // the whole list.
      this.insertAdapter.insert(indents);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Deletes the rows that have no indent assigned (indent_id = 0).
  @Override
  public void beginTransaction() {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteUnassignedStatement.acquire();
    this.database.beginTransaction();
    try {
      // The number of deleted rows returned here is discarded; deleting from an empty table is not
      // an error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteUnassignedStatement.release(_stmt);
    }
  }

  // Deletes the rows whose indent has the given subscribe flag.
  @Override
  public void setActive(boolean active) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteBySubscribeStatement.acquire();
    int _argIndex = 1;
    // The flag is bound as an integer; for example, setActive(true) deletes the rows whose indent
    // has subscribe_fl = 1.
    _stmt.bindLong(_argIndex, active ? 1 : 0);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteBySubscribeStatement.release(_stmt);
    }
  }

  // Deletes the rows that have an indent assigned (indent_id <> 0).
  @Override
  public void endTransaction() {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAssignedStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAssignedStatement.release(_stmt);
    }
  }

  @Override
  public void updateIndent(int serviceId, int indentId) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateIndentStatement.acquire();
    int _argIndex = 1;
    // Placeholder 1 is indent_id and placeholder 2 is service_id, so the arguments are bound in
    // the reverse of the parameter order. For example, updateIndent(7, 3) runs SET indent_id = 3
    // WHERE service_id = 7.
    _stmt.bindLong(_argIndex, indentId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, serviceId);
    this.database.beginTransaction();
    try {
      // A serviceId with no rows changes nothing and raises no error; every row with that
      // service_id is updated.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateIndentStatement.release(_stmt);
    }
  }
}
