/*
 * Keeps the process-wide catalog of offline files as an enum singleton: an in-memory concurrent
 * map mirrored to SQLite on one background thread. Every write updates the map at once and posts a
 * save or remove message to the bus, so reads see changes before the database does. init must run
 * before any write reaches the database; it also loads stored files into the map. setUser supplies
 * the user whose ids drive validity and option checks. getFiles and setUser re-save files whose
 * availability changed at the current time, and notify change listeners.
 */
package ru.valvonex.download.offlinecatalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.download.task.ContentDownloadTask;
import ru.valvonex.download.utils.OfflineUtils;
import ru.valvonex.models.ContentRatingData;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.user.User;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.SingleThreadBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;

public enum OfflineCatalogManager implements IOfflineCatalogManager {
    @SuppressLint("StaticFieldLeak")
    INSTANCE;

    /**
     * Message codes the storage thread switches on; anything else is ignored.
     */
    private final static int MSG_SAVE_FILE = 1;
    private final static int MSG_REMOVE = 2;

    /**
     * Entries are keyed by each file's getKey(), not by the id passed to addFile.
     */
    private final Map<String, OfflineFile> files = new ConcurrentHashMap<>();
    /**
     * Backed by a ConcurrentHashMap, so notifyChangesListeners can iterate while listeners are
     * added or removed without a ConcurrentModificationException.
     */
    private final Set<ChangesListener> changesListeners = Collections.newSetFromMap(new ConcurrentHashMap<ChangesListener, Boolean>());
    /**
     * When null, getCurrentTime falls back to the device clock.
     */
    private ServerTimeProvider timeProvider;
    private final SingleThreadBus bus;

    private HistoryChecker historyChecker = null;
    private ContentRatingDataChecker contentRatingDataChecker = null;
    private DatabaseStorageSqliteImpl database;
    /**
     * The master uid from the last setUser, compared with a file's validFrom when options are
     * updated.
     */
    private long userId;
    private User user;

