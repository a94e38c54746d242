/*
 * Persists download records in two SQLite tables through Room: download_item rows matched on id
 * and provider, and download_episode_item rows matched on serial_id, id and provider. The
 * constructor builds reusable statements. Each write binds its arguments, runs inside a
 * transaction and hands pooled statements back in finally; each read acquires a pooled query, maps
 * cursor columns by name onto DownloadItem, DownloadEpisodeItem or DownloadProgress, then releases
 * it. Status and provider-list values pass through StatusConverter and ProviderListConverter, so
 * stored status text must equal the 'LOADED' and 'LOADING' literals the queries filter on. Observe
 * methods return Flowables that rerun after writes to the watched table.
 */
package com.galbero.tv.base.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galbero.tv.base.data.db.converters.ProviderListConverter;
import com.galbero.tv.base.data.db.converters.StatusConverter;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Every blocking method calls assertNotSuspendingTransaction before touching the database; the
 * four observe methods instead hand their query to RxRoom, which runs it later. Each String
 * argument is bound with bindNull when null and bindString otherwise. Because SQL never treats
 * NULL = NULL as true, a null key argument makes the matching query select, delete or update no
 * rows at all, without raising an error.
 */
public final class DownloadDaoImpl implements DownloadDao {
    /**
     * Shared by every adapter, statement and query in this class; it supplies the transactions the
     * write methods open and the connection the reads query through.
     */
    private final RoomDatabase database;

    /**
     * Inserts DownloadItem rows, binding all fifteen columns in the order its SQL lists them; used
     * only by insertDownloads.
     */
    private final EntityInsertionAdapter<DownloadItem> itemInsertionAdapter;

    /**
     * Inserts DownloadEpisodeItem rows with thirteen bound columns; used only by insertEpisodes.
     */
    private final EntityInsertionAdapter<DownloadEpisodeItem> episodeInsertionAdapter;

    /**
     * Deletes the download_item row matching an entity's id and provider; updateDownloads runs it
     * once for each list element.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadItem> itemDeletionAdapter;

    /**
     * Deletes the download_episode_item row matching an entity's serial_id, id and provider;
     * updateEpisodes runs it once for each list element.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadEpisodeItem> episodeDeletionAdapter;

    /**
     * Rewrites every column of the download_item row found by the entity's id and provider; used
     * by updateDownload.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadItem> itemUpdateAdapter;

    /**
     * Rewrites every column of the episode row found by the entity's serial_id, id and provider;
     * used by updateEpisode.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadEpisodeItem> episodeUpdateAdapter;

    /**
     * Pooled DELETE by provider and id, bound and run by deleteDownload.
     */
    private final SharedSQLiteStatement deleteItemQuery;

    /**
     * Pooled DELETE of one episode by provider, serial_id and id, run by deleteEpisode.
     */
    private final SharedSQLiteStatement deleteEpisodeQuery;

    /**
     * Pooled DELETE of all episodes of one serial for a provider, run by clearEpisodes.
     */
    private final SharedSQLiteStatement deleteEpisodesOfSerialQuery;

    /**
     * Pooled status rewrite on download_item rows, run by markEpisodeDeleted.
     */
    private final SharedSQLiteStatement updateItemStatusQuery;

    /**
     * Pooled status rewrite on download_episode_item rows, run by updateProgress.
     */
    private final SharedSQLiteStatement updateEpisodeStatusQuery;

