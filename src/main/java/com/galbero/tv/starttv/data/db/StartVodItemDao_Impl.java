/*
 * Stores, wipes and looks up StartVodItem rows in the SQLite table start_vod_item through Room.
 * The constructor builds two reusable statement holders once: an insert adapter that writes all 23
 * columns, and a shared delete statement. insertAll and clearAll each run their statement inside
 * their own transaction, and findById reads a single row back into a new StartVodItem. Genres,
 * posters and seasons go through DbConverters in both directions, so what DbConverters writes must
 * be readable by it again.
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

import com.galbero.tv.starttv.model.StartVodItem;

public final class StartVodItemDao_Impl implements StartVodItemDao {
    /**
     * Database that every statement here is compiled against; it also supplies the transaction
     * calls that insertAll and clearAll wrap around their work.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by each insertAll call; it compiles the INSERT text
     * and calls bind for every entity it writes.
     */
    private final EntityInsertionAdapter<StartVodItem> __insertionAdapterOfStartVodItem;

    /**
     * Holds the compiled DELETE so clearAll can acquire it and release it instead of compiling it
     * again on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public StartVodItemDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStartVodItem = new EntityInsertionAdapter<StartVodItem>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing row on a unique or primary
                // key replaces that row rather than failing. The 23 placeholders are numbered by
                // this column order, so the bind positions below must follow it exactly. For
                // example, position 20 is is_preview.
                return "INSERT OR REPLACE INTO `start_vod_item` (`id`,`url`,`title`,`kp_rating`,`imdb_rating`,`age_rating`,`genres`,`duration`,`vertical_poster`,`background_poster`,`horizontal_poster`,`packshot`,`type`,`year`,`desc`,`playback`,`seasons`,`trailer_src`,`uid`,`is_preview`,`download_options`,`is_disabled`,`downloadable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final StartVodItem value) {
                // Each nullable text field follows the same pattern: null binds SQL NULL, and any
                // other value is bound as text at its column's position.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getKinopoiskRating() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getKinopoiskRating());
                }
                if (value.getImdbRating() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImdbRating());
                }
                if (value.getAgeRating() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAgeRating());
                }
                final String _tmp;
                // Genres are stored as one string built by DbConverters; if the converter returns
                // null, the column gets NULL. findById reverses this with stringToGenres.
                _tmp = DbConverters.genresToString(value.getGenres());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(8);
                } else {
                    // The null check above means the Integer can be unboxed here without risk, so
                    // a missing duration stays NULL rather than becoming 0.
                    stmt.bindLong(8, value.getDuration());
                }
                final String _tmp_1;
                // All four poster fields, positions 9 to 12, are turned into strings by
                // posterToString and read back with stringToPoster.
                _tmp_1 = DbConverters.posterToString(value.getVerticalPoster());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = DbConverters.posterToString(value.getBackgroundPoster());
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = DbConverters.posterToString(value.getHorizontalPoster());
                if (_tmp_3 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = DbConverters.posterToString(value.getPackshot());
                if (_tmp_4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_4);
                }
                if (value.getType() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getType());
                }
                if (value.getYear() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getYear());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDescription());
                }
                if (value.getPlaybackOptions() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPlaybackOptions());
                }
                final String _tmp_5;
                // Seasons are serialized the same way, and their null result maps to NULL.
                _tmp_5 = DbConverters.seasonsToString(value.getSeasons());
                if (_tmp_5 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_5);
                }
                if (value.getTrailerUrl() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getTrailerUrl());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUid());
                }
                final int _tmp_6;
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The three
                // flag columns at positions 20, 22 and 23 are never NULL.
                _tmp_6 = value.isPreview() ? 1 : 0;
                stmt.bindLong(20, _tmp_6);
                if (value.getDownloadOptions() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getDownloadOptions());
                }
                final int _tmp_7;
                _tmp_7 = value.isDisabled() ? 1 : 0;
                stmt.bindLong(22, _tmp_7);
                final int _tmp_8;
                _tmp_8 = value.isDownloadable() ? 1 : 0;
                stmt.bindLong(23, _tmp_8);
            }
        };
        // Deletes every row in the table. The statement takes no arguments, so a single compiled
        // copy can be shared across calls.
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM start_vod_item";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final StartVodItem... items) {
        // The insert runs inside one transaction. If binding or inserting any item throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so no
        // partial set is written. An empty array commits a transaction that changes nothing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes each item in array order. Later duplicates replace
            // earlier ones because of OR REPLACE.
            __insertionAdapterOfStartVodItem.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the finally
        // block, so it goes back to the shared holder even when the delete fails.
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

    @Override
    public StartVodItem findById(final String url) {
        // Despite the method's name, the match is on the url column, not on id.
        final String _sql = "SELECT * FROM start_vod_item WHERE url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL. In SQL, url = NULL is never true, so a null lookup finds no
        // row and the method returns null.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        // The query runs on the calling thread. The cursor is used directly, without a copy and
        // with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. A column
            // missing from the result throws here instead of returning wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfKinopoiskRating = CursorUtil.getColumnIndexOrThrow(_cursor, "kp_rating");
            final int _cursorIndexOfImdbRating = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_rating");
            final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfVerticalPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_poster");
            final int _cursorIndexOfBackgroundPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "background_poster");
            final int _cursorIndexOfHorizontalPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_poster");
            final int _cursorIndexOfPackshot = CursorUtil.getColumnIndexOrThrow(_cursor, "packshot");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfPlaybackOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "playback");
            final int _cursorIndexOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons");
            final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_src");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_preview");
            final int _cursorIndexOfDownloadOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "download_options");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_disabled");
            final int _cursorIndexOfDownloadable = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadable");
            final StartVodItem _result;
            // Only the first matching row is read. If several rows share a url, the rest are
            // ignored, and with no match the result is null.
            if(_cursor.moveToFirst()) {
                _result = new StartVodItem();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpKinopoiskRating;
                _tmpKinopoiskRating = _cursor.getString(_cursorIndexOfKinopoiskRating);
                _result.setKinopoiskRating(_tmpKinopoiskRating);
                final String _tmpImdbRating;
                _tmpImdbRating = _cursor.getString(_cursorIndexOfImdbRating);
                _result.setImdbRating(_tmpImdbRating);
                final String _tmpAgeRating;
                _tmpAgeRating = _cursor.getString(_cursorIndexOfAgeRating);
                _result.setAgeRating(_tmpAgeRating);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfGenres);
                // The stored genre string is turned back into the model's form by DbConverters; a
                // NULL column passes null to the converter.
                _result.setGenres(DbConverters.stringToGenres(_tmp));
                final Integer _tmpDuration;
                // Cursor.getInt gives 0 for a NULL value, so the column is checked first to keep a
                // missing duration as null rather than 0.
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                }
                _result.setDuration(_tmpDuration);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfVerticalPoster);
                _result.setVerticalPoster(DbConverters.stringToPoster(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundPoster);
                _result.setBackgroundPoster(DbConverters.stringToPoster(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfHorizontalPoster);
                _result.setHorizontalPoster(DbConverters.stringToPoster(_tmp_3));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfPackshot);
                _result.setPackshot(DbConverters.stringToPoster(_tmp_4));
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpYear;
                _tmpYear = _cursor.getString(_cursorIndexOfYear);
                _result.setYear(_tmpYear);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpPlaybackOptions;
                _tmpPlaybackOptions = _cursor.getString(_cursorIndexOfPlaybackOptions);
                _result.setPlaybackOptions(_tmpPlaybackOptions);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfSeasons);
                _result.setSeasons(DbConverters.stringToSeasons(_tmp_5));
                final String _tmpTrailerUrl;
                _tmpTrailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
                _result.setTrailerUrl(_tmpTrailerUrl);
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                final boolean _tmpIsPreview;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsPreview);
                // Any nonzero stored value reads back as true. For example, 1 gives true and 0
                // gives false.
                _tmpIsPreview = _tmp_6 != 0;
                _result.setPreview(_tmpIsPreview);
                final String _tmpDownloadOptions;
                _tmpDownloadOptions = _cursor.getString(_cursorIndexOfDownloadOptions);
                _result.setDownloadOptions(_tmpDownloadOptions);
                final boolean _tmpIsDisabled;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsDisabled);
                _tmpIsDisabled = _tmp_7 != 0;
                _result.setDisabled(_tmpIsDisabled);
                final boolean _tmpDownloadable;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfDownloadable);
                _tmpDownloadable = _tmp_8 != 0;
                _result.setDownloadable(_tmpDownloadable);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