    /**
     * Starts the storage thread at class load. Database writes run there one at a time, in posting
     * order. Messages handled before init sets the database are dropped after the assertion.
     */
    OfflineCatalogManager() {
        final NamedThreadFactory f = new NamedThreadFactory("OfflineCatalog");
        f.prepare();
        final Handler.Callback callback = (msg) -> {
            Assert.assertNotNullWithMessage("Do you call init()?", database);
            if (database != null) {
                switch (msg.what) {
                    case MSG_SAVE_FILE:
                        final OfflineFile file = (OfflineFile) msg.obj;
                        Assert.assertNotNull(file);
                        database.saveOfflineFile(file);
                        break;
                    case MSG_REMOVE:
                        database.removeOfflineFile((String) msg.obj);
                        break;
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, as Handler.Callback
            // defines.
            return false;
        };
        bus = new SingleThreadBus(f, callback);
        bus.start();
    }

    private void removeAndNotify(String id) {
        removeFromStorage(id);
        notifyChangesListeners();
    }

    /**
     * Refuses an update that would wipe purchases. Example: a file holds one purchase with
     * validFrom 42, setUser gave master uid 42, and the new options have no purchases and no
     * purchase options; it returns false and nothing is saved. Otherwise the file is saved only
     * when updateProductOptions reports a change at the current time.
     */
    private boolean tryUpdateOptions(String id, ProductOptions productOptions) {
        boolean updated = false;
        OfflineFile file = get(id);
        if (file != null) {
            if (file.productOptions != null
                    && !ArrayUtils.isEmptyArray(file.productOptions.purchases)
                    && ArrayUtils.isEmptyArray(productOptions.purchases)
                    && ArrayUtils.isEmptyArray(productOptions.purchaseOptions)
                    && (userId == file.validFrom || user.getCurrentUserId() ==  file.validFrom) ) {
                return false;
            }
            if (file.updateProductOptions(productOptions, getCurrentTime())) {


                updated = true;
                saveFile(file);
            }
        }
        return updated;
    }

    /**
     * Checks the file against the user's master uid, current profile id and profile-selection
     * flag; without a user or file the answer is false.
     */
    private boolean isAvailableForUser(OfflineFile file) {
        if (user != null && file != null) {
            final long masterId = user.getMasterUid();
            final long masterUidForFile = masterId;
            final long currentUserId = user.getCurrentUserId();
            return file.applyValidity(masterUidForFile, currentUserId, user.isProfileSelectionRequired());
        }
        return false;
    }

    /**
     * Files whose availability changed are saved again, not dropped from the map; listeners are
     * notified once, after the loop, if any file was saved.
     */
    private boolean removeExpired() {
        boolean removed = false;
        for (OfflineFile file : files.values()) {
            if (isExpired(file)) {
                removed = true;
                saveFile(file);
            }
        }
        if (removed) {
            notifyChangesListeners();
        }
        return removed;
    }

    private boolean isExpired(OfflineFile file) {
        if (file != null) {
            return file.updateAvailability(getCurrentTime()) && isUserSet(file);
        }
        return false;
    }

    private void checkHistory(final OfflineFile f) {
        Assert.assertNotNull(f);
        if (historyChecker == null) return;
        if (f != null) {
            historyChecker.check(f.videoId, new HistoryListener(this, f));
        }
    }

    /**
     * Starts a check only when the file has no rating yet. A placeholder is set first, so adding
     * the same file again starts no second check. Example: a locked file is checked by its videoId
     * with isVideo true; an unlocked one is checked by its episodeNumber with isVideo false.
     */
    private void checkContentRating(final OfflineFile f) {
        Assert.assertNotNull(f);
        if (contentRatingDataChecker == null) return;
        if (f != null) {
            if (f.contentRating == null) {
                f.setContentRating(new ContentRatingData());
                contentRatingDataChecker.check(f.locked ? f.videoId : f.episodeNumber, f.locked, new ContentRatingListener(this, f));
            }
        }
    }

    private boolean updateFile(OfflineFile file) {
        boolean changed = false;
        return changed;
    }

    /**
     * Returns false without a user; otherwise it ORs updateFile over every file.
     */
    private boolean refreshForUser() {
        if (user == null) return false;
        boolean changed = false;
        for (OfflineFile file : files.values()) {
            changed |= updateFile(file);
        }
        return changed;
    }

///////////////////////////////////// Helpers ///////////////////////////////////////////////////////

    private long getCurrentTime() {
        // Prefers server time when a provider is set, so availability is judged by the server
        // clock rather than the device.
        return timeProvider == null ? System.currentTimeMillis() : timeProvider.getTimeMillis();
    }

    private boolean isUserSet(OfflineFile file) {
        Assert.assertNotNull(user);
        return true;
    }

    private void notifyChangesListeners() {
        for (ChangesListener listener : changesListeners) {
            listener.onChanged();
        }
    }

    /**
     * The map changes now and the database write is queued, so a read right after this already
     * sees the file.
     */
    private void saveFile(OfflineFile file) {
        Assert.assertNotNull(file);
        Assert.assertNotNull(file.rpcContext);
        OfflineUtils.assertUserId(file);
        files.put(file.getKey(), file);
        bus.postMessage(MSG_SAVE_FILE, file);
    }

    /**
     * Same ordering as saveFile: the map entry goes now, and the database row goes later on the
     * storage thread.
     */
    private void removeFromStorage(String id) {
        files.remove(id);
        bus.postMessage(MSG_REMOVE, id);
    }

/////////////////////////////////// Interfaces //////////////////////////////////////////////////////

    @Override
    public List<OfflineFile> getFiles() {
        // Availability is refreshed first, so callers get files judged at the current time; the
        // returned list is a copy.
        removeExpired();
        return new ArrayList<>(files.values());
    }

    @Override
    public int getCount() {
        // Unlike getFiles, this does no availability refresh.
        return files.size();
    }

    @Override
    public List<String> getFileIds() {
        return new ArrayList<>(files.keySet());
    }

    @Override
    public void addFile(String id, OfflineFile file, boolean notifyListeners) {
        Assert.assertNotNull(id);
        Assert.assertNotNull(file);
        if (file != null) {
            Assert.assertNotNull(file.rpcContext);
        }
        // Checks run before saving, so a placeholder rating set by checkContentRating is part of
        // the saved file.
        checkHistory(file);
        checkContentRating(file);
        isAvailableForUser(file);

        saveFile(file);
        if (notifyListeners) {
            notifyChangesListeners();
        }
    }

    @Override
    public OfflineFile get(String id) {
        OfflineFile file = files.get(id);
        // Runs the same refresh and availability update as the catalog-wide paths, but only for
        // this file and without saving or notifying.
        updateFile(file);
        isExpired(file);
        return file;
    }

    @Override
    public void setUser(User user) {
        this.userId = user.getMasterUid();
        this.user = user;
        // removeExpired notifies by itself when it saved anything, so listeners are notified here
        // only for a refresh with no re-saved file, avoiding a double notification.
        boolean refreshed = refreshForUser();
        boolean removed = removeExpired();
        if (refreshed && !removed) {
            notifyChangesListeners();
        }
    }

    @Override
    public void updateOptions(String id, ProductOptions productOptions) {
        if (tryUpdateOptions(id, productOptions)) {
            notifyChangesListeners();
        }
    }

    @Override
    public void remove(String id) {
        removeAndNotify(id);
    }

    /**
     * Reads the stored files on the calling thread. Each one is placed in the map and registered
     * with ContentDownloadTask; listeners are not notified.
     */
    public void init(final Context context) {
        database = DatabaseStorageSqliteImpl.getOfflineInstance(context);
        final List<OfflineFile> offlineFiles = database.getOfflineFiles();
        if (CollectionUtils.isNotEmpty(offlineFiles)) {
            for (OfflineFile file : offlineFiles) {
                Assert.assertNotNull(file.rpcContext);
                files.put(file.getKey(), file);
                ContentDownloadTask.registerOfflineFile(file);
            }
        }
    }
}
