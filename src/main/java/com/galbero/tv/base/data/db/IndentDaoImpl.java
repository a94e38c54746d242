/*
 * Maps Indent objects to and from rows of the app_indent SQLite table through Room, with the
 * nested ServiceDescription flattened into nineteen of the row's thirty-seven columns. Writes go
 * through one insertion adapter and two shared delete statements, each run inside a transaction on
 * the RoomDatabase passed to the constructor. Reads bind their filter into a pooled query, walk
 * the cursor and rebuild each Indent with one column-to-setter mapping, turning 1/0 flags back
 * into booleans and text columns back into objects through the converter classes. getCount instead
 * returns a Flowable that re-runs a row count whenever Room reports a change to the table.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.db.converters.AppVersionsConverter;
import com.galbero.tv.base.data.db.converters.PosterImageConverter;
import com.galbero.tv.base.data.db.converters.ProviderListConverter;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * <p>Информация о доступных индентах</p>
 */
public final class IndentDaoImpl implements IndentDao {
  /**
   * The database every method here runs against. The constructor also passes it to the adapter and
   * both shared statements, so their work joins the transactions this class opens on it, and
   * getCount registers with it to hear about table changes. Nothing in this class reassigns it
   * after construction.
   */
  private final RoomDatabase __database;
  /**
   * Writes one row per executed insert by binding an Indent's fields into the 37-placeholder
   * statement built in the constructor. The same adapter serves insert and insertAll and reuses
   * its compiled statement between calls rather than compiling the SQL again each time.
   */
  private final EntityInsertionAdapter<Indent> __insertionAdapterOfIndent;
  /**
   * Compiled once and reused by deleteAll. It must be acquired before use and released afterwards,
   * and deleteAll does the release in its finally block so that a failed delete still hands the
   * statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  /**
   * Reused statement for deleteBySubscribe with a single placeholder for the subscribe_fl value;
   * because the compiled statement is shared, the argument is bound again on every call before it
   * runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscribed;

  /**
   * Builds the writer objects only; no SQL runs here. Each anonymous subclass just supplies its
   * SQL text, which the Room base classes compile when the statement is first acquired, so an
   * error in one of these queries shows up at the first insert or delete, not at construction.
   */
  public IndentDaoImpl(RoomDatabase database) {
    this.__database = database;
    // createQuery and bind must stay in step: bind index N fills the Nth column named in the
    // INSERT list. Adding, removing or reordering a column therefore means changing both places
    // here and the column-name lookups in every reader below.
    this.__insertionAdapterOfIndent = new EntityInsertionAdapter<Indent>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a primary key or unique
        // constraint replace that row instead of failing, so inserting an Indent again with a key
        // already stored overwrites the old row. The backquotes let `group`, an SQL keyword, serve
        // as a column name. There is one placeholder per listed column, 37 in all.
        return "INSERT OR REPLACE INTO `app_indent` (`id`,`service_id`,`ivi_content_id`,`app_versions`,`paid_type`,`trial_fl`,`status`,`start_at_str`,`end_at_str`,`name`,`subscribe_fl`,`recurring_fl`,`image_url`,`price`,`sort`,`icon`,`group`,`providers`,`title`,`list_desc`,`detail_desc`,`detail_sub_title`,`disconnect_title`,`disconnect_desc`,`connect_title`,`connect_desc`,`connect_button`,`disconnect_button`,`description_status`,`error_message`,`button_visible_fl`,`refresh_text`,`refresh_button`,`multi_connect_title`,`multi_connect_desc`,`tariff_payment_option`,`payment_button`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 37 placeholders on each call, binding NULL explicitly where a value is absent.
      // Because the compiled statement is reused from row to row and SQLite keeps bindings between
      // executions, every slot is rewritten each time so no value can carry over from the previous
      // Indent. Booleans become 1 or 0 and the three converter-backed fields are turned into text
      // first.
      @Override
      public void bind(SupportSQLiteStatement stmt, Indent value) {
        // The three integer keys are bound with bindLong and no null check, so these columns
        // always receive a number from this adapter; a zero value is stored as 0, not as a missing
        // value.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServiceId());
        stmt.bindLong(3, value.getIviContentId());
        final String _tmp;
        // The app-versions value is serialised to text by AppVersionsConverter. Whatever the
        // converter returns, a null result is stored as SQL NULL and any other string as text; the
        // readers pass the stored text back through toAppVersions to rebuild the value.
        _tmp = AppVersionsConverter.fromAppVersions(value.getAppVersions());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Plain string fields follow one pattern throughout this method: a null getter result
        // binds NULL, anything else is stored verbatim as text, so the readers can tell a null
        // field apart from a stored string after a round trip.
        if (value.getPaidType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPaidType());
        }
        final int _tmp_1;
        // Flags are stored as 1 for true and 0 for false. The readers treat any nonzero value as
        // true, so for example isTrial() true is written as 1 into trial_fl and reads back as
        // true, while false is written as 0 and reads back as false.
        _tmp_1 = value.isTrial() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        // start_at_str and end_at_str take getStartAt() and getEndAt() exactly as given; no date
        // parsing or formatting happens anywhere in this class, so the strings come back
        // unchanged.
        if (value.getStartAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartAt());
        }
        if (value.getEndAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndAt());
        }
        // The `name` column at index 10 carries getAppMetricTitle(), and every reader puts it back
        // through setAppMetricTitle. Renaming either side of this pairing has to be matched in the
        // INSERT column list and in every reader's index lookup.
        if (value.getAppMetricTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAppMetricTitle());
        }
        final int _tmp_2;
        // Index 11, subscribe_fl, is the column that both deleteBySubscribe and getBySubscribe
        // filter on with the same 1/0 encoding, so the flag written here decides which of those
        // calls will see or remove this row.
        _tmp_2 = value.isSubscribe() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRecurring() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final String _tmp_4;
        // The poster value goes through PosterImageConverter.toUrl into the image_url column; the
        // readers rebuild it with PosterImageConverter.toImage, so those two methods must undo
        // each other for a round trip to give back an equal value.
        _tmp_4 = PosterImageConverter.toUrl(value.getPosterUrl());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        // price, sort and icon are bound as numbers without a null check and are read back with
        // getInt in the readers.
        stmt.bindLong(14, value.getPrice());
        stmt.bindLong(15, value.getSort());
        stmt.bindLong(16, value.getIcon());
        // `group` at index 17 is the column getByGroup filters on. A null group is stored as NULL
        // and cannot be found through getByGroup, since an equality test against NULL matches
        // nothing.
        if (value.getGroup() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getGroup());
        }
        final String _tmp_5;
        // The providers list becomes text through ProviderListConverter.fromList and is rebuilt by
        // toList on read. This adapter writes only that text column; it writes no rows into
        // app_service_indent_provider, the table getByProviders searches.
        _tmp_5 = ProviderListConverter.fromList(value.getProviders());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // The nested ServiceDescription is flattened into columns 19 to 37 of the same row. When
        // it is present each of its fields is bound in turn; when it is null the else branch binds
        // NULL to all nineteen slots, which is the exact state the readers recognise as no
        // description.
        final ServiceDescription _tmpServiceDescription = value.getServiceDescription();
        if (_tmpServiceDescription != null) {
          if (_tmpServiceDescription.getTitle() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpServiceDescription.getTitle());
          }
          if (_tmpServiceDescription.getListDescription() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpServiceDescription.getListDescription());
          }
          if (_tmpServiceDescription.getDetailDescription() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpServiceDescription.getDetailDescription());
          }
          if (_tmpServiceDescription.getDetailSubTitle() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpServiceDescription.getDetailSubTitle());
          }
          if (_tmpServiceDescription.getDisconnectTitle() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpServiceDescription.getDisconnectTitle());
          }
          if (_tmpServiceDescription.getDisconnectDescription() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpServiceDescription.getDisconnectDescription());
          }
          if (_tmpServiceDescription.getConnectTitle() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpServiceDescription.getConnectTitle());
          }
          if (_tmpServiceDescription.getConnectDescription() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpServiceDescription.getConnectDescription());
          }
          if (_tmpServiceDescription.getConnectButton() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpServiceDescription.getConnectButton());
          }
          if (_tmpServiceDescription.getDisconnectButton() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpServiceDescription.getDisconnectButton());
          }
          // Index 29 holds the description's own status and is stored as description_status, so it
          // is kept separate from the Indent's top-level status column at index 7.
          if (_tmpServiceDescription.getStatus() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpServiceDescription.getStatus());
          }
          if (_tmpServiceDescription.getErrorMessage() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpServiceDescription.getErrorMessage());
          }
          // buttonVisible is the one numeric field in the description and is bound with no null
          // check, so any stored description leaves a number in button_visible_fl. For example, a
          // ServiceDescription whose text fields are all null and whose buttonVisible is 0 is
          // written with 0 there, and since the readers drop the description only when all
          // nineteen columns are NULL, it reads back as a non-null object rather than as null.
          stmt.bindLong(31, _tmpServiceDescription.getButtonVisible());
          if (_tmpServiceDescription.getRefreshText() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpServiceDescription.getRefreshText());
          }
          if (_tmpServiceDescription.getRefreshButton() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpServiceDescription.getRefreshButton());
          }
          if (_tmpServiceDescription.getMultiConnectTitle() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpServiceDescription.getMultiConnectTitle());
          }
          if (_tmpServiceDescription.getMultiConnectDescription() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpServiceDescription.getMultiConnectDescription());
          }
          if (_tmpServiceDescription.getTariffPaymentOption() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpServiceDescription.getTariffPaymentOption());
          }
          if (_tmpServiceDescription.getPaymentButton() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpServiceDescription.getPaymentButton());
          }
        } else {
          // Null description: all nineteen slots from 19 to 37 are cleared, including
          // button_visible_fl. A row written this way passes the all-NULL test in the readers and
          // comes back with its service description set to null.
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
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
      }
    };
    // Shared statement for deleteAll with no placeholders; it removes every row of app_indent in a
    // single statement and leaves the table and its schema in place.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_indent";
        return _query;
      }
    };
    // Shared statement for deleteBySubscribe; its single placeholder receives 1 or 0, the same
    // encoding bind uses when it writes subscribe_fl.
    this.__preparedStmtOfDeleteSubscribed = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_indent WHERE subscribe_fl = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one Indent inside its own transaction. The order matters: setTransactionSuccessful is
   * reached only if the insert returns normally, and endTransaction in finally then commits. If
   * the insert throws, endTransaction runs without the success mark, the transaction is rolled
   * back, and the exception propagates to the caller. If the caller already holds a transaction,
   * this one nests inside it.
   */
  @Override
  public void insert(final Indent indent) {
    // Room check that throws when the caller is inside a suspending transaction, where a blocking
    // call like this one cannot run on the current thread. Every method here except getCount makes
    // this check before it touches the database.
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // A null indent would reach bind and fail on its first getter call; nothing is written in
      // that case and the surrounding transaction is rolled back.
      __insertionAdapterOfIndent.insert(indent);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  /**
   * All rows are inserted in a single transaction, so either every Indent in the list is stored
   * or, if any bind or insert throws, none are. For example, a failure on the third of five items
   * rolls back the first two as well. An empty list commits a transaction that changes nothing.
   * Two items with the same key both go through INSERT OR REPLACE in list order, so the later item
   * is the one left in the table.
   */
  @Override
  public void insertAll(final List<Indent> indents) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // The list overload of the adapter binds and executes once per element in iteration order,
      // reusing the one compiled statement for the whole batch.
      __insertionAdapterOfIndent.insert(indents);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  /**
   * Empties app_indent inside a transaction. The shared statement is acquired before the
   * transaction starts and released after it ends, so it is handed back even when the delete
   * fails; the number of rows removed, returned by executeUpdateDelete, is discarded.
   */
  @Override
  public void deleteAll() {
    __database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      // The release comes after endTransaction, so the statement stays held until the transaction
      // is closed. Without it the shared statement would stay marked in use, and each later
      // acquire would compile a fresh statement instead of reusing this one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Removes every row whose subscribe_fl equals the given flag, so deleteBySubscribe(true) drops
   * rows stored with 1 and leaves those stored with 0. It follows the acquire, transact, release
   * order of deleteAll but binds its argument before beginning the transaction; the number of rows
   * deleted is not reported to the caller.
   */
  @Override
  public void deleteBySubscribe(final boolean status) {
    __database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubscribed.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is encoded exactly as bind stores it at index 11, so the WHERE clause compares like
    // with like: true becomes 1 and false becomes 0.
    _tmp = status ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      __preparedStmtOfDeleteSubscribed.release(_stmt);
    }
  }

  /**
   * Returns the Indent with the given id, or null when no row matches. It binds the id, opens a
   * cursor, looks up all 37 column indexes by name, then builds at most one object from the first
   * row. The cursor is closed and the pooled query released in finally whether or not reading
   * succeeds. The other single-row readers below repeat this body and differ only in the column
   * the WHERE clause tests.
   */
  @Override
  public Indent getById(final int id) {
    final String _sql = "SELECT * FROM app_indent WHERE id = ?";
    // Takes a pooled query object with room for one argument. It must be released after use, which
    // the finally block does; otherwise it would never go back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __database.assertNotSuspendingTransaction();
    // The false argument tells DBUtil not to copy the result into memory before returning it, and
    // the null argument means no cancellation signal is attached, so the query cannot be cancelled
    // once started.
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      // Each index is looked up by column name rather than by position, so the mapping does not
      // depend on the column order SELECT * returns. getColumnIndexOrThrow throws when a name is
      // missing, so a table lacking any of these 37 columns makes the read fail at once rather
      // than fill the object with wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfIviContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ivi_content_id");
      final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at_str");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at_str");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfDescriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      final Indent _result;
      // moveToFirst returns false on an empty result, which leads to the null return. If several
      // rows match, only the first one the cursor yields is read, and since the query has no ORDER
      // BY, the SQL does not fix which row that is.
      if(_cursor.moveToFirst()) {
        final ServiceDescription _tmpServiceDescription;
        // The description is treated as absent only when all nineteen of its columns are NULL,
        // which is exactly what bind writes for a null ServiceDescription. If even one of those
        // columns holds a value, a new object is built and its remaining fields receive whatever
        // their columns hold, nulls included.
        if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfDescriptionStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton)) {
          _tmpServiceDescription = null;
        } else {
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfDescriptionStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          // button_visible_fl is read with getInt, so when a description is built because some
          // other column is non-null while this one is NULL, Android's SQLite cursor returns 0
          // here and the field is set to 0.
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        // Top-level fields are set after the description is ready, and the description is attached
        // last. The column-to-setter pairs mirror the bind order, for example `name` feeding
        // setAppMetricTitle and image_url feeding setPosterUrl.
        _result = new Indent();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setServiceId(_cursor.getInt(_cursorIndexOfServiceId));
        _result.setIviContentId(_cursor.getInt(_cursorIndexOfIviContentId));
        // Text from app_versions is handed to AppVersionsConverter.toAppVersions, the counterpart
        // of fromAppVersions in bind. A NULL column reaches the converter as a null string, and
        // what that yields is decided by the converter.
        _result.setAppVersions(AppVersionsConverter.toAppVersions(_cursor.getString(_cursorIndexOfAppVersions)));
        _result.setPaidType(_cursor.getString(_cursorIndexOfPaidType));
        final boolean _tmpTrial;
        // Any nonzero integer counts as true, so a stored 1 gives true and a stored 0 gives false;
        // a NULL column reads as 0 and therefore as false.
        _tmpTrial = _cursor.getInt(_cursorIndexOfTrial) != 0;
        _result.setTrial(_tmpTrial);
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setStartAt(_cursor.getString(_cursorIndexOfStartAt));
        _result.setEndAt(_cursor.getString(_cursorIndexOfEndAt));
        _result.setAppMetricTitle(_cursor.getString(_cursorIndexOfAppMetricTitle));
        final boolean _tmpIsSubscribe;
        _tmpIsSubscribe = _cursor.getInt(_cursorIndexOfIsSubscribe) != 0;
        _result.setSubscribe(_tmpIsSubscribe);
        final boolean _tmpIsRecurring;
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _result.setRecurring(_tmpIsRecurring);
        // image_url text is turned back into the poster object by PosterImageConverter.toImage,
        // the counterpart of the toUrl call used when writing.
        _result.setPosterUrl(PosterImageConverter.toImage(_cursor.getString(_cursorIndexOfPosterUrl)));
        _result.setPrice(_cursor.getInt(_cursorIndexOfPrice));
        _result.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.setIcon(_cursor.getInt(_cursorIndexOfIcon));
        _result.setGroup(_cursor.getString(_cursorIndexOfGroup));
        // providers text is rebuilt into a list by ProviderListConverter.toList, mirroring the
        // fromList call in bind.
        _result.setProviders(ProviderListConverter.toList(_cursor.getString(_cursorIndexOfProviders)));
        _result.setServiceDescription(_tmpServiceDescription);
      } else {
        // With no matching row the method returns null rather than throwing, so callers have to
        // check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement, both in finally, keeps them from
      // leaking when a getter or converter above throws partway through building the object.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same single-row read as getById but filtered on service_id, returning null when nothing
   * matches. If more than one row shares the given service_id, only the first row the cursor
   * returns is used and the others are ignored.
   */
  @Override
  public Indent getByServiceId(final int service_id) {
    // service_id is compared as an integer; the argument is bound below with bindLong from the int
    // parameter.
    final String _sql = "SELECT * FROM app_indent WHERE service_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, service_id);
    __database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfIviContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ivi_content_id");
      final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at_str");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at_str");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfDescriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      final Indent _result;
      // An empty result gives null; otherwise the first row is mapped with the same description
      // test and setters as getById.
      if(_cursor.moveToFirst()) {
        final ServiceDescription _tmpServiceDescription;
        if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfDescriptionStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton)) {
          _tmpServiceDescription = null;
        } else {
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfDescriptionStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        _result = new Indent();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setServiceId(_cursor.getInt(_cursorIndexOfServiceId));
        _result.setIviContentId(_cursor.getInt(_cursorIndexOfIviContentId));
        _result.setAppVersions(AppVersionsConverter.toAppVersions(_cursor.getString(_cursorIndexOfAppVersions)));
        _result.setPaidType(_cursor.getString(_cursorIndexOfPaidType));
        final boolean _tmpTrial;
        _tmpTrial = _cursor.getInt(_cursorIndexOfTrial) != 0;
        _result.setTrial(_tmpTrial);
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setStartAt(_cursor.getString(_cursorIndexOfStartAt));
        _result.setEndAt(_cursor.getString(_cursorIndexOfEndAt));
        _result.setAppMetricTitle(_cursor.getString(_cursorIndexOfAppMetricTitle));
        final boolean _tmpIsSubscribe;
        _tmpIsSubscribe = _cursor.getInt(_cursorIndexOfIsSubscribe) != 0;
        _result.setSubscribe(_tmpIsSubscribe);
        final boolean _tmpIsRecurring;
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _result.setRecurring(_tmpIsRecurring);
        _result.setPosterUrl(PosterImageConverter.toImage(_cursor.getString(_cursorIndexOfPosterUrl)));
        _result.setPrice(_cursor.getInt(_cursorIndexOfPrice));
        _result.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.setIcon(_cursor.getInt(_cursorIndexOfIcon));
        _result.setGroup(_cursor.getString(_cursorIndexOfGroup));
        _result.setProviders(ProviderListConverter.toList(_cursor.getString(_cursorIndexOfProviders)));
        _result.setServiceDescription(_tmpServiceDescription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose `group` column equals group_name, in the order the cursor yields them,
   * or an empty list when none match; the result is never null. The row mapping is the same as in
   * the single-row readers but runs once per cursor row.
   */
  @Override
  public List<Indent> getByGroup(final String group_name) {
    // The column name is backquoted because GROUP is an SQL keyword; without the quotes the
    // statement would not parse.
    final String _sql = "SELECT * FROM app_indent WHERE `group` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null group_name binds SQL NULL, and in SQL an equality test against NULL is never true, so
    // this case returns an empty list; rows whose group is NULL cannot be fetched through this
    // method.
    if (group_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group_name);
    }
    __database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfIviContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ivi_content_id");
      final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at_str");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at_str");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfDescriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      // The list is presized to the cursor's row count, so no resizing happens while the rows are
      // added.
      final List<Indent> _result = new ArrayList<Indent>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once from first to
      // last, and the loop body does not run at all for an empty result.
      while(_cursor.moveToNext()) {
        final Indent _item;
        final ServiceDescription _tmpServiceDescription;
        if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfDescriptionStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton)) {
          _tmpServiceDescription = null;
        } else {
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfDescriptionStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        _item = new Indent();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setServiceId(_cursor.getInt(_cursorIndexOfServiceId));
        _item.setIviContentId(_cursor.getInt(_cursorIndexOfIviContentId));
        _item.setAppVersions(AppVersionsConverter.toAppVersions(_cursor.getString(_cursorIndexOfAppVersions)));
        _item.setPaidType(_cursor.getString(_cursorIndexOfPaidType));
        final boolean _tmpTrial;
        _tmpTrial = _cursor.getInt(_cursorIndexOfTrial) != 0;
        _item.setTrial(_tmpTrial);
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setStartAt(_cursor.getString(_cursorIndexOfStartAt));
        _item.setEndAt(_cursor.getString(_cursorIndexOfEndAt));
        _item.setAppMetricTitle(_cursor.getString(_cursorIndexOfAppMetricTitle));
        final boolean _tmpIsSubscribe;
        _tmpIsSubscribe = _cursor.getInt(_cursorIndexOfIsSubscribe) != 0;
        _item.setSubscribe(_tmpIsSubscribe);
        final boolean _tmpIsRecurring;
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmpIsRecurring);
        _item.setPosterUrl(PosterImageConverter.toImage(_cursor.getString(_cursorIndexOfPosterUrl)));
        _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _item.setIcon(_cursor.getInt(_cursorIndexOfIcon));
        _item.setGroup(_cursor.getString(_cursorIndexOfGroup));
        _item.setProviders(ProviderListConverter.toList(_cursor.getString(_cursorIndexOfProviders)));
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
   * Lists every row whose subscribe_fl matches the flag, as a possibly empty list that is never
   * null. It is the read counterpart of deleteBySubscribe and uses the same 1/0 encoding, so the
   * rows deleteBySubscribe(x) would remove are exactly the rows getBySubscribe(x) returns at that
   * moment.
   */
  @Override
  public List<Indent> getBySubscribe(final boolean status) {
    final String _sql = "SELECT * FROM app_indent WHERE subscribe_fl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // true is bound as 1 and false as 0, matching how bind stores isSubscribe() into subscribe_fl.
    _tmp = status ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfIviContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ivi_content_id");
      final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at_str");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at_str");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfDescriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      final List<Indent> _result = new ArrayList<Indent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Indent _item;
        final ServiceDescription _tmpServiceDescription;
        if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfDescriptionStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton)) {
          _tmpServiceDescription = null;
        } else {
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfDescriptionStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        _item = new Indent();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setServiceId(_cursor.getInt(_cursorIndexOfServiceId));
        _item.setIviContentId(_cursor.getInt(_cursorIndexOfIviContentId));
        _item.setAppVersions(AppVersionsConverter.toAppVersions(_cursor.getString(_cursorIndexOfAppVersions)));
        _item.setPaidType(_cursor.getString(_cursorIndexOfPaidType));
        final boolean _tmpTrial;
        _tmpTrial = _cursor.getInt(_cursorIndexOfTrial) != 0;
        _item.setTrial(_tmpTrial);
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setStartAt(_cursor.getString(_cursorIndexOfStartAt));
        _item.setEndAt(_cursor.getString(_cursorIndexOfEndAt));
        _item.setAppMetricTitle(_cursor.getString(_cursorIndexOfAppMetricTitle));
        final boolean _tmpIsSubscribe;
        _tmpIsSubscribe = _cursor.getInt(_cursorIndexOfIsSubscribe) != 0;
        _item.setSubscribe(_tmpIsSubscribe);
        final boolean _tmpIsRecurring;
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmpIsRecurring);
        _item.setPosterUrl(PosterImageConverter.toImage(_cursor.getString(_cursorIndexOfPosterUrl)));
        _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _item.setIcon(_cursor.getInt(_cursorIndexOfIcon));
        _item.setGroup(_cursor.getString(_cursorIndexOfGroup));
        _item.setProviders(ProviderListConverter.toList(_cursor.getString(_cursorIndexOfProviders)));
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
   * Returns the Indents whose id appears as indent_id in app_service_indent_provider next to any
   * of the given provider names. The SQL text is built at call time because the number of
   * placeholders equals the list size; the names are then bound one per placeholder and the rows
   * mapped as in getByGroup. A null list throws at names.size() before any query runs.
   */
  @Override
  public List<Indent> getByProviders(final List<String> names) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Matching goes through the app_service_indent_provider table, not through this table's
    // providers text column, so only Indents with rows there can be found. Because the outer
    // filter is an IN on app_indent ids, each matching Indent appears once even when several of
    // the names link to it.
    _stringBuilder.append(" FROM app_indent WHERE id IN (SELECT indent_id FROM app_service_indent_provider WHERE provider_name IN (");
    final int _inputSize = names.size();
    // Appends one placeholder per name, comma separated, inside the parentheses. For example, two
    // names give provider_name IN (?,?)) with two arguments; an empty list gives IN (), which
    // SQLite accepts and which matches no rows, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // The argument count is just the list size because the query has no other placeholders; the
    // pooled query is acquired with exactly that many slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Names are bound in list order starting at index 1, so the first name fills the first
    // placeholder. A null element binds SQL NULL, which matches no provider_name under IN, and a
    // repeated name is bound twice without changing the result.
    for (String _item : names) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfIviContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ivi_content_id");
      final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at_str");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at_str");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfDescriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      // Presized from the cursor count, as in getByGroup; each loop pass below builds and appends
      // one Indent.
      final List<Indent> _result = new ArrayList<Indent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Indent _item_1;
        final ServiceDescription _tmpServiceDescription;
        if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfDescriptionStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton)) {
          _tmpServiceDescription = null;
        } else {
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfDescriptionStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        _item_1 = new Indent();
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        _item_1.setServiceId(_cursor.getInt(_cursorIndexOfServiceId));
        _item_1.setIviContentId(_cursor.getInt(_cursorIndexOfIviContentId));
        _item_1.setAppVersions(AppVersionsConverter.toAppVersions(_cursor.getString(_cursorIndexOfAppVersions)));
        _item_1.setPaidType(_cursor.getString(_cursorIndexOfPaidType));
        final boolean _tmpTrial;
        _tmpTrial = _cursor.getInt(_cursorIndexOfTrial) != 0;
        _item_1.setTrial(_tmpTrial);
        _item_1.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item_1.setStartAt(_cursor.getString(_cursorIndexOfStartAt));
        _item_1.setEndAt(_cursor.getString(_cursorIndexOfEndAt));
        _item_1.setAppMetricTitle(_cursor.getString(_cursorIndexOfAppMetricTitle));
        final boolean _tmpIsSubscribe;
        _tmpIsSubscribe = _cursor.getInt(_cursorIndexOfIsSubscribe) != 0;
        _item_1.setSubscribe(_tmpIsSubscribe);
        final boolean _tmpIsRecurring;
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item_1.setRecurring(_tmpIsRecurring);
        _item_1.setPosterUrl(PosterImageConverter.toImage(_cursor.getString(_cursorIndexOfPosterUrl)));
        _item_1.setPrice(_cursor.getInt(_cursorIndexOfPrice));
        _item_1.setSort(_cursor.getInt(_cursorIndexOfSort));
        _item_1.setIcon(_cursor.getInt(_cursorIndexOfIcon));
        _item_1.setGroup(_cursor.getString(_cursorIndexOfGroup));
        _item_1.setProviders(ProviderListConverter.toList(_cursor.getString(_cursorIndexOfProviders)));
        _item_1.setServiceDescription(_tmpServiceDescription);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Single-row lookup on ivi_content_id, following getById step by step: null when no row matches,
   * otherwise the first row the cursor returns, mapped into an Indent with its description.
   */
  @Override
  public Indent getByIviContentId(final int content_id) {
    final String _sql = "SELECT * FROM app_indent WHERE ivi_content_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfIviContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ivi_content_id");
      final int _cursorIndexOfAppVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "app_versions");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_fl");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "start_at_str");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at_str");
      final int _cursorIndexOfAppMetricTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe_fl");
      final int _cursorIndexOfIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "recurring_fl");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "list_desc");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_desc");
      final int _cursorIndexOfDetailSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_sub_title");
      final int _cursorIndexOfDisconnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_title");
      final int _cursorIndexOfDisconnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_desc");
      final int _cursorIndexOfConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_title");
      final int _cursorIndexOfConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_desc");
      final int _cursorIndexOfConnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_button");
      final int _cursorIndexOfDisconnectButton = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnect_button");
      final int _cursorIndexOfDescriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "description_status");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "button_visible_fl");
      final int _cursorIndexOfRefreshText = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_text");
      final int _cursorIndexOfRefreshButton = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_button");
      final int _cursorIndexOfMultiConnectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_title");
      final int _cursorIndexOfMultiConnectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_connect_desc");
      final int _cursorIndexOfTariffPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_payment_option");
      final int _cursorIndexOfPaymentButton = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_button");
      final Indent _result;
      // As in the other single-row readers, when several rows match only the first one the cursor
      // yields is returned.
      if(_cursor.moveToFirst()) {
        final ServiceDescription _tmpServiceDescription;
        if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfDetailSubTitle) && _cursor.isNull(_cursorIndexOfDisconnectTitle) && _cursor.isNull(_cursorIndexOfDisconnectDescription) && _cursor.isNull(_cursorIndexOfConnectTitle) && _cursor.isNull(_cursorIndexOfConnectDescription) && _cursor.isNull(_cursorIndexOfConnectButton) && _cursor.isNull(_cursorIndexOfDisconnectButton) && _cursor.isNull(_cursorIndexOfDescriptionStatus) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfButtonVisible) && _cursor.isNull(_cursorIndexOfRefreshText) && _cursor.isNull(_cursorIndexOfRefreshButton) && _cursor.isNull(_cursorIndexOfMultiConnectTitle) && _cursor.isNull(_cursorIndexOfMultiConnectDescription) && _cursor.isNull(_cursorIndexOfTariffPaymentOption) && _cursor.isNull(_cursorIndexOfPaymentButton)) {
          _tmpServiceDescription = null;
        } else {
          _tmpServiceDescription = new ServiceDescription();
          _tmpServiceDescription.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpServiceDescription.setListDescription(_cursor.getString(_cursorIndexOfDescription));
          _tmpServiceDescription.setDetailDescription(_cursor.getString(_cursorIndexOfDetailDescription));
          _tmpServiceDescription.setDetailSubTitle(_cursor.getString(_cursorIndexOfDetailSubTitle));
          _tmpServiceDescription.setDisconnectTitle(_cursor.getString(_cursorIndexOfDisconnectTitle));
          _tmpServiceDescription.setDisconnectDescription(_cursor.getString(_cursorIndexOfDisconnectDescription));
          _tmpServiceDescription.setConnectTitle(_cursor.getString(_cursorIndexOfConnectTitle));
          _tmpServiceDescription.setConnectDescription(_cursor.getString(_cursorIndexOfConnectDescription));
          _tmpServiceDescription.setConnectButton(_cursor.getString(_cursorIndexOfConnectButton));
          _tmpServiceDescription.setDisconnectButton(_cursor.getString(_cursorIndexOfDisconnectButton));
          _tmpServiceDescription.setStatus(_cursor.getString(_cursorIndexOfDescriptionStatus));
          _tmpServiceDescription.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
          _tmpServiceDescription.setButtonVisible(_cursor.getInt(_cursorIndexOfButtonVisible));
          _tmpServiceDescription.setRefreshText(_cursor.getString(_cursorIndexOfRefreshText));
          _tmpServiceDescription.setRefreshButton(_cursor.getString(_cursorIndexOfRefreshButton));
          _tmpServiceDescription.setMultiConnectTitle(_cursor.getString(_cursorIndexOfMultiConnectTitle));
          _tmpServiceDescription.setMultiConnectDescription(_cursor.getString(_cursorIndexOfMultiConnectDescription));
          _tmpServiceDescription.setTariffPaymentOption(_cursor.getString(_cursorIndexOfTariffPaymentOption));
          _tmpServiceDescription.setPaymentButton(_cursor.getString(_cursorIndexOfPaymentButton));
        }
        _result = new Indent();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setServiceId(_cursor.getInt(_cursorIndexOfServiceId));
        _result.setIviContentId(_cursor.getInt(_cursorIndexOfIviContentId));
        _result.setAppVersions(AppVersionsConverter.toAppVersions(_cursor.getString(_cursorIndexOfAppVersions)));
        _result.setPaidType(_cursor.getString(_cursorIndexOfPaidType));
        final boolean _tmpTrial;
        _tmpTrial = _cursor.getInt(_cursorIndexOfTrial) != 0;
        _result.setTrial(_tmpTrial);
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setStartAt(_cursor.getString(_cursorIndexOfStartAt));
        _result.setEndAt(_cursor.getString(_cursorIndexOfEndAt));
        _result.setAppMetricTitle(_cursor.getString(_cursorIndexOfAppMetricTitle));
        final boolean _tmpIsSubscribe;
        _tmpIsSubscribe = _cursor.getInt(_cursorIndexOfIsSubscribe) != 0;
        _result.setSubscribe(_tmpIsSubscribe);
        final boolean _tmpIsRecurring;
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _result.setRecurring(_tmpIsRecurring);
        _result.setPosterUrl(PosterImageConverter.toImage(_cursor.getString(_cursorIndexOfPosterUrl)));
        _result.setPrice(_cursor.getInt(_cursorIndexOfPrice));
        _result.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.setIcon(_cursor.getInt(_cursorIndexOfIcon));
        _result.setGroup(_cursor.getString(_cursorIndexOfGroup));
        _result.setProviders(ProviderListConverter.toList(_cursor.getString(_cursorIndexOfProviders)));
        _result.setServiceDescription(_tmpServiceDescription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike the other readers, this one runs no query when called. It returns a Flowable that runs
   * the count when subscribed and again whenever Room reports a write to the observed table,
   * emitting the new number each time. The query object is acquired once here and shared by every
   * run of the callable, so it is held for that callable's whole life rather than released after
   * each query.
   */
  @Override
  public Flowable<Integer> getCount() {
    // count(*) with no GROUP BY yields a single row whose value is the number of rows, for example
    // 0 for an empty table or 3 when three Indents are stored. The uppercase name still refers to
    // app_indent because SQLite table names are not case-sensitive.
    final String _sql = "select count(*) c from APP_INDENT";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means each count runs outside a transaction, and the string array names
    // the table whose changes trigger another call of call() and another emission.
    return RxRoom.createFlowable(__database, false, new String[]{"APP_INDENT"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Each run reuses the same pooled statement; only the cursor is closed after every query,
        // since the statement has to stay usable for the next change notification.
        final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
        try {
          final Integer _result;
          // Reads the single count column as an Integer; for this query that column holds the
          // current row count of app_indent.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query is released only when this callable is finalized by the garbage
      // collector, which can happen only once nothing refers to it any more; until then every run
      // of the count reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
