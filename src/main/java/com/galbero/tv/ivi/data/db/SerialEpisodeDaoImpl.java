/*
 * Stores serial episodes in the ivi_serial_episode table and reads back the episodes of one serial
 * and season, using Room's statement and cursor helpers. The insertion adapter binds the seven
 * fields of each episode in the column order its INSERT lists. findEpisodes reads the same columns
 * back by name into new episode objects. deleteAll and insertAll each commit in a separate
 * transaction. So when a caller refreshes by clearing and then inserting, a reader that runs
 * between the two calls can find the table empty.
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

import com.galbero.tv.ivi.model.SerialEpisode;

import java.util.ArrayList;
import java.util.List;

public final class SerialEpisodeDaoImpl implements SerialEpisodeDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SerialEpisode> __insertionAdapterOfSerialEpisode;

    private final SharedSQLiteStatement __preparedStmtOfClearEpisodes;

    public SerialEpisodeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Bind positions are 1-based and must follow the column list in createQuery. A null title
        // or poster URL is stored as SQL NULL. Under OR ABORT, a row that breaks a constraint
        // makes the insert throw instead of being skipped or replacing a row.
        this.__insertionAdapterOfSerialEpisode = new EntityInsertionAdapter<SerialEpisode>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ivi_serial_episode` (`id`,`vod_id`,`season_num`,`episode`,`title`,`credits_begin_time`,`posterUrl`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SerialEpisode value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getVodId());
                stmt.bindLong(3, value.getSeasonNum());
                stmt.bindLong(4, value.getEpisode());
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                stmt.bindLong(6, value.getCreditsBeginTime());
                if (value.getPosterUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPosterUrl());
                }
            }
        };
        // The table name is written in upper case here and in findEpisodes. SQLite matches table
        // names regardless of case, so this is the same ivi_serial_episode table the adapter
        // writes to.
        this.__preparedStmtOfClearEpisodes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from IVI_SERIAL_EPISODE";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room throws here if this thread is inside a suspending Room transaction, where a
        // blocking call like this one is not allowed.
        __db.assertNotSuspendingTransaction();
        // The delete is compiled once and shared across calls. The release in the finally block
        // returns it for reuse even when the delete throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfClearEpisodes.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearEpisodes.release(_stmt);
        }
    }

    @Override
    public void insertAll(List<SerialEpisode> episodes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All episodes go in as one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
            // written. An empty list commits an empty transaction.
            __insertionAdapterOfSerialEpisode.insert(episodes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SerialEpisode> findEpisodes(long vodId, int seasonNum) {
        // Results are sorted by episode number. For example, if vod 42 season 1 holds episodes 3,
        // 1, 2, the list returns them as 1, 2, 3. With no match the list is empty, not null.
        final String _sql = "select * from IVI_SERIAL_EPISODE where vod_id = ? and season_num = ? order by episode";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vodId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, seasonNum);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
            final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "season_num");
            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCreditsBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_begin_time");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "posterUrl");
            // The list is sized from the row count, so it never has to grow during the loop.
            final List<SerialEpisode> _result = new ArrayList<SerialEpisode>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SerialEpisode _item;
                _item = new SerialEpisode();
                final int _tmpId;
                // id and episode are read with getInt, while vod_id and season_num use getLong, to
                // match the setter types.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpVodId;
                _tmpVodId = _cursor.getLong(_cursorIndexOfVodId);
                _item.setVodId(_tmpVodId);
                final long _tmpSeasonNum;
                _tmpSeasonNum = _cursor.getLong(_cursorIndexOfSeasonNum);
                _item.setSeasonNum(_tmpSeasonNum);
                final int _tmpEpisode;
                _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
                _item.setEpisode(_tmpEpisode);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final int _tmpCreditsBeginTime;
                _tmpCreditsBeginTime = _cursor.getInt(_cursorIndexOfCreditsBeginTime);
                _item.setCreditsBeginTime(_tmpCreditsBeginTime);
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _item.setPosterUrl(_tmpPosterUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed and the pooled
            // query returned.
            _cursor.close();
            _statement.release();
        }
    }
}