    /**
     * Only builds statement objects; no SQL runs here. Each anonymous subclass returns its SQL
     * from createQuery, which the Room base class calls when the statement is compiled on acquire.
     * SharedSQLiteStatement keeps one compiled statement and hands it out again on later calls, so
     * the SQL is not recompiled each time a method runs, as long as callers release what they
     * acquire.
     */
    public DownloadDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.itemInsertionAdapter = new EntityInsertionAdapter<DownloadItem>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that clashes with an existing one on a unique or
                // primary key replaces that row instead of failing, so re-inserting an item whose
                // key is already stored overwrites its values rather than raising a constraint
                // error. The column list here fixes the placeholder positions that bind below must
                // follow.
                return "INSERT OR REPLACE INTO `download_item` (`id`,`provider`,`type`,`loaded`,`size`,`status`,`poster_url`,`packshot_url`,`title`,`key`,`download_key`,`to_sd`,`added_at`,`quality_name`,`providers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DownloadItem entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProvider());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                // loaded and size are bound without a null check, so they are always written as
                // numbers, never as NULL.
                statement.bindLong(4, entity.getLoaded());
                statement.bindLong(5, entity.getSize());
                // Status is turned into text by StatusConverter.fromStatus. A null result is
                // stored as NULL, and such a row is then skipped by the status != 'LOADED' filters
                // in the list queries, because any comparison with NULL is not true.
                final String _tmp = StatusConverter.fromStatus(entity.getStatus());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getPosterUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPosterUrl());
                }
                if (entity.getPackshotUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPackshotUrl());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getTitle());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getKey());
                }
                if (entity.getDownloadKey() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDownloadKey());
                }
                // SQLite has no boolean column type, so to_sd is written as 1 for true and 0 for
                // false; the read methods turn any nonzero value back into true.
                final int _tmp_1 = entity.isToSd() ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                // added_at is written unchecked; getFirstDownload orders by this column to pick
                // the oldest item still loading.
                statement.bindLong(13, entity.getAddedAt());
                if (entity.getQualityName() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getQualityName());
                }
                // The provider list is stored as a single text column built by
                // ProviderListConverter.fromList and split back by toList when read; a null text
                // result is written as NULL.
                final String _tmp_2 = ProviderListConverter.fromList(entity.getProviders());
                if (_tmp_2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_2);
                }
            }
        };
        this.episodeInsertionAdapter = new EntityInsertionAdapter<DownloadEpisodeItem>(__db) {
            @Override
            public String createQuery() {
                // Same replace-on-conflict rule as the item adapter, for episode rows; thirteen
                // placeholders, with serial_id first and to_sd last.
                return "INSERT OR REPLACE INTO `download_episode_item` (`serial_id`,`id`,`provider`,`season_number`,`episode_number`,`loaded`,`size`,`status`,`poster_url`,`key`,`download_key`,`quality_name`,`to_sd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DownloadEpisodeItem entity) {
                if (entity.getSerialId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSerialId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getProvider());
                }
                // Season and episode numbers are bound unchecked as integers; getEpisodesOf and
                // the other ordered episode queries sort by them, season first.
                statement.bindLong(4, entity.getSeasonNumber());
                statement.bindLong(5, entity.getEpisodeNumber());
                statement.bindLong(6, entity.getLoaded());
                statement.bindLong(7, entity.getSize());
                final String _tmp = StatusConverter.fromStatus(entity.getStatus());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                if (entity.getPosterUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getPosterUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getKey());
                }
                if (entity.getDownloadKey() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDownloadKey());
                }
                if (entity.getQualityName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getQualityName());
                }
                final int _tmp_1 = entity.isToSd() ? 1 : 0;
                statement.bindLong(13, _tmp_1);
            }
        };
        // Deletion adapters bind only key fields, so the entity passed in serves purely to
        // identify which row to remove.
        this.itemDeletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
            @Override
            public String createQuery() {
                // Only id and provider decide which row is removed; every other field of the
                // entity is ignored, so an entity holding a stale status or size still deletes the
                // stored row. handleMultiple, called from updateDownloads, runs this statement
                // once per element.
                return "DELETE FROM `download_item` WHERE `id` = ? AND `provider` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DownloadItem entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProvider());
                }
            }
        };
        this.episodeDeletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadEpisodeItem>(__db) {
            @Override
            public String createQuery() {
                // Removes an episode only when serial_id, id and provider all match; an entity
                // with the right id but a different serial_id deletes nothing.
                return "DELETE FROM `download_episode_item` WHERE `serial_id` = ? AND `id` = ? AND `provider` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DownloadEpisodeItem entity) {
                if (entity.getSerialId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSerialId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getProvider());
                }
            }
        };
        this.itemUpdateAdapter = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation cancel this statement with an error
                // instead of replacing rows. The SQL has seventeen placeholders: fifteen for the
                // SET list and two for the WHERE clause, so the row is found by its current id and
                // provider.
                return "UPDATE OR ABORT `download_item` SET `id` = ?,`provider` = ?,`type` = ?,`loaded` = ?,`size` = ?,`status` = ?,`poster_url` = ?,`packshot_url` = ?,`title` = ?,`key` = ?,`download_key` = ?,`to_sd` = ?,`added_at` = ?,`quality_name` = ?,`providers` = ? WHERE `id` = ? AND `provider` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DownloadItem entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProvider());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                statement.bindLong(4, entity.getLoaded());
                statement.bindLong(5, entity.getSize());
                final String _tmp = StatusConverter.fromStatus(entity.getStatus());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getPosterUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPosterUrl());
                }
                if (entity.getPackshotUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPackshotUrl());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getTitle());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getKey());
                }
                if (entity.getDownloadKey() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDownloadKey());
                }
                final int _tmp_1 = entity.isToSd() ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                statement.bindLong(13, entity.getAddedAt());
                if (entity.getQualityName() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getQualityName());
                }
                final String _tmp_2 = ProviderListConverter.fromList(entity.getProviders());
                if (_tmp_2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_2);
                }
                // The WHERE clause takes id and provider from the same entity that supplies the
                // SET values, so these key columns are set to what they already hold. An entity
                // whose key is not in the table updates zero rows and adds nothing.
                if (entity.getId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getId());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getProvider());
                }
            }
        };
        this.episodeUpdateAdapter = new EntityDeletionOrUpdateAdapter<DownloadEpisodeItem>(__db) {
            @Override
            public String createQuery() {
                // Thirteen SET placeholders plus three WHERE placeholders; the row is found by
                // serial_id, id and provider.
                return "UPDATE OR ABORT `download_episode_item` SET `serial_id` = ?,`id` = ?,`provider` = ?,`season_number` = ?,`episode_number` = ?,`loaded` = ?,`size` = ?,`status` = ?,`poster_url` = ?,`key` = ?,`download_key` = ?,`quality_name` = ?,`to_sd` = ? WHERE `serial_id` = ? AND `id` = ? AND `provider` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DownloadEpisodeItem entity) {
                if (entity.getSerialId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSerialId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getProvider());
                }
                statement.bindLong(4, entity.getSeasonNumber());
                statement.bindLong(5, entity.getEpisodeNumber());
                statement.bindLong(6, entity.getLoaded());
                statement.bindLong(7, entity.getSize());
                final String _tmp = StatusConverter.fromStatus(entity.getStatus());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                if (entity.getPosterUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getPosterUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getKey());
                }
                if (entity.getDownloadKey() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDownloadKey());
                }
                if (entity.getQualityName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getQualityName());
                }
                final int _tmp_1 = entity.isToSd() ? 1 : 0;
                statement.bindLong(13, _tmp_1);
                // WHERE binds 14 to 16 reuse serial_id, id and provider from the entity, so key
                // columns are rewritten with their own values and a missing row stays missing.
                if (entity.getSerialId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getSerialId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getId());
                }
                if (entity.getProvider() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getProvider());
                }
            }
        };
        this.deleteItemQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is provider first, then id, the reverse of the item deletion
                // adapter; deleteDownload binds its arguments in this order.
                final String _query = "DELETE FROM download_item WHERE provider = ? AND id = ?";
                return _query;
            }
        };
        this.deleteEpisodeQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Order is provider, serial_id, id; deleteEpisode binds its three arguments in the
                // same order.
                final String _query = "DELETE FROM download_episode_item WHERE provider = ? AND serial_id = ? AND id = ?";
                return _query;
            }
        };
        this.deleteEpisodesOfSerialQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no id condition this removes every episode row of the serial for that
                // provider, all seasons at once.
                final String _query = "DELETE FROM download_episode_item WHERE provider = ? AND serial_id = ?";
                return _query;
            }
        };
        // Statement for clearing all downloads; created but never kept or used.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM download_item";
                return _query;
            }
        };
        updateItemStatusQuery = new SharedSQLiteStatement(__db){

            @Override
            public String createQuery() {
                // Changes status from one given value to another for every download_item row of a
                // provider. The first placeholder is the new status and the second the old one, so
                // swapping the arguments would move rows in the opposite direction.
                return "UPDATE download_item SET status = ? WHERE status = ? AND provider = ?";
            }
        };
        updateEpisodeStatusQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same status swap as updateItemStatusQuery, applied to download_episode_item rows
                // of a provider.
                return "UPDATE download_episode_item SET status = ? WHERE status = ? AND provider = ?";
            }
        };
    }

    /**
     * Writes all items in one transaction: if the third of five inserts throws, endTransaction
     * runs without a success mark and the two earlier inserts are rolled back too. An empty array
     * opens and closes a transaction with nothing written.
     */
    @Override
    public void insertDownloads(final DownloadItem... items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.itemInsertionAdapter.insert(items);
            // Marking success before endTransaction is what makes endTransaction commit; reaching
            // finally without this call, as after an exception, rolls the whole transaction back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing transaction as insertDownloads, applied to episode rows.
     */
    @Override
    public void insertEpisodes(final DownloadEpisodeItem... episodes) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.episodeInsertionAdapter.insert(episodes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the episode deletion adapter over the list, so each listed episode's row is removed
     * when its serial_id, id and provider match; no field values are written. All removals share
     * one transaction, so a failure part way leaves every row in place. An empty list changes
     * nothing.
     */
    @Override
    public void updateEpisodes(final List<DownloadEpisodeItem> episode) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and executes the deletion once per element and sums the
            // changed-row counts, which are not used here.
            this.episodeDeletionAdapter.handleMultiple(episode);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the item deletion adapter over the list, removing each download_item row whose id and
     * provider match an element; other fields of the elements are ignored. One transaction covers
     * the whole list, so either every matching row goes or, on failure, none does.
     */
    @Override
    public void updateDownloads(final List<DownloadItem> downloads) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.itemDeletionAdapter.handleMultiple(downloads);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites the download_item row that has this item's id and provider with every field of
     * the item. When no such row exists nothing is inserted, unlike insertDownloads, and no error
     * is raised.
     */
    @Override
    public void updateDownload(final DownloadItem download) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, 0 or 1 for a key match; the value is
            // dropped.
            this.itemUpdateAdapter.handle(download);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites the episode row matched by serial_id, id and provider with all thirteen fields of
     * the episode; a missing row stays missing and nothing is inserted.
     */
    @Override
    public void updateEpisode(final DownloadEpisodeItem episode) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.episodeUpdateAdapter.handle(episode);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Acquires the shared DELETE, binds provider then id to match the SQL order, and runs it in a
     * transaction. Binding happens before beginTransaction; the statement is released in finally
     * after endTransaction, so it is returned even when execution throws.
     */
    @Override
    public void deleteDownload(final String provider, final String id) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the single compiled statement when it is free and compiles a fresh one
        // otherwise; whichever is returned must go back through release.
        final SupportSQLiteStatement _stmt = this.deleteItemQuery.acquire();
        int _argIndex = 1;
        if (provider == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, provider);
        }
        // The same index variable is reused for each placeholder; its values follow the SQL,
        // provider at 1 and id at 2.
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows were deleted; that count is dropped, so
            // deleting a row that does not exist is silent.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing after endTransaction frees the shared statement for the next caller;
            // without it, every later acquire would compile a new statement.
            this.deleteItemQuery.release(_stmt);
        }
    }

    /**
     * Removes one episode found by provider, serial_id and id, following the same acquire, bind,
     * transaction and release steps as deleteDownload.
     */
    @Override
    public void deleteEpisode(final String provider, final String serialId, final String id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteEpisodeQuery.acquire();
        int _argIndex = 1;
        if (provider == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (serialId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, serialId);
        }
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteEpisodeQuery.release(_stmt);
        }
    }

    /**
     * Deletes every episode row of one serial for a provider; the id parameter is bound to the
     * serial_id placeholder. This statement touches only download_episode_item, so the serial's
     * download_item row is not removed here.
     */
    @Override
    public void clearEpisodes(final String provider, final String id) {
        this.database.assertNotSuspendingTransaction();
        // Uses the statement without an id condition, which is why all of the serial's episodes go
        // in one execution.
        final SupportSQLiteStatement _stmt = this.deleteEpisodesOfSerialQuery.acquire();
        int _argIndex = 1;
        if (provider == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteEpisodesOfSerialQuery.release(_stmt);
        }
    }

    /**
     * Runs the status swap on download_episode_item: status goes to placeholder 1, oldStatus to 2
     * and provider to 3, so updateProgress(provider, "LOADING", "LOADED") turns every loading
     * episode of that provider into a loaded one. A null oldStatus matches no row, since status =
     * NULL is never true.
     */
    @Override
    public void updateProgress(final String provider, final String oldStatus, final String status) {
        this.database.assertNotSuspendingTransaction();
        // The episode-table statement is the one acquired here, so only episode rows change.
        final SupportSQLiteStatement _stmt = this.updateEpisodeStatusQuery.acquire();
        int _argIndex = 1;
        if (status == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        if (oldStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldStatus);
        }
        _argIndex = 3;
        if (provider == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, provider);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateEpisodeStatusQuery.release(_stmt);
        }
    }

    /**
     * Runs the same status swap as updateProgress but on download_item through
     * updateItemStatusQuery, binding new status, old status, then provider; episode rows are not
     * touched by this statement.
     */
    @Override
    public void markEpisodeDeleted(final String provider, final String oldStatus, final String status) {
        this.database.assertNotSuspendingTransaction();
        // The item-table statement is acquired here and released in finally below.
        final SupportSQLiteStatement _stmt = this.updateItemStatusQuery.acquire();
        int _argIndex = 1;
        if (status == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        if (oldStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldStatus);
        }
        _argIndex = 3;
        if (provider == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, provider);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateItemStatusQuery.release(_stmt);
        }
    }

    /**
     * Returns the download_item row in status 'LOADING' with the smallest added_at, or null when
     * none is loading. With two loading rows added at 100 and 200, the one added at 100 comes
     * back. Rows sharing the same added_at have no defined order between them.
     */
    @Override
    public DownloadItem getFirstDownload() {
        final String _sql = "SELECT * FROM download_item WHERE status == 'LOADING' ORDER BY added_at LIMIT 1";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for zero arguments; it must be
        // released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The false flag asks DBUtil for the live cursor rather than a copy, and null means no
        // cancellation signal; the cursor must therefore be closed in finally.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before reading; getColumnIndexOrThrow
            // throws when a column is absent, so a schema rename without updating these names
            // fails here rather than reading wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfPackshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packshot_url");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
            final DownloadItem _result;
            // moveToFirst is false on an empty result, which is how the no-match case becomes a
            // null return.
            if (_cursor.moveToFirst()) {
                _result = new DownloadItem();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _result.setProvider(_tmpProvider);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _result.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                // Status text goes back through StatusConverter.toStatus, the reverse of
                // fromStatus used when writing; that converter decides what NULL or unknown text
                // becomes.
                _result.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _result.setPosterUrl(_tmpPosterUrl);
                final String _tmpPackshotUrl;
                _tmpPackshotUrl = _cursor.getString(_cursorIndexOfPackshotUrl);
                _result.setPackshotUrl(_tmpPackshotUrl);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _result.setDownloadKey(_tmpDownloadKey);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                // Any nonzero to_sd counts as true, so 1 reads as true and 0 as false.
                _tmpToSd = (_tmp_1 != 0);
                _result.setToSd(_tmpToSd);
                final long _tmpAddedAt;
                _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                _result.setAddedAt(_tmpAddedAt);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _result.setQualityName(_tmpQualityName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfProviders);
                // The providers text is rebuilt into a list by ProviderListConverter.toList, the
                // reverse of the fromList call used when writing.
                _result.setProviders(ProviderListConverter.toList(_tmp_2));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, so the pooled RoomSQLiteQuery
            // goes back only after its result is no longer read.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one download_item by provider and id and maps it with the same column steps as
     * getFirstDownload; no match returns null. A null provider or id is bound as NULL and so never
     * matches.
     */
    @Override
    public DownloadItem getDownload(final String provider, final String id) {
        final String _sql = "SELECT * FROM download_item WHERE provider = ? AND id = ?";
        // Two is the argument count; the binds below fill positions 1 and 2 in the SQL's order,
        // provider then id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfPackshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packshot_url");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
            final DownloadItem _result;
            if (_cursor.moveToFirst()) {
                _result = new DownloadItem();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _result.setProvider(_tmpProvider);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _result.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _result.setPosterUrl(_tmpPosterUrl);
                final String _tmpPackshotUrl;
                _tmpPackshotUrl = _cursor.getString(_cursorIndexOfPackshotUrl);
                _result.setPackshotUrl(_tmpPackshotUrl);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _result.setDownloadKey(_tmpDownloadKey);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _result.setToSd(_tmpToSd);
                final long _tmpAddedAt;
                _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                _result.setAddedAt(_tmpAddedAt);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _result.setQualityName(_tmpQualityName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfProviders);
                _result.setProviders(ProviderListConverter.toList(_tmp_2));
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
     * Returns a Flowable that runs the lookup when subscribed and again after each write Room
     * reports on download_item, including writes to other rows of that table. The arguments are
     * bound once here, outside the callable, so every rerun reuses the same bound statement.
     */
    @Override
    public Flowable<DownloadItem> observeDownload(final String provider, final String id) {
        final String _sql = "SELECT * FROM download_item WHERE provider = ? AND id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // false means the query is not wrapped in a transaction. The array names the tables to
        // watch; if the query is changed to read another table, that table must be added here as
        // well, or the Flowable will miss its writes.
        return RxRoom.createFlowable(this.database, false, new String[] {"download_item"}, new Callable<DownloadItem>() {
            @Override
            public DownloadItem call() throws Exception {
                // The callable reaches the database through the enclosing instance because it may
                // run on another thread after this method has returned.
                final Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
                    final int _cursorIndexOfPackshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packshot_url");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
                    final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
                    final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
                    final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
                    final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
                    final DownloadItem _result;
                    if (_cursor.moveToFirst()) {
                        _result = new DownloadItem();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpProvider;
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        _result.setProvider(_tmpProvider);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _result.setType(_tmpType);
                        final long _tmpLoaded;
                        _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                        _result.setLoaded(_tmpLoaded);
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        _result.setSize(_tmpSize);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                        _result.setStatus(StatusConverter.toStatus(_tmp));
                        final String _tmpPosterUrl;
                        _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                        _result.setPosterUrl(_tmpPosterUrl);
                        final String _tmpPackshotUrl;
                        _tmpPackshotUrl = _cursor.getString(_cursorIndexOfPackshotUrl);
                        _result.setPackshotUrl(_tmpPackshotUrl);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _result.setTitle(_tmpTitle);
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _result.setKey(_tmpKey);
                        final String _tmpDownloadKey;
                        _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                        _result.setDownloadKey(_tmpDownloadKey);
                        final boolean _tmpToSd;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                        _tmpToSd = (_tmp_1 != 0);
                        _result.setToSd(_tmpToSd);
                        final long _tmpAddedAt;
                        _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                        _result.setAddedAt(_tmpAddedAt);
                        final String _tmpQualityName;
                        _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                        _result.setQualityName(_tmpQualityName);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfProviders);
                        _result.setProviders(ProviderListConverter.toList(_tmp_2));
                    } else {
                        // When no row matches, the callable returns null; Room's Flowable then
                        // emits nothing for that run rather than pushing a null item, so
                        // subscribers see an item only once the row exists.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays bound for the next
                    // rerun and is released in finalize instead.
                    _cursor.close();
                }
            }

            // Releases the pooled query when the garbage collector reclaims this callable, which
            // cannot happen while the Flowable built on it is still referenced.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Counts the episodes of one serial whose status is 'LOADED'. The SQL lists serial_id before
     * provider, so id is bound first and provider second, the reverse of the parameter order.
     */
    @Override
    public int getDownloadCount(final String provider, final String id) {
        final String _sql = "SELECT count(*) FROM download_episode_item WHERE status = 'LOADED' AND serial_id = ? AND provider = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row, so the 0 branch is only a fallback; a serial with
            // three episodes, two of them loaded, returns 2.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Emits the number of download_item rows matching provider and id, and again after each write
     * to download_item. With one matching row it emits 1; after that row is deleted, the rerun
     * emits 0.
     */
    @Override
    public Flowable<Integer> observeEpisodeCount(final String provider, final String id) {
        final String _sql = "SELECT count(*) FROM download_item WHERE provider = ? AND id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return RxRoom.createFlowable(this.database, false, new String[] {"download_item"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Each rerun executes the same bound statement, so the count always refers to the
                // provider and id given at call time.
                final Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // count(*) is never NULL, so the getInt branch is the one that runs; the
                        // isNull check only fills the boxed Integer result.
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

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Counts episode rows matching provider, id and serial_id, rerunning after each write to
     * download_episode_item. The parameters arrive as provider, serialId, id but are bound as
     * provider, id, serialId to follow the SQL.
     */
    @Override
    public Flowable<Integer> observeProgressCount(final String provider, final String serialId,
            final String id) {
        final String _sql = "SELECT count(*) FROM download_episode_item WHERE provider = ? AND id = ? AND serial_id = ?";
        // Three arguments are reserved; positions 2 and 3 hold id and serialId in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 3;
        if (serialId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serialId);
        }
        // Watching download_episode_item is what triggers reruns; writes that touch only
        // download_item do not re-emit here.
        return RxRoom.createFlowable(this.database, false, new String[] {"download_episode_item"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.database, _statement, false, null);
                try {
                    final Integer _result;
                    // An empty cursor cannot occur for count(*), so a null result only arises if
                    // that changes.
                    if (_cursor.moveToFirst()) {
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

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Fetches one episode by provider, id and serial_id, or null. The parameter order here is
     * provider, id, serialId, while observeEpisode takes provider, serialId, id; both bind to the
     * SQL in the same order.
     */
    @Override
    public DownloadEpisodeItem getEpisode(final String provider, final String id,
            final String serialId) {
        final String _sql = "SELECT * FROM download_episode_item WHERE provider = ? AND id = ? AND serial_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 3;
        if (serialId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serialId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Positions for all thirteen episode columns are resolved once by name; the mapping
            // block below is repeated in every episode read, so a new column needs adding to each.
            final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final DownloadEpisodeItem _result;
            // Only the first row is mapped; any further matching rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new DownloadEpisodeItem();
                final String _tmpSerialId;
                _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
                _result.setSerialId(_tmpSerialId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _result.setProvider(_tmpProvider);
                final int _tmpSeasonNumber;
                _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                _result.setSeasonNumber(_tmpSeasonNumber);
                final int _tmpEpisodeNumber;
                _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                _result.setEpisodeNumber(_tmpEpisodeNumber);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _result.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _result.setPosterUrl(_tmpPosterUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _result.setDownloadKey(_tmpDownloadKey);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _result.setQualityName(_tmpQualityName);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _result.setToSd(_tmpToSd);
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
     * Emits the episode matching provider, id and serial_id, and re-emits after each write to
     * download_episode_item; while no row matches, nothing is emitted. The statement is bound once
     * and released by finalize, as in observeDownload.
     */
    @Override
    public Flowable<DownloadEpisodeItem> observeEpisode(final String provider, final String serialId,
            final String id) {
        final String _sql = "SELECT * FROM download_episode_item WHERE provider = ? AND id = ? AND serial_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 3;
        if (serialId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serialId);
        }
        return RxRoom.createFlowable(this.database, false, new String[] {"download_episode_item"}, new Callable<DownloadEpisodeItem>() {
            @Override
            public DownloadEpisodeItem call() throws Exception {
                // Runs on each rerun with the arguments bound at call time; the mapping matches
                // getEpisode.
                final Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
                    final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
                    final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
                    final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
                    final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
                    final DownloadEpisodeItem _result;
                    if (_cursor.moveToFirst()) {
                        _result = new DownloadEpisodeItem();
                        final String _tmpSerialId;
                        _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
                        _result.setSerialId(_tmpSerialId);
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpProvider;
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        _result.setProvider(_tmpProvider);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        _result.setSeasonNumber(_tmpSeasonNumber);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        _result.setEpisodeNumber(_tmpEpisodeNumber);
                        final long _tmpLoaded;
                        _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                        _result.setLoaded(_tmpLoaded);
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        _result.setSize(_tmpSize);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                        _result.setStatus(StatusConverter.toStatus(_tmp));
                        final String _tmpPosterUrl;
                        _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                        _result.setPosterUrl(_tmpPosterUrl);
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _result.setKey(_tmpKey);
                        final String _tmpDownloadKey;
                        _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                        _result.setDownloadKey(_tmpDownloadKey);
                        final String _tmpQualityName;
                        _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                        _result.setQualityName(_tmpQualityName);
                        final boolean _tmpToSd;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                        _tmpToSd = (_tmp_1 != 0);
                        _result.setToSd(_tmpToSd);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Lists movie items not yet 'LOADED' whose to_sd flag is 1. Rows with a NULL status are left
     * out too, because status != 'LOADED' is not true for NULL. A movie with to_sd 0, or any row
     * whose type is not exactly 'movie', is excluded.
     */
    @Override
    public List<DownloadItem> getActiveDownloads() {
        final String _sql = "SELECT * FROM download_item WHERE status != 'LOADED' AND to_sd = 1 AND type = 'movie'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfPackshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packshot_url");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
            // Presizing the list to the cursor's row count avoids regrowing it as rows are added.
            final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits each row once and an
            // empty result yields an empty list, never null.
            while(_cursor.moveToNext()) {
                final DownloadItem _item;
                _item = new DownloadItem();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _item.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _item.setPosterUrl(_tmpPosterUrl);
                final String _tmpPackshotUrl;
                _tmpPackshotUrl = _cursor.getString(_cursorIndexOfPackshotUrl);
                _item.setPackshotUrl(_tmpPackshotUrl);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _item.setDownloadKey(_tmpDownloadKey);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _item.setToSd(_tmpToSd);
                final long _tmpAddedAt;
                _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                _item.setAddedAt(_tmpAddedAt);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _item.setQualityName(_tmpQualityName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfProviders);
                _item.setProviders(ProviderListConverter.toList(_tmp_2));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadItem> getDownloadList() {
        // Same as getActiveDownloads without the to_sd filter: every movie item not yet 'LOADED',
        // wherever it is stored. There is no ORDER BY, so list order is whatever SQLite returns.
        final String _sql = "SELECT * FROM download_item WHERE status != 'LOADED' AND type = 'movie'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfPackshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packshot_url");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
            final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadItem _item;
                _item = new DownloadItem();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _item.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _item.setPosterUrl(_tmpPosterUrl);
                final String _tmpPackshotUrl;
                _tmpPackshotUrl = _cursor.getString(_cursorIndexOfPackshotUrl);
                _item.setPackshotUrl(_tmpPackshotUrl);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _item.setDownloadKey(_tmpDownloadKey);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _item.setToSd(_tmpToSd);
                final long _tmpAddedAt;
                _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                _item.setAddedAt(_tmpAddedAt);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _item.setQualityName(_tmpQualityName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfProviders);
                _item.setProviders(ProviderListConverter.toList(_tmp_2));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadItem> getAllDownloads() {
        // Returns every download_item row of any type and status, unordered, mapped the same way
        // as the filtered lists.
        final String _sql = "SELECT * FROM download_item";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfPackshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packshot_url");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_at");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
            final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadItem _item;
                _item = new DownloadItem();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _item.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _item.setPosterUrl(_tmpPosterUrl);
                final String _tmpPackshotUrl;
                _tmpPackshotUrl = _cursor.getString(_cursorIndexOfPackshotUrl);
                _item.setPackshotUrl(_tmpPackshotUrl);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _item.setDownloadKey(_tmpDownloadKey);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _item.setToSd(_tmpToSd);
                final long _tmpAddedAt;
                _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
                _item.setAddedAt(_tmpAddedAt);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _item.setQualityName(_tmpQualityName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfProviders);
                _item.setProviders(ProviderListConverter.toList(_tmp_2));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadEpisodeItem> getEpisodeList() {
        // Lists episodes not yet 'LOADED' with to_sd 1, across all serials and providers, in no
        // set order; NULL-status rows are excluded as in getActiveDownloads.
        final String _sql = "SELECT * FROM download_episode_item WHERE status != 'LOADED' AND to_sd = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            // Each cursor row becomes one DownloadEpisodeItem; an empty result gives an empty
            // list.
            final List<DownloadEpisodeItem> _result = new ArrayList<DownloadEpisodeItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadEpisodeItem _item;
                _item = new DownloadEpisodeItem();
                final String _tmpSerialId;
                _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
                _item.setSerialId(_tmpSerialId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final int _tmpSeasonNumber;
                _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                _item.setSeasonNumber(_tmpSeasonNumber);
                final int _tmpEpisodeNumber;
                _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                _item.setEpisodeNumber(_tmpEpisodeNumber);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _item.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _item.setPosterUrl(_tmpPosterUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _item.setDownloadKey(_tmpDownloadKey);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _item.setQualityName(_tmpQualityName);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _item.setToSd(_tmpToSd);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadEpisodeItem> getEpisodesOf(final String provider, final String serial) {
        // Returns all episodes of one serial for a provider sorted by season, then episode: stored
        // rows (1,2), (2,1) and (1,1) come back as (1,1), (1,2), (2,1). A serial with no episodes
        // yields an empty list.
        final String _sql = "SELECT * FROM download_episode_item WHERE provider = ? AND serial_id = ? ORDER BY season_number, episode_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (serial == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serial);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final List<DownloadEpisodeItem> _result = new ArrayList<DownloadEpisodeItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadEpisodeItem _item;
                _item = new DownloadEpisodeItem();
                final String _tmpSerialId;
                _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
                _item.setSerialId(_tmpSerialId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final int _tmpSeasonNumber;
                _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                _item.setSeasonNumber(_tmpSeasonNumber);
                final int _tmpEpisodeNumber;
                _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                _item.setEpisodeNumber(_tmpEpisodeNumber);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _item.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _item.setPosterUrl(_tmpPosterUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _item.setDownloadKey(_tmpDownloadKey);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _item.setQualityName(_tmpQualityName);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _item.setToSd(_tmpToSd);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadEpisodeItem> getEpisodesByStatus(final String provider,
            final String serial) {
        // Returns only the 'LOADED' episodes of one serial, in the same season-then-episode order
        // as getEpisodesOf; the status is fixed in the SQL rather than taken as an argument.
        final String _sql = "SELECT * FROM download_episode_item WHERE provider = ? AND serial_id = ? AND status = 'LOADED'" 
                + "ORDER BY season_number, episode_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (serial == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serial);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final List<DownloadEpisodeItem> _result = new ArrayList<DownloadEpisodeItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadEpisodeItem _item;
                _item = new DownloadEpisodeItem();
                final String _tmpSerialId;
                _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
                _item.setSerialId(_tmpSerialId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final int _tmpSeasonNumber;
                _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                _item.setSeasonNumber(_tmpSeasonNumber);
                final int _tmpEpisodeNumber;
                _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                _item.setEpisodeNumber(_tmpEpisodeNumber);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _item.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _item.setPosterUrl(_tmpPosterUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _item.setDownloadKey(_tmpDownloadKey);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _item.setQualityName(_tmpQualityName);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _item.setToSd(_tmpToSd);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadEpisodeItem getEpisodeByKey(final String provider, final String key) {
        // Returns the first 'LOADING' episode of a serial by lowest season, then lowest episode,
        // or null. The key argument is bound to the serial_id placeholder, so it must hold a
        // serial id; with loading episodes (2,1) and (1,3), the call returns (1,3).
        final String _sql = "SELECT * FROM download_episode_item WHERE provider = ? AND serial_id = ? AND status == 'LOADING'" 
                + " ORDER BY season_number, episode_number LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // LIMIT 1 means the cursor holds at most one row, so moveToFirst below decides between
            // that row and null.
            final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final DownloadEpisodeItem _result;
            if (_cursor.moveToFirst()) {
                _result = new DownloadEpisodeItem();
                final String _tmpSerialId;
                _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
                _result.setSerialId(_tmpSerialId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _result.setProvider(_tmpProvider);
                final int _tmpSeasonNumber;
                _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                _result.setSeasonNumber(_tmpSeasonNumber);
                final int _tmpEpisodeNumber;
                _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                _result.setEpisodeNumber(_tmpEpisodeNumber);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _result.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _result.setPosterUrl(_tmpPosterUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _result.setDownloadKey(_tmpDownloadKey);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _result.setQualityName(_tmpQualityName);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _result.setToSd(_tmpToSd);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadEpisodeItem getEpisodeBySeasonAndNumber(final String provider,
            final String serialId, final int season, final int episode) {
        // Finds an episode by its season and episode numbers within one serial. If several rows
        // share those numbers, only the first returned row is mapped; no match gives null.
        final String _sql = "SELECT * FROM download_episode_item" + " WHERE provider = ? AND serial_id = ?"
                + " AND season_number = ? AND episode_number = ?";
        // Four arguments: two strings, then the season and episode ints, which go through bindLong
        // at positions 3 and 4.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (serialId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serialId);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, season);
        _argIndex = 4;
        _statement.bindLong(_argIndex, episode);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            final DownloadEpisodeItem _result;
            if (_cursor.moveToFirst()) {
                _result = new DownloadEpisodeItem();
                final String _tmpSerialId;
                _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
                _result.setSerialId(_tmpSerialId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _result.setProvider(_tmpProvider);
                final int _tmpSeasonNumber;
                _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                _result.setSeasonNumber(_tmpSeasonNumber);
                final int _tmpEpisodeNumber;
                _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                _result.setEpisodeNumber(_tmpEpisodeNumber);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _result.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _result.setPosterUrl(_tmpPosterUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _result.setDownloadKey(_tmpDownloadKey);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _result.setQualityName(_tmpQualityName);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _result.setToSd(_tmpToSd);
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
     * Adds up loaded and size over all episodes of one serial for a provider: episodes at 50 of
     * 100 and 30 of 200 give loaded 80 and size 300. The AS aliases are what let
     * getColumnIndexOrThrow find 'loaded' and 'size' below.
     */
    @Override
    public DownloadProgress getProgress(final String provider, final String id) {
        final String _sql = "SELECT sum(loaded) AS loaded, sum(size) AS size FROM download_episode_item WHERE provider = ? AND serial_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final DownloadProgress _result;
            // An aggregate with no GROUP BY always returns one row, so a DownloadProgress is
            // returned even when no episode matches; both sums are then SQL NULL.
            if (_cursor.moveToFirst()) {
                _result = new DownloadProgress();
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                // DownloadProgress is filled through its fields directly rather than setters.
                _result.loaded = _tmpLoaded;
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.size = _tmpSize;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadEpisodeItem> getAllEpisodes() {
        // Lists every episode whose status is not 'LOADED', regardless of to_sd, unlike
        // getEpisodeList; NULL-status rows are excluded by the comparison.
        final String _sql = "SELECT * FROM download_episode_item WHERE status != 'LOADED'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "download_key");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_name");
            final int _cursorIndexOfToSd = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sd");
            // Rows map with the same thirteen-column steps as getEpisodesOf, in no set order.
            final List<DownloadEpisodeItem> _result = new ArrayList<DownloadEpisodeItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadEpisodeItem _item;
                _item = new DownloadEpisodeItem();
                final String _tmpSerialId;
                _tmpSerialId = _cursor.getString(_cursorIndexOfSerialId);
                _item.setSerialId(_tmpSerialId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final int _tmpSeasonNumber;
                _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                _item.setSeasonNumber(_tmpSeasonNumber);
                final int _tmpEpisodeNumber;
                _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                _item.setEpisodeNumber(_tmpEpisodeNumber);
                final long _tmpLoaded;
                _tmpLoaded = _cursor.getLong(_cursorIndexOfLoaded);
                _item.setLoaded(_tmpLoaded);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(StatusConverter.toStatus(_tmp));
                final String _tmpPosterUrl;
                _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
                _item.setPosterUrl(_tmpPosterUrl);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpDownloadKey;
                _tmpDownloadKey = _cursor.getString(_cursorIndexOfDownloadKey);
                _item.setDownloadKey(_tmpDownloadKey);
                final String _tmpQualityName;
                _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                _item.setQualityName(_tmpQualityName);
                final boolean _tmpToSd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfToSd);
                _tmpToSd = (_tmp_1 != 0);
                _item.setToSd(_tmpToSd);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts episodes of one serial in the given status, bound as the third argument; passing
     * 'LOADED' gives the same number as getDownloadCount for the same serial. A null status binds
     * NULL and counts 0.
     */
    @Override
    public int countEpisodesFor(final String provider, final String id, final String status) {
        final String _sql = "SELECT count(*) FROM download_episode_item WHERE provider = ? AND serial_id = ? AND status == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (provider == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, provider);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 3;
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // count(*) returns exactly one row, so this branch runs; the 0 fallback covers
                // only an empty cursor.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
