/*
 * Maps ServiceItem objects to rows of the app_service table and back, using a RoomDatabase passed
 * in by the caller. Writes go through one INSERT OR REPLACE statement. Its bind step flattens the
 * item, its four boolean flags and its nested ServiceDescription into 31 positional parameters.
 * The four read queries do the reverse: each resolves every column index by name and rebuilds one
 * object per cursor row. A description comes back as null exactly when all nineteen of its columns
 * are NULL. Each write runs in its own transaction, and each statement or query object a method
 * acquires is handed back in a finally block.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.db.converters.PosterImageConverter;
import com.galbero.tv.base.data.model.app.ServiceDescription;
import com.galbero.tv.base.data.model.app.ServiceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the ServiceItemDao contract over one RoomDatabase. Instances hold no row data, only
 * the database and three reusable statement holders built once in the constructor. Write methods
 * wrap their work in a database transaction. Read methods run their query directly and return
 * freshly built ServiceItem objects that the caller owns.
 */
public final class ServiceItemDaoImpl implements ServiceItemDao {
  /**
   * Database that supplies transactions, compiled statements and query execution for every method.
   * It is set once in the constructor and shared by the three statement holders below.
   */
  private final RoomDatabase database;

  /**
   * Holds the compiled INSERT OR REPLACE statement and the bind logic that turns one ServiceItem
   * into its 31 parameters. insert() hands it a whole list, and it runs the statement once per
   * element.
   */
  private final EntityInsertionAdapter<ServiceItem> insertionAdapter;

