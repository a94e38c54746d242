/*
 * Maps VOD items to the 23 columns of ivi_vod_item and back. Scalars are stored directly, booleans
 * as 1 or 0, and list and image fields as strings made by converter classes. The insertion adapter
 * writes one full row per item in the order its INSERT lists. getVodItem reads the same columns by
 * name and applies the inverse converter to each encoded column, so the two sides must change
 * together. Inserts replace conflicting rows, clearing deletes every row, and each write method
 * commits in its own transaction on the shared Room database.
 */
package com.galbero.tv.ivi.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.db.converters.IntegerListConverter;
import com.galbero.tv.base.data.db.converters.ProviderListConverter;
import com.galbero.tv.ivi.model.VodItem;

public final class VodItemDaoImpl implements VodItemDao {
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every insert. Its query replaces on a
     * constraint conflict rather than aborting.
     */
    private final EntityInsertionAdapter<VodItem> __insertionAdapterOfVodItem;

    /**
     * A compiled delete of every row, shared across calls to clearVodItems through acquire and
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearVodItems;

    public VodItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVodItem = new EntityInsertionAdapter<VodItem>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an item that conflicts with a stored row on a unique or primary
                // key constraint replaces that row instead of throwing. desc and restrict are SQL
                // keywords, so the backticks around the column names must stay in any edit of this
                // list.
                return "INSERT OR REPLACE INTO `ivi_vod_item` (`id`,`title`,`desc`,`year`,`years`,`imdb_rating`,`kp_rating`,`duration`,`restrict`,`genres`,`country`,`content_paid_types`,`posters`,`posters_v7`,`thumbs`,`kind`,`drm_only`,`fake`,`credits_begin_time`,`season_count`,`seasons`,`episodes`,`allow_download`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VodItem value) {
                // Positions 1 to 23 follow the column list above. Adding or moving a column means
                // changing that list, every later index here, and the matching read in getVodItem.
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getYear() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getYear());
                }
                // The years list and the paid types at position 12 both go through
                // ProviderListConverter.fromList, and getVodItem reverses them with toList. When
                // the converter returns null, the column gets SQL NULL.
                final String _tmp = ProviderListConverter.fromList(value.getYears());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getRatingImdb() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRatingImdb());
                }
                if (value.getRatingKinopoisk() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRatingKinopoisk());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDuration());
                }
                if (value.getAgeLimit() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAgeLimit());
                }
                // genres, seasons and episodes all use IntegerListConverter. Changing it changes
                // how all three columns are stored and read.
                final String _tmp_1 = IntegerListConverter.fromIntegerList(value.getGenresIds());
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_1);
                }
                // The country id is stored as a plain number and read back with getInt.
                stmt.bindLong(11, value.getCountryId());
                final String _tmp_2 = ProviderListConverter.fromList(value.getPaidTypes());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                // Property and column names differ here. images go to the posters column, the
                // posters property goes to posters_v7 with the V7 encoding, and thumbs share the
                // images encoding. Swapping any pair of them here or in getVodItem silently moves
                // data between columns.
                final String _tmp_3 = ImageListConverters.toJsonImages(value.getImages());
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                final String _tmp_4 = ImageListConverters.toJsonImagesV7(value.getPosters());
                if (_tmp_4 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_4);
                }
                final String _tmp_5 = ImageListConverters.toJsonImages(value.getThumbs());
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_5);
                }
                // kind is stored as a number and read back with getInt.
                stmt.bindLong(16, value.getKind());
                final int _tmp_6;
                // true is stored as 1 and false as 0, and getVodItem treats any non-zero value as
                // true. The same holds for fake and allow_download below.
                _tmp_6 = value.isDrmOnly() ? 1 : 0;
                stmt.bindLong(17, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isFake() ? 1 : 0;
                stmt.bindLong(18, _tmp_7);
                // The property is in seconds but the column is named credits_begin_time.
                stmt.bindLong(19, value.getCreditsBeginTimeInSeconds());
                // The count is stored as its own column, separate from the seasons list bound at
                // position 21.
                stmt.bindLong(20, value.getSeasonsCount());
                final String _tmp_8 = IntegerListConverter.fromIntegerList(value.getSeasons());
                if (_tmp_8 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, _tmp_8);
                }
                final String _tmp_9 = IntegerListConverter.fromIntegerList(value.getEpisodes());
                if (_tmp_9 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp_9);
                }
                final int _tmp_10;
                _tmp_10 = value.isAllowDownload() ? 1 : 0;
                stmt.bindLong(23, _tmp_10);
            }
        };
        // Upper-case table name. SQLite matches it to ivi_vod_item regardless of case.
        this.__preparedStmtOfClearVodItems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from IVI_VOD_ITEM";
            }
        };
    }

    @Override
    public void clearVodItems() {
        // Room throws here if this thread is inside a suspending Room transaction, where a
        // blocking call is not allowed.
        __db.assertNotSuspendingTransaction();
        // The shared delete is released in the finally block, so it can be reused even after a
        // failed delete.
        SupportSQLiteStatement _stmt = __preparedStmtOfClearVodItems.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearVodItems.release(_stmt);
        }
    }

    @Override
    public void insertVodItems(VodItem... vodItems) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every item in the varargs array is written in one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the items already
            // written. An empty array commits an empty transaction.
            __insertionAdapterOfVodItem.insert(vodItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public VodItem getVodItem(long id) {
        // The single placeholder takes the requested id. For example, getVodItem(7) runs the
        // select with id = 7.
        final String _sql = "select * from IVI_VOD_ITEM where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws when its column is missing. A renamed column therefore fails
            // here, before any row is read, instead of producing a half-filled item.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfYears = CursorUtil.getColumnIndexOrThrow(_cursor, "years");
            final int _cursorIndexOfRatingImdb = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb_rating");
            final int _cursorIndexOfRatingKinopoisk = CursorUtil.getColumnIndexOrThrow(_cursor, "kp_rating");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfAgeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "restrict");
            final int _cursorIndexOfGenresIds = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfPaidTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "content_paid_types");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "posters");
            final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "posters_v7");
            final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbs");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfDrmOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_only");
            final int _cursorIndexOfFake = CursorUtil.getColumnIndexOrThrow(_cursor, "fake");
            final int _cursorIndexOfCreditsBeginTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_begin_time");
            final int _cursorIndexOfSeasonsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "season_count");
            final int _cursorIndexOfSeasons = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons");
            final int _cursorIndexOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodes");
            final int _cursorIndexOfAllowDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_download");
            final VodItem _result;
            // Only the first row is read. When no row matches, the method returns null, so callers
            // must handle a missing item.
            if (_cursor.moveToFirst()) {
                _result = new VodItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpYear;
                _tmpYear = _cursor.getString(_cursorIndexOfYear);
                _result.setYear(_tmpYear);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfYears);
                // Decoded with the same converter that encoded this column in bind. The paid types
                // below use the same pair.
                _result.setYears(ProviderListConverter.toList(_tmp));
                final String _tmpRatingImdb;
                _tmpRatingImdb = _cursor.getString(_cursorIndexOfRatingImdb);
                _result.setRatingImdb(_tmpRatingImdb);
                final String _tmpRatingKinopoisk;
                _tmpRatingKinopoisk = _cursor.getString(_cursorIndexOfRatingKinopoisk);
                _result.setRatingKinopoisk(_tmpRatingKinopoisk);
                final String _tmpDuration;
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final String _tmpAgeLimit;
                _tmpAgeLimit = _cursor.getString(_cursorIndexOfAgeLimit);
                _result.setAgeLimit(_tmpAgeLimit);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfGenresIds);
                // Genres, seasons and episodes are each rebuilt with toIntegerList, the inverse of
                // the fromIntegerList used when binding.
                _result.setGenresIds(IntegerListConverter.toIntegerList(_tmp_1));
                final int _tmpCountryId;
                _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
                _result.setCountryId(_tmpCountryId);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfPaidTypes);
                _result.setPaidTypes(ProviderListConverter.toList(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfImages);
                // The posters column is decoded into images with fromJsonToImages. posters_v7 uses
                // the V7 variant and becomes the posters property.
                _result.setImages(ImageListConverters.fromJsonToImages(_tmp_3));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfPoster);
                _result.setPosters(ImageListConverters.fromJsonToImagesV7(_tmp_4));
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfThumbs);
                _result.setThumbs(ImageListConverters.fromJsonToImages(_tmp_5));
                final int _tmpKind;
                _tmpKind = _cursor.getInt(_cursorIndexOfKind);
                _result.setKind(_tmpKind);
                final boolean _tmpIsDrmOnly;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfDrmOnly);
                // A non-zero value means true. For example, a stored 1 gives true and a stored 0
                // gives false.
                _tmpIsDrmOnly = _tmp_6 != 0;
                _result.setDrmOnly(_tmpIsDrmOnly);
                final boolean _tmpIsFake;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfFake);
                _tmpIsFake = _tmp_7 != 0;
                _result.setFake(_tmpIsFake);
                final int _tmpCreditsBeginTimeInSeconds;
                _tmpCreditsBeginTimeInSeconds = _cursor.getInt(_cursorIndexOfCreditsBeginTimeInSeconds);
                // The seconds value comes back from the credits_begin_time column as an int, even
                // though it was bound as a long.
                _result.setCreditsBeginTimeInSeconds(_tmpCreditsBeginTimeInSeconds);
                final int _tmpSeasonsCount;
                _tmpSeasonsCount = _cursor.getInt(_cursorIndexOfSeasonsCount);
                _result.setSeasonsCount(_tmpSeasonsCount);
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfSeasons);
                _result.setSeasons(IntegerListConverter.toIntegerList(_tmp_8));
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfEpisodes);
                _result.setEpisodes(IntegerListConverter.toIntegerList(_tmp_9));
                final boolean _tmpAllowDownload;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfAllowDownload);
                _tmpAllowDownload = _tmp_10 != 0;
                _result.setAllowDownload(_tmpAllowDownload);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether the read succeeds or throws, so the cursor is closed and the pooled
            // query released in every case.
            _cursor.close();
            _statement.release();
        }
    }
}
