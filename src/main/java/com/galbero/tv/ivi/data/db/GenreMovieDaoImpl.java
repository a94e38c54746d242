package com.galbero.tv.ivi.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.IviGenreToMovie;

import java.util.List;

/** Room implementation of {@link GenreMovieDao} over ivi_genre_to_movie. */
public final class GenreMovieDaoImpl implements GenreMovieDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<IviGenreToMovie> __insertionAdapterOfIviGenreToMovie;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GenreMovieDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIviGenreToMovie = new EntityInsertionAdapter<IviGenreToMovie>(__db) {
            @Override
            public String createQuery() {
                // A vod item saved again links the same genres again; the pair is the key.
                return "INSERT OR REPLACE INTO `ivi_genre_to_movie` (`vod_id`,`genre_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, IviGenreToMovie value) {
                stmt.bindLong(1, value.getVodId());
                stmt.bindLong(2, value.getGenreId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from ivi_genre_to_movie";
            }
        };
    }

    @Override
    public void insert(IviGenreToMovie link) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfIviGenreToMovie.insert(link);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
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
    public List<GenreIvi> getGenresForVod(long vodId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "select g.* from ivi_genre g, ivi_genre_to_movie m where m.vod_id = ? and m.genre_id = g.id", 1);
        _statement.bindLong(1, vodId);
        __db.assertNotSuspendingTransaction();
        try {
            return GenreDaoImpl.read(DBUtil.query(__db, _statement, false, null));
        } finally {
            _statement.release();
        }
    }
}