  /**
   * Reusable holder for the unconditional DELETE. clear() acquires it and releases it, so the
   * compiled statement can be reused across calls instead of being compiled again each time.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Reusable holder for the single-row DELETE with one id parameter. Used only by deleteById(),
   * which binds the id on every call before running it.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Builds the insertion adapter and both delete holders against the given database. Only the SQL
   * text and the bind code are defined here; nothing touches the database until a DAO method runs.
   * The database must be non-null for any later call to work.
   */
  public ServiceItemDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ServiceItem>(database) {
      // Column list and placeholder count must stay in step with bind(): 31 names, 31 question
      // marks, and bind() fills positions 1 to 31 in this same order. OR REPLACE makes a row whose
      // key already exists overwrite the stored one instead of failing the insert.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_service` (`id`,`priority`,`visible`,`trial_fl`,`subscribe_fl`,`recurring_fl`,`image_url`,`name`,`price`,`sort`,`icon`,`group`,`title`,`list_desc`,`detail_desc`,`detail_sub_title`,`disconnect_title`,`disconnect_desc`,`connect_title`,`connect_desc`,`connect_button`,`disconnect_button`,`description_status`,`error_message`,`button_visible_fl`,`refresh_text`,`refresh_button`,`multi_connect_title`,`multi_connect_desc`,`tariff_payment_option`,`payment_button`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 31 positions for one entity. No position is left unbound: every nullable field
      // takes either bindNull or bindString, and the description block binds 13 to 31 on both of
      // its branches.
      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceItem entity) {
        // Id and priority go straight to positions 1 and 2 as integers, with no null handling.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPriority());
        // The four flags at positions 3 to 6 are stored as integers, true as 1 and false as 0,
        // because the statement binds them with bindLong.
        final int _tmp;
        _tmp = entity.isVisible() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isTrial() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isSubscribe() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isRecurring() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        // The poster image is turned into a single string by PosterImageConverter before binding.
        // When the converter yields null, position 7 is stored as SQL NULL rather than as a
        // string.
        final String _tmpPosterImage = PosterImageConverter.toUrl(entity.getPosterImage());
        if (_tmpPosterImage == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpPosterImage);
        }
        // Position 8 is the column named name, and it carries the app metric title; the read side
        // maps the same column back through setAppMetricTitle.
        if (entity.getAppMetricTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getAppMetricTitle());
        }
        // Price, sort and icon at positions 9 to 11 are bound as plain numbers with no null
        // branch.
        stmt.bindLong(9, entity.getPrice());
        stmt.bindLong(10, entity.getSort());
        stmt.bindLong(11, entity.getIcon());
        // Position 12 is the group column, which findByKey() filters on; a null group is stored as
        // NULL.
        if (entity.getGroup() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getGroup());
        }
        // The nested description has no table of its own. Its fields are flattened into positions
        // 13 to 31 of the same row, so one item always maps to exactly one row.
        final ServiceDescription _tmpServiceDescription = entity.getServiceDescription();
        if (_tmpServiceDescription != null) {
          // Each text field of the description follows the same pattern: bindNull when the getter
          // returns null, bindString otherwise, at a fixed position that matches the column list.
          if (_tmpServiceDescription.getTitle() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpServiceDescription.getTitle());
          }
          if (_tmpServiceDescription.getListDescription() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpServiceDescription.getListDescription());
          }
          if (_tmpServiceDescription.getDetailDescription() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpServiceDescription.getDetailDescription());
          }
          if (_tmpServiceDescription.getDetailSubTitle() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpServiceDescription.getDetailSubTitle());
          }
          if (_tmpServiceDescription.getDisconnectTitle() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpServiceDescription.getDisconnectTitle());
          }
          if (_tmpServiceDescription.getDisconnectDescription() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpServiceDescription.getDisconnectDescription());
          }
          if (_tmpServiceDescription.getConnectTitle() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpServiceDescription.getConnectTitle());
          }
          if (_tmpServiceDescription.getConnectDescription() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpServiceDescription.getConnectDescription());
          }
          if (_tmpServiceDescription.getConnectButton() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpServiceDescription.getConnectButton());
          }
          if (_tmpServiceDescription.getDisconnectButton() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpServiceDescription.getDisconnectButton());
          }
          if (_tmpServiceDescription.getStatus() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpServiceDescription.getStatus());
          }
          if (_tmpServiceDescription.getErrorMessage() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpServiceDescription.getErrorMessage());
          }
          // Button visibility is the one description field bound as a number with no null branch.
          // As a result, any item with a non-null description stores a value here. For example, a
          // description whose texts are all null and whose button visibility is 0 writes 0 at
          // position 25. On reading, the all-NULL check then fails, so a ServiceDescription with
          // null texts and 0 is rebuilt rather than null.
          stmt.bindLong(25, _tmpServiceDescription.getButtonVisible());
          if (_tmpServiceDescription.getRefreshText() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpServiceDescription.getRefreshText());
          }
          if (_tmpServiceDescription.getRefreshButton() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpServiceDescription.getRefreshButton());
          }
          if (_tmpServiceDescription.getMultiConnectTitle() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpServiceDescription.getMultiConnectTitle());
          }
          if (_tmpServiceDescription.getMultiConnectDescription() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpServiceDescription.getMultiConnectDescription());
          }
          if (_tmpServiceDescription.getTariffPaymentOption() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpServiceDescription.getTariffPaymentOption());
          }
          if (_tmpServiceDescription.getPaymentButton() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpServiceDescription.getPaymentButton());
          }
        } else {
          // With no description, positions 13 to 31 are all set to NULL, button visibility
          // included. This is the one case the read methods turn back into a null description, so
          // the null round trip is kept.
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
    // Statement that removes every row of the table. The upper-case table name refers to the same
    // table as app_service, since SQLite matches identifiers without regard to case.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM APP_SERVICE";
        return _query;
      }
    };
    // Deletes rows whose id equals the single bound parameter; deleteById() binds it at index 1
    // before each run.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM APP_SERVICE WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Empties the table. The statement is taken before the try and handed back in finally, so it is
   * returned even when the delete throws. setTransactionSuccessful() is reached only when
   * executeUpdateDelete returned normally, while endTransaction() runs on every exit.
   */
  @Override
  public void clear() {
    // Checks that this blocking call is not made from inside a coroutine-based Room transaction,
    // before any statement is taken or a transaction begun.
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before beginTransaction(), so it is already held when the try
    // block starts and the finally block always has something to release.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Writes the whole list inside one try block. If insert throws partway through,
   * setTransactionSuccessful() is skipped and endTransaction() still runs. Items whose key already
   * exists replace the stored rows, following the OR REPLACE rule of the insert SQL.
   */
  @Override
  public void insert(List<ServiceItem> serviceItems) {
    // Same guard as in clear(), run before the transaction opens.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The adapter runs the insert once per list element inside this one transaction. With an
      // empty list nothing is written, and the empty transaction is still committed.
      this.insertionAdapter.insert(serviceItems);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the item stored under the given id, or null when no row matches. The query is not run
   * in a transaction: it executes on its own, and only the first row of the cursor is mapped.
   */
  @Override
  public ServiceItem findById(final int id) {
    // APP_SERVICE names the same table the insert writes to as app_service, because SQLite
    // compares table names without regard to case.
    final String _sql = "SELECT * FROM APP_SERVICE WHERE id = ?";
    // Takes a query object sized for one argument, to be returned in the finally block through
    // release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, so the single id goes to index 1.
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    // Runs the query right away and returns a cursor that this method must close itself, which the
    // finally block does.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Every column index is looked up by name before any row is read. If a column is missing,
      // getColumnIndexOrThrow throws here, so a table that does not match the mapping fails at
      // once instead of yielding half-filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfListDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      final ServiceItem _result;
      // moveToFirst() returns false on an empty result, which sends control to the null branch. On
      // success, only this one row is read.
      if(_cursor.moveToFirst()) {
        ServiceDescription _tmpServiceDescription = null;
        // The embedded description is only created when at least one of its columns is set
        if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfListDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton))) {
          // Each description field is read back from the column its position was bound to in
          // bind(). Texts come out with getString, and button visibility with getInt.
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfListDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        // The item is built after the description so that a fully built description, or null, can
        // be attached at the end.
        _result = new ServiceItem();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        final boolean _tmpVisible;
        final int _tmp;
        // A flag is true for any non-zero stored value. A stored 1 reads as true and 0 as false,
        // and even a 2 would read as true. bind() itself only ever writes 0 or 1.
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final boolean _tmpTrial;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTrial);
        _tmpTrial = _tmp_1 != 0;
        _result.setTrial(_tmpTrial);
        final boolean _tmpSubscribe;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSubscribe);
        _tmpSubscribe = _tmp_2 != 0;
        _result.setSubscribe(_tmpSubscribe);
        final boolean _tmpRecurring;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRecurring);
        _tmpRecurring = _tmp_3 != 0;
        _result.setRecurring(_tmpRecurring);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPosterImage);
        // The stored string, which may be null, is handed to PosterImageConverter.toImage, the
        // reverse of the toUrl call used when binding position 7.
        _result.setPosterImage(PosterImageConverter.toImage(_tmp_4));
        final String _tmpAppMetricTitle;
        _tmpAppMetricTitle = _cursor.getString(_cursorIndexOfAppMetricTitle);
        _result.setAppMetricTitle(_tmpAppMetricTitle);
        final int _tmpPrice;
        // Price, sort and icon come back as plain ints, matching the bindLong calls at positions 9
        // to 11.
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final int _tmpIcon;
        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        // Here the description is null only when the all-NULL check above held for this row.
        _result.setServiceDescription(_tmpServiceDescription);
      } else {
        // No matching row yields null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called in finally, so both happen on every exit,
      // including when a getter throws while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes the row with the given id inside its own transaction. If no row has that id, the
   * delete changes nothing and the transaction still commits.
   */
  @Override
  public void deleteById(int id) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // The id is bound while the statement is held but before the transaction begins; index 1 is
    // the only parameter in the DELETE.
    _stmt.bindLong(_argIndex, id);
    this.database.beginTransaction();
    try {
      // setTransactionSuccessful() runs only if the delete returns normally. endTransaction() and
      // release() sit in finally, so a failing delete rolls back and still hands the statement
      // back.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Returns the services linked to any of the given values, matching the values against
   * provider_name in app_service_indent_provider. Each matching service row appears once, because
   * the outer query tests id IN the subquery result. There is no ORDER BY, so callers should not
   * rely on the order of the list.
   */
  @Override
  public List<ServiceItem> findByIds(List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ");
    _stringBuilder.append("app_service");
    // The subquery collects the service_id values of every provider row whose name is in the list;
    // the outer query then keeps app_service rows whose id is among them.
    _stringBuilder.append(" WHERE id IN (SELECT DISTINCT service_id FROM app_service_indent_provider WHERE provider_name IN (");
    // One placeholder is appended per list element. For example, the list ["tv","web"] produces IN
    // (?,?) followed by the two closing brackets, which end the IN list and the subquery. An empty
    // list produces IN () with no arguments.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // The SQL has no fixed parameters besides the list, so the argument count equals the list
    // size; with two values the query object is sized for 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound in list order starting at index 1. A null element is bound as SQL NULL, and
    // since comparing NULL with IN is never true, a null element adds no matches.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.assertNotSuspendingTransaction();
    // The cursor is opened outside any transaction and is closed in the finally block below.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop and reused for every row, with the same
      // throw-on-missing check as in findById().
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfListDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      // The list is sized from the cursor's row count up front; with no matches the method returns
      // an empty list, never null.
      final List<ServiceItem> _result = new ArrayList<ServiceItem>(_cursor.getCount());
      // moveToNext() starts before the first row, so every row is visited once, including the
      // first.
      while(_cursor.moveToNext()) {
        final ServiceItem _item_1;
        ServiceDescription _tmpServiceDescription = null;
        // The embedded description is only created when at least one of its columns is set
        if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfListDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton))) {
          // A description is rebuilt for this row only after the all-NULL check failed. Button
          // visibility is read with getInt and the other fields with getString.
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfListDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        // Flags, poster, numbers and group are mapped exactly as in findById(), one new
        // ServiceItem per row.
        _item_1 = new ServiceItem();
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        _item_1.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        // Any non-zero stored flag reads as true, so 0 becomes false and 1 becomes true.
        _tmpVisible = _tmp != 0;
        _item_1.setVisible(_tmpVisible);
        final boolean _tmpTrial;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTrial);
        _tmpTrial = _tmp_1 != 0;
        _item_1.setTrial(_tmpTrial);
        final boolean _tmpSubscribe;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSubscribe);
        _tmpSubscribe = _tmp_2 != 0;
        _item_1.setSubscribe(_tmpSubscribe);
        final boolean _tmpRecurring;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRecurring);
        _tmpRecurring = _tmp_3 != 0;
        _item_1.setRecurring(_tmpRecurring);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPosterImage);
        _item_1.setPosterImage(PosterImageConverter.toImage(_tmp_4));
        final String _tmpAppMetricTitle;
        _tmpAppMetricTitle = _cursor.getString(_cursorIndexOfAppMetricTitle);
        _item_1.setAppMetricTitle(_tmpAppMetricTitle);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item_1.setSort(_tmpSort);
        final int _tmpIcon;
        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        _item_1.setIcon(_tmpIcon);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _item_1.setGroup(_tmpGroup);
        // Attaches the description, which is null for rows whose nineteen description columns were
        // all NULL.
        _item_1.setServiceDescription(_tmpServiceDescription);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object in finally means both happen even when a
      // mapping step throws mid-loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every item whose group column equals the given key, in no stated order. With no
   * matches the list is empty rather than null.
   */
  @Override
  public List<ServiceItem> findByKey(final String key) {
    // The column name group is quoted with backticks because GROUP is an SQL keyword; without the
    // quotes the statement would not parse.
    final String _sql = "SELECT * FROM app_service WHERE `group` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL. Since group = NULL is never true in SQL, a null key returns an
    // empty list and never matches rows whose group is NULL.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfListDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      // Capacity comes from the number of rows the cursor reports, so the list does not grow while
      // rows are added.
      final List<ServiceItem> _result = new ArrayList<ServiceItem>(_cursor.getCount());
      // One ServiceItem is built per row in cursor order; the description check and flag decoding
      // are the same as in the other readers.
      while(_cursor.moveToNext()) {
        final ServiceItem _item;
        ServiceDescription _tmpServiceDescription = null;
        // The embedded description is only created when at least one of its columns is set
        if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfListDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton))) {
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfListDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        // The item is assembled after its description so the finished description, or null, can be
        // set last.
        _item = new ServiceItem();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _item.setVisible(_tmpVisible);
        final boolean _tmpTrial;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTrial);
        _tmpTrial = _tmp_1 != 0;
        _item.setTrial(_tmpTrial);
        final boolean _tmpSubscribe;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSubscribe);
        _tmpSubscribe = _tmp_2 != 0;
        _item.setSubscribe(_tmpSubscribe);
        final boolean _tmpRecurring;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRecurring);
        _tmpRecurring = _tmp_3 != 0;
        _item.setRecurring(_tmpRecurring);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPosterImage);
        _item.setPosterImage(PosterImageConverter.toImage(_tmp_4));
        final String _tmpAppMetricTitle;
        _tmpAppMetricTitle = _cursor.getString(_cursorIndexOfAppMetricTitle);
        _item.setAppMetricTitle(_tmpAppMetricTitle);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final int _tmpIcon;
        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _item.setGroup(_tmpGroup);
        // Null here means every description column of this row was NULL when it was read.
        _item.setServiceDescription(_tmpServiceDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored item, ordered by id ascending, or an empty list when the table is empty.
   */
  @Override
  public List<ServiceItem> getAll() {
    // ORDER BY id gives a stable order, unlike findByIds() and findByKey(), which leave the order
    // to SQLite.
    final String _sql = "SELECT * FROM APP_SERVICE ORDER BY id";
    // The query has no parameters, so the query object is taken with an argument count of 0 and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfListDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      // Capacity matches the table's row count, since the query has no filter.
      final List<ServiceItem> _result = new ArrayList<ServiceItem>(_cursor.getCount());
      // Each row becomes one ServiceItem. Flags are true for any non-zero value, and the
      // description is null only when all its columns are NULL.
      while(_cursor.moveToNext()) {
        final ServiceItem _item;
        ServiceDescription _tmpServiceDescription = null;
        // The embedded description is only created when at least one of its columns is set
        if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfListDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton))) {
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfListDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        // Fields are set from the same columns and in the same way as in the other read methods,
        // keeping all four readers in step with bind().
        _item = new ServiceItem();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _item.setVisible(_tmpVisible);
        final boolean _tmpTrial;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTrial);
        _tmpTrial = _tmp_1 != 0;
        _item.setTrial(_tmpTrial);
        final boolean _tmpSubscribe;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSubscribe);
        _tmpSubscribe = _tmp_2 != 0;
        _item.setSubscribe(_tmpSubscribe);
        final boolean _tmpRecurring;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRecurring);
        _tmpRecurring = _tmp_3 != 0;
        _item.setRecurring(_tmpRecurring);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPosterImage);
        _item.setPosterImage(PosterImageConverter.toImage(_tmp_4));
        final String _tmpAppMetricTitle;
        _tmpAppMetricTitle = _cursor.getString(_cursorIndexOfAppMetricTitle);
        _item.setAppMetricTitle(_tmpAppMetricTitle);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final int _tmpIcon;
        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _item.setGroup(_tmpGroup);
        // The description is attached last, after the rest of the item is filled in.
        _item.setServiceDescription(_tmpServiceDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released on every exit, including a throw while
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
