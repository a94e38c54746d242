/*
 * Pairs an LRU memory cache of bitmaps with a pool of reusable mutable bitmaps grouped by exact
 * width and height. Each bitmap is tracked by its BitmapUtils.computeHash value in two maps: a
 * State code and a collection of usage tags, where "mem_cache" marks presence in the LRU cache. An
 * eviction, or the release of a bitmap's last usage, schedules messages that run 200 ms later on a
 * dedicated handler thread and move it into a pool queue, from which obtain hands it out again.
 * Public methods and the handler share one lock but go on unlocked if it can't be taken within
 * about a second.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BitmapUtils;

public class BitmapCacheAndPool {
    public static final class UsagesTags {
    }

    /**
     * Integer codes stored per bitmap in bitmapStates; a bitmap with no entry reads as
     * EVICTED_FROM_LRU.
     */
    private static class State {
        public static final int EVICTED_FROM_LRU = -99;
        public static final int ADD_TO_LRU = -11;
        public static final int UNAVAILABLE_TO_REUSE = -22;
        public static final int ADDED_TO_POOL = -33;
        public static final int NOT_POOLED = -44;
        public static final int PENDING_RECYCLE_START_MAIN_THREAD = -55;
        public static final int PENDING_RECYCLE = -66;
        public static final int PENDING_RECYCLE_MAIN_THREAD = -77;
        public static final int EVICTED_FROM_BITMAP_POOL = -88;

        /**
         * Covers a bitmap waiting for handlePut (UNAVAILABLE_TO_REUSE) as well as one already
         * sitting in a queue (ADDED_TO_POOL).
         */
        private static boolean isPooled(final int state) {
            return state == ADDED_TO_POOL || state == UNAVAILABLE_TO_REUSE;
        }

        private static boolean isPendingRecycle(final int state) {
            return state == PENDING_RECYCLE || state == PENDING_RECYCLE_MAIN_THREAD;
        }
    }

    private final RecyclableBitmapLruCache lruCache;
    /**
     * Width, then height, then a FIFO of weak references; bitmaps collected by the garbage
     * collector leave empty references that obtain skips.
     */
    private final Map<Integer, Map<Integer, Queue<Reference<Bitmap>>>> pooledBitmaps;
    private final Map<Integer, Integer> bitmapStates;
    /**
     * An empty collection means unused, which pooling requires. Entries are a queue, so the same
     * tag can appear more than once.
     */
    private final Map<Integer, Collection<String>> usageTags;

    private final Lock lock = new ReentrantLock();
    private final Handler handler;
    /**
     * Queue length limit per size, enforced by trimQueue.
     */
    private final int maxPoolSize;

    public BitmapCacheAndPool(final int memCacheSize, final int maxPoolSize) {
        pooledBitmaps = new ConcurrentHashMap<>();
        bitmapStates = new ConcurrentHashMap<>();
        usageTags = new ConcurrentHashMap<>();
        this.maxPoolSize = maxPoolSize;

        // Every LRU eviction is routed to onEvicted.
        lruCache = new RecyclableBitmapLruCache(memCacheSize, this::onEvicted);

        final NamedThreadFactory factory = new NamedThreadFactory("bitmap pool handler");
        factory.prepare();
        final HandlerThread thread = factory.newHandlerThread();
        thread.start();
        // Pool messages run on this dedicated thread, not on the caller's.
        handler = new Handler(thread.getLooper(), msg -> handleMessage(msg.what, msg.obj));
    }

    /**
     * Marks the evicted bitmap, then sends outside the lock the message that leads to moveToPool
     * 200 ms later.
     */
    private void onEvicted(final Bitmap bitmap) {
        final boolean releasedLock = tryAcquireLock();
        try {
            setState(bitmap, State.EVICTED_FROM_BITMAP_POOL);
        } finally {
            releaseLock(releasedLock);
        }
        sendMessage(State.PENDING_RECYCLE_START_MAIN_THREAD, bitmap);
    }

    private void onBitmapAdded(final Bitmap bitmap) {}

    // Message codes reuse the state values
    private boolean handleMessage(final int what, final Object bitmapObj) {
        // Handler messages take the same lock as the public methods, so state changes from the
        // handler thread and from callers don't interleave when the lock is obtained.
        final boolean releasedLock = tryAcquireLock();
        try {
            if (what == State.PENDING_RECYCLE_START_MAIN_THREAD) {
                moveToPool((Bitmap) bitmapObj);
            } else if (what == State.NOT_POOLED) {
                tryPool((Bitmap) bitmapObj);
            } else if (what == State.ADDED_TO_POOL) {
                clearAll();
            } else if (what == State.UNAVAILABLE_TO_REUSE) {
                handlePut((Bitmap) bitmapObj);
            } else if (what == State.ADD_TO_LRU) {
                markPendingRecycle((Bitmap) bitmapObj);
            }
            return false;
        } finally {
            releaseLock(releasedLock);
        }
    }

    /**
     * False once the bitmap is recycled, pending recycle, or stamped by clearAll.
     */
    private boolean isCacheable(final Bitmap bitmap) {
        return getState(bitmap) != State.PENDING_RECYCLE_START_MAIN_THREAD && !isUnavailable(bitmap);
    }

    /**
     * Always removes the "mem_cache" tag left by put. It pools only if that was the last usage and
     * the state is still the one onEvicted set; otherwise it marks the bitmap NOT_POOLED, which
     * isPoolable rejects until its state changes.
     */
    private void moveToPool(final Bitmap bitmap) {
        if (isUnused(bitmap, "mem_cache") && hasState(bitmap, State.EVICTED_FROM_BITMAP_POOL)) {
            tryPool(bitmap);
        } else {
            setState(bitmap, State.NOT_POOLED);
        }
    }

    /**
     * Sets the state at once, so isRemoved already sees the bitmap as pooled, and leaves the queue
     * insertion to handlePut 200 ms later on the handler thread.
     */
    private void tryPool(final Bitmap bitmap) {
        if (isPoolable(bitmap)) {
            setState(bitmap, State.UNAVAILABLE_TO_REUSE);
            sendMessage(State.UNAVAILABLE_TO_REUSE, bitmap);
        }
    }

    /**
     * Requires no usage tags, a mutable bitmap that is not recycled or pending recycle, and a
     * state that is not cached, pooled or on its way to the pool, stamped by clearAll, or
     * NOT_POOLED.
     */
    private boolean isPoolable(final Bitmap bitmap) {
        return hasNoUsages(bitmap) && !isRemoved(bitmap) && !isUnavailable(bitmap) && getState(bitmap) != State.NOT_POOLED && bitmap.isMutable();
    }

    /**
     * Empties the LRU cache and every pool queue, then stamps each known bitmap with
     * PENDING_RECYCLE_START_MAIN_THREAD, which both isCacheable and isRemoved treat as excluded.
     * Usage tags are kept.
     */
    private void clearAll() {
        lruCache.evictAll();
        pooledBitmaps.clear();
        for (final Integer key : bitmapStates.keySet()) {
            bitmapStates.put(key, State.PENDING_RECYCLE_START_MAIN_THREAD);
        }
    }

    private void handlePut(final Bitmap bitmap) {
        addToPool(bitmap);
    }

    private void addToPool(final Bitmap bitmap) {
        // The queue for this size is created even if the bitmap then isn't added.
        final Queue<Reference<Bitmap>> imagePool = getPoolQueue(bitmap.getWidth(), bitmap.getHeight());
        if (isCacheable(bitmap)) {
            if (hasNoUsages(bitmap)) {
                setState(bitmap, State.ADDED_TO_POOL);
                // Trimming happens before the add, so a queue can hold maxPoolSize + 1 entries
                // afterwards; with a limit of 4, a fifth bitmap still goes in.
                trimQueue(imagePool);
                imagePool.add(new WeakReference<>(bitmap));
            } else {
                setState(bitmap, State.NOT_POOLED);
            }
        }
    }

    private void markPendingRecycle(final Bitmap bitmap) {
        setState(bitmap, State.PENDING_RECYCLE_MAIN_THREAD);
    }

    /**
     * Keys equal to the ADD_TO_LRU or UNAVAILABLE_TO_REUSE codes are reported through
     * Assert.reportBitmap instead of being stored.
     */
    private void setState(final Bitmap bitmap, final int state) {
        final int key = getKey(bitmap);
        if (key == State.ADD_TO_LRU) {
            Assert.reportBitmap("invalid key null", bitmap);
        } else if (key == State.UNAVAILABLE_TO_REUSE) {
            Assert.reportBitmap("invalid key recycled", bitmap);
        } else {
            bitmapStates.put(key, state);
        }
    }

    private boolean hasState(final Bitmap bitmap, final int state) {
        return getState(bitmap) == state;
    }

    /**
     * Drops entries from the head, the oldest first, until the size is at most maxPoolSize. Live
     * bitmaps end up as PENDING_RECYCLE_MAIN_THREAD, which isUnavailable excludes from reuse, and
     * collected references are simply discarded.
     */
    private void trimQueue(final Queue<Reference<Bitmap>> imagePool) {
        while (imagePool.size() > maxPoolSize) {
            final Bitmap poll = Optional.ofNullable(imagePool.poll()).map(Reference::get).orElse(null);
            if (poll != null) {
                setState(poll, State.PENDING_RECYCLE);
                markPendingRecycle(poll);
            }
        }
    }

    /**
     * Every message runs 200 ms after being sent, so pool changes lag the event that triggered
     * them.
     */
    private void sendMessage(final int what, final Object bitmap) {
        final Message msg = Message.obtain(handler);
        msg.what = what;
        msg.obj = bitmap;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Tries once at once, then waits up to one second. It returns false on timeout or interrupt,
     * in which case the caller runs without the lock and releaseLock does nothing.
     */
    private boolean tryAcquireLock() {
        boolean releaseLock = false;
        try {
            if (lock.tryLock() || lock.tryLock(1, TimeUnit.SECONDS)) {
                releaseLock = true;
            }
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
        return releaseLock;
    }

    private void releaseLock(final boolean needRelease) {
        if (needRelease) {
            lock.unlock();
        }
    }

    /**
     * Pops from the queue for this width and height and skips collected references. The first live
     * bitmap is returned only if it is usable, unused and ADDED_TO_POOL, and it is then marked
     * NOT_POOLED so isPoolable refuses it while handed out. A live bitmap that fails those checks
     * has already left the queue, and null is returned.
     */
    public Bitmap obtain(final int width, final int heght) {
        final boolean releaseLock = tryAcquireLock();
        try {
            final Queue<Reference<Bitmap>> imagePool = getPoolQueue(width, heght);
            Bitmap bitmap;
            Reference<Bitmap> referenceFromQueue;
            do {
                referenceFromQueue = imagePool.poll();
                bitmap = Optional.ofNullable(referenceFromQueue).map(Reference::get).orElse(null);
            } while (referenceFromQueue != null && bitmap == null);
            if (bitmap != null && !isUnavailable(bitmap) && hasNoUsages(bitmap) && hasState(bitmap, State.ADDED_TO_POOL)) {
                setState(bitmap, State.NOT_POOLED);
                return bitmap;
            }
            return null;
        } finally {
            releaseLock(releaseLock);
        }
    }

    /**
     * Skipped when the bitmap is already cached, pooled, headed to the pool, or stamped by
     * clearAll, so putting the same bitmap twice under two keys stores it only once.
     */
    public void put(final String key, final Bitmap bitmap) {
        final boolean releaseLock = tryAcquireLock();
        try {
            if (!isRemoved(bitmap)) {
                setState(bitmap, State.ADD_TO_LRU);
                addUsageTag(bitmap, "mem_cache");
                lruCache.put(key, bitmap);
            }
        } finally {
            releaseLock(releaseLock);
        }
    }

    public void clear() {
        final boolean releaseLock = tryAcquireLock();
        try {
            clearAll();
        } finally {
            releaseLock(releaseLock);
        }
    }

    /**
     * Changes no state; it returns true when the bitmap is cached, in or headed to the pool, or
     * stamped by clearAll.
     */
    public boolean release(final Bitmap bitmap) {
        final boolean releaseLock = tryAcquireLock();
        try {
            onBitmapAdded(bitmap);
            return isRemoved(bitmap);
        } finally {
            releaseLock(releaseLock);
        }
    }

    public boolean containsKey(final String key) {
        final boolean releaseLock = tryAcquireLock();
        try {
            return lruCache.get(key) != null;
        } finally {
            releaseLock(releaseLock);
        }
    }

    /**
     * Each hit adds usageTag, and the bitmap can't be pooled until releaseUsage removes it. Two
     * hits with the same tag need two releases.
     */
    public Bitmap get(final String key, final String usageTag) {
        final boolean releaseLock = tryAcquireLock();
        try {
            final Bitmap bitmap = lruCache.get(key);
            if (bitmap != null) {
                addUsageTag(bitmap, usageTag);
            }
            return bitmap;
        } finally {
            releaseLock(releaseLock);
        }
    }

    /**
     * Removes one occurrence of the tag. When none remain and the bitmap passes isPoolable, it is
     * scheduled into the pool.
     */
    public void releaseUsage(final Bitmap bitmap, final String usageTag) {
        final boolean releaseLock = tryAcquireLock();
        try {
            final boolean unused = isUnused(bitmap, usageTag);
            if (unused && isPoolable(bitmap)) {
                tryPool(bitmap);
            }
        } finally {
            releaseLock(releaseLock);
        }
    }

    public void addUsageTag(final Bitmap bitmap, final String tag) {
        final boolean releaseLock = tryAcquireLock();
        try {
            addUsage(getKey(bitmap), tag);
        } finally {
            releaseLock(releaseLock);
        }
    }

    /**
     * Every map here is keyed by this int hash, not by the Bitmap object.
     */
    private static int getKey(final Bitmap bitmap) {
        return BitmapUtils.computeHash(bitmap);
    }

    private int getState(final Bitmap bitmap) {
        return Optional.ofNullable(bitmapStates.get(getKey(bitmap))).orElse(State.EVICTED_FROM_LRU);
    }

    /**
     * Returns how many usages remain. Collection.remove drops only one matching entry.
     */
    private int removeUsage(final int key, final String usageTag) {
        if (key == State.ADD_TO_LRU) {
            Assert.fail("invalid key null");
        }
        if (key == State.UNAVAILABLE_TO_REUSE) {
            Assert.fail("invalid key recycled");
        }
        final Collection<String> tags = getUsageTags(key);
        tags.remove(usageTag);
        return tags.size();
    }

    private void addUsage(final int key, final String tag) {
        getUsageTags(key).add(tag);
    }

    /**
     * Creates the per-width map and the per-height queue on first use. Only an exact size matches,
     * so a 100x100 request never reuses a 100x101 bitmap.
     */
    private Queue<Reference<Bitmap>> getPoolQueue(final int width, final int height) {
        Map<Integer, Queue<Reference<Bitmap>>> byWidth = pooledBitmaps.get(width);
        if (byWidth == null) {
            byWidth = pooledBitmaps.get(width);
            if (byWidth == null) {
                byWidth = new ConcurrentHashMap<>();
                pooledBitmaps.put(width, byWidth);
            }
        }
        Queue<Reference<Bitmap>> queue = byWidth.get(height);
        if (queue == null) {
            queue = byWidth.get(height);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                byWidth.put(height, queue);
            }
        }
        return queue;
    }

    /**
     * Removing the tag is a side effect, so each call uses up one usage even when the result is
     * false.
     */
    private boolean isUnused(final Bitmap bitmap, final String usageTag) {
        return removeUsage(getKey(bitmap), usageTag) <= 0;
    }

    private boolean isRemoved(final Bitmap bitmap) {
        final int bitmapState = getState(bitmap);
        return State.isPooled(bitmapState) || bitmapState == State.ADD_TO_LRU || bitmapState == State.PENDING_RECYCLE_START_MAIN_THREAD;
    }

    private boolean isUnavailable(final Bitmap bitmap) {
        return State.isPendingRecycle(getState(bitmap)) || bitmap.isRecycled();
    }

    /**
     * The first lookup of any key stores an empty collection, so checks on unseen bitmaps also
     * grow usageTags.
     */
    private Collection<String> getUsageTags(final int bitmap) {
        Collection<String> tags = usageTags.get(bitmap);
        if (tags == null) {
            tags = new ConcurrentLinkedQueue<>();
            usageTags.put(bitmap, tags);
        }
        Assert.assertNotNull(tags);
        return tags;
    }

    private boolean hasNoUsages(final Bitmap bitmap) {
        return getUsageTags(getKey(bitmap)).isEmpty();
    }
}
