/*
 * SQLite access for the start_download_options table, which holds one DownloadOptions value per
 * path. Each value is flattened into type, id and sources columns, with sources kept as JSON.
 * Inserts go through a reusable insertion adapter that binds each field, and a lookup reads one
 * row back into a new DownloadOptionsCache. Clearing reuses one shared DELETE statement. Every
 * write runs in its own transaction on the shared RoomDatabase.
 */
package com.galbero.tv.starttv.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.DownloadOptionsCache;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadOptionsCacheDaoImpl implements DownloadOptionsCacheDao {
    private final RoomDatabase __db;

    // Built once in the constructor and reused by every insertAll call.
    private final EntityInsertionAdapter<DownloadOptionsCache> __insertionAdapterOfDownloadOptionsCache;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public DownloadOptionsCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadOptionsCache = new EntityInsertionAdapter<DownloadOptionsCache>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes path an upsert key: saving a second entry for the same
                // path overwrites the first instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `start_download_options` (`path`,`type`,`id`,`sources`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadOptionsCache value) {
                // Bind positions 1 to 4 follow the column order in the query above.
                if (value.getPath() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPath());
                }

                // The options object is spread over three columns. When it is null, all three are
                // bound to NULL, and findByPath reads that back as no options.
                com.galbero.tv.starttv.model.DownloadOptions _tmpOptions = value.getDownloadOptions();
                if (_tmpOptions != null) {
                    if (_tmpOptions.getType() == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, _tmpOptions.getType());
                    }

                    if (_tmpOptions.getId() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, _tmpOptions.getId());
                    }

                    // Sources are stored as Gson JSON. A null list becomes the text null, so
                    // column 4 is not SQL NULL in that case.
                    String _tmp = DbConverters.sourcesToJson(_tmpOptions.getSources());
                    if (_tmp == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, _tmp);
                    }
                } else {
                    stmt.bindNull(2);
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                }
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM start_download_options";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(DownloadOptionsCache... options) {
        __db.assertNotSuspendingTransaction();
        // All entities from one call share one transaction, so if any bind or insert throws, none
        // of them is kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadOptionsCache.insert(options);
            // Without this mark, endTransaction rolls the inserts back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DownloadOptionsCache findByPath(String path) {
        final String _sql = "SELECT * FROM start_download_options WHERE path = ?";
        // Takes a pooled query object sized for one argument; it is returned to the pool in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path binds NULL. SQL's = never matches NULL, so the lookup then finds no row and
        // returns null.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so reading does not depend on the column order that
            // SELECT * returns.
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSources = CursorUtil.getColumnIndexOrThrow(_cursor, "sources");
            final DownloadOptionsCache _result;
            // Only the first row is read. path is the primary key, so there is at most one.
            if(_cursor.moveToFirst()) {
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                // The embedded options exist only when at least one of their columns is set
                final DownloadOptions _tmpOptions = !(_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSources)) ? new DownloadOptions() : null;
                // For example, a row with NULL type and id but a sources value still yields an
                // options object, with null type and id.
                if (_tmpOptions != null) {
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfType);
                    _tmpOptions.setType(_tmp);
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfId);
                    _tmpOptions.setId(_tmp_1);
                    final List<com.galbero.tv.starttv.model.DownloadOptions.Source> _tmpSources;
                    final String _tmp_2;
                    _tmp_2 = _cursor.getString(_cursorIndexOfSources);
                    // A NULL sources column parses to a null list.
                    _tmpSources = DbConverters.parseSources(_tmp_2);
                    _tmpOptions.setSources(_tmpSources);
                }
                _result = new DownloadOptionsCache(_tmpPath,_tmpOptions);
            } else {
                // No row for the path gives null rather than an empty cache entry.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled statement are released even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        // The shared DELETE statement is acquired before the transaction begins and handed back in
        // the finally block after it ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAll.release(_stmt);
        }
    }
}
