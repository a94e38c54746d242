/*
 * Persists one row per film quality choice in the download_film_quality_item table through Room.
 * insertAll writes items, get reads back the row matching a provider and id, and deleteAll empties
 * the table. The constructor builds the insert adapter and the shared delete statement once, and
 * the methods reuse them against the same database. Each write runs inside its own transaction,
 * and every path closes its cursor and returns pooled statements in finally blocks.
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

import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadFilmQualityDaoImpl implements DownloadFilmQualityDao {
    // Database that every statement runs against; also used for transaction control.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DownloadFilmQualityItem> __insertionAdapterOfDownloadFilmQualityItem;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DownloadFilmQualityDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadFilmQualityItem = new EntityInsertionAdapter<DownloadFilmQualityItem>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that clashes with an existing key overwrite it
                // rather than fail.
                return "INSERT OR REPLACE INTO `download_film_quality_item` (`provider`,`id`,`quality`,`size`,`key`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadFilmQualityItem value) {
                // Placeholders are bound by position in the column list above, so reordering
                // columns means reordering these binds; null strings become SQL NULL.
                if (value.getProvider() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getProvider());
                }
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getQuality() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getQuality());
                }
                // Size is a primitive long, so it is always bound and has no null branch.
                stmt.bindLong(4, value.getSize());
                if (value.getKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getKey());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM download_film_quality_item";
            }
        };
    }

    @Override
    public void insertAll(DownloadFilmQualityItem... options) {
        // Room check that throws when called from inside a suspending transaction, where this
        // blocking path is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All given items go in under one transaction, so a failure partway leaves none of
            // them committed.
            __insertionAdapterOfDownloadFilmQualityItem.insert(options);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken from the shared pool before the transaction and released last,
        // after endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public DownloadFilmQualityItem get(String providerId, String videoId) {
        final String _sql = "SELECT * FROM download_film_quality_item WHERE provider = ? AND id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument binds NULL, and since provider = NULL is never true in SQL, the query
        // then finds no row and the method returns null.
        if (providerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, providerId);
        }
        _argIndex = 2;
        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
        }
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final DownloadFilmQualityItem _result;
            // Only the first matching row is mapped; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new DownloadFilmQualityItem();
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _result.setProvider(_tmpProvider);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpQuality;
                _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                _result.setQuality(_tmpQuality);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result.setKey(_tmpKey);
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
