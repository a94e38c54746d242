/*
 * Singleton that ties three in-memory bitmap pools to the disk cache. main holds full images,
 * while hi and low hold scaled-down scraps, which are also saved to disk under the key plus a
 * suffix. Loading a full image from disk puts it in main and can queue scrap creation on a
 * five-thread pool, which fills hi and then low from memory, from disk or by scaling. Bitmaps
 * carry usage tags through acquire and release, routed to a pool by width alone. A disk save stays
 * tagged until BitmapFileCache reports that the write ended.
 */
package ru.valvonex.tools.imagefetcher;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.NamedThreadFactory;

public final class ImageCache {

    /**
     * Every method ignores its arguments and returns the one shared instance.
     */
    public static class ImageCacheChecker {
        private static final ImageCacheChecker instance = new ImageCacheChecker(null);

        private ImageCacheChecker(Bitmap bitmap2Check) {
        }

        public static ImageCacheChecker forBitmap(Bitmap bitmap2Check) {
            return instance;
        }

        public ImageCacheChecker addPool(BitmapCacheAndPool pool) {
            return this;
        }

        public ImageCacheChecker verify() {
            return this;
        }

        public ImageCacheChecker setKey(String key) {
            return this;
        }

        public ImageCacheChecker reset() {
            return this;
        }

        public ImageCacheChecker markPriority(int priority) {
            return this;
        }

        public ImageCacheChecker removePriority(int priority) {
            return this;
        }

    }

    // widths of the scaled-down copies
    private static final int MAX_SIZE_HI = 53;
    private static final int MAX_SIZE_LOW = 5;
    /**
     * Suffixes appended to a key to name the scrap files on disk.
     */
    private static final String SCRAP_HI = "_scrap_hi";
    private static final String SCRAP_LOW = "_scrap_low";
    /**
     * Tags passed with acquire and release to mark why a bitmap is in use.
     */
    private static final String IN_PREFETCH_HI_OPERATION = "in_prefetch_hi_operation";
    private static final String IN_PREFETCH_LOW_OPERATION = "in_prefetch_low_operation";
    private static final String IN_APPLY_IV_OPERATION = "in_apply_image_view_operation";
    private static final String IN_SAVE_TO_DISK_OPERATION = "in_save_to_disk_operation";

    private static volatile ImageCache instance;
    private static final Object instanceLock = new Object();

    private final BitmapCacheAndPool mainCache;
    private final BitmapFileCache fileCache;
    private final BitmapCacheAndPool hiCache;
    private final BitmapCacheAndPool lowCache;
    private final ExecutorService scrapsExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory("scraps creator"));

    private ImageCache() {
        EventBus eventBus = EventBus.getInstance();
        Context context = eventBus != null
                ? eventBus.getContext()
                : null;
        // The disk cache lives in the "imgcache" folder. Its write-ended callback releases the tag
        // that saveToDisk added.
        fileCache = new BitmapFileCache(context, "imgcache", this::onDiskWriteEnded);
        // main gets a tenth of the max heap, and hi and low a third of that each. With a 512 MiB
        // heap that is 53,687,092 and 17,895,697 bytes.
        int maxCacheSize = Math.round(0.1f * Runtime.getRuntime().maxMemory());
        mainCache = new BitmapCacheAndPool(maxCacheSize, 15_000);
        hiCache = new BitmapCacheAndPool(maxCacheSize / 3, 120);
        lowCache = new BitmapCacheAndPool(maxCacheSize / 3, 150);
    }

    /**
     * Double-checked locking. The field is volatile, so other threads see the instance fully
     * built.
     */
    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when low is not in memory and its disk scrap cannot be loaded. It then scales orig
     * to width 5 and saves and caches the copy, holding a tag while it does so.
     */
    private void prefetchLow(String key, Bitmap orig) {
        if (!lowCache.containsKey(key) && !tryLoadLowScrap(key) && orig != null) {
            final Bitmap scaled = ImageUtils.scaleToWidth(orig, MAX_SIZE_LOW);
            if (scaled != null) {
                acquire(scaled, IN_PREFETCH_LOW_OPERATION);
                saveLowScrap(key, scaled);
                putInLowCache(key, scaled);
                release(scaled, IN_PREFETCH_LOW_OPERATION);
            }
        }
    }

    public void prefetchHi(String key) {
        createHiScrap(key, null);
    }

    /**
     * Lookup order: the hi pool, then the disk scrap, then a fresh copy. The copy is scaled from
     * orig or, when orig is null, decoded at width 53 from the full image's file. If nothing can
     * be produced, the method returns without touching low.
     */
    private void createHiScrap(String key, Bitmap orig) {
        Bitmap hi = hiCache.get(key, IN_PREFETCH_HI_OPERATION);
        if (hi == null) {
            hi = fileCache.get(key + SCRAP_HI);
            if (hi == null) {
                hi = orig == null
                        ? ImageUtils.decodeScaledFile(fileCache.getFilePath(key), MAX_SIZE_HI)
                        : ImageUtils.scaleToWidth(orig, MAX_SIZE_HI);
                if (hi != null) {
                    acquire(hi, IN_PREFETCH_HI_OPERATION);
                    saveHiScrap(key, hi);
                    putInHiCache(key, hi);
                } else {
                    return;
                }
            } else {
                ImageCacheChecker.forBitmap(hi).markPriority(MAX_SIZE_HI);
                acquire(hi, IN_PREFETCH_HI_OPERATION);
                putInHiCache(key, hi);
            }
        }
        prefetchLow(key, hi == null ? orig : hi);
        // Pairs with the acquire calls above, so the prefetch tag does not outlive this method.
        release(hi, IN_PREFETCH_HI_OPERATION);
    }

    private void saveHiScrap(String key, Bitmap bitmap) {
        ImageCacheChecker.forBitmap(bitmap).markPriority(MAX_SIZE_HI);
        saveToDisk(key + SCRAP_HI, bitmap);
    }

    private void saveLowScrap(String key, Bitmap bitmap) {
        ImageCacheChecker.forBitmap(bitmap).markPriority(MAX_SIZE_LOW);
        saveToDisk(key + SCRAP_LOW, bitmap);
    }

    /**
     * Null keys are ignored. The creation runs on the scraps pool, off the caller's thread.
     */
    private void submitScrapCreation(final String key, final Bitmap bitmap) {
        if (key == null) {
            return;
        }
        scrapsExecutor.submit(() -> createHiScrap(key, bitmap));
    }

    /**
     * Unlike putInMainCache, does no null check on the key or the bitmap.
     */
    public void put(String orig, Bitmap bitmap) {
        ImageCacheChecker.forBitmap(bitmap)
                .removePriority(MAX_SIZE_LOW)
                .removePriority(MAX_SIZE_HI)
                .verify()
                .setKey(orig);
        mainCache.put(orig, bitmap);
    }

    private void putInMainCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            ImageCacheChecker.forBitmap(bitmap)
                    .removePriority(MAX_SIZE_HI)
                    .removePriority(MAX_SIZE_LOW);
            mainCache.put(key, bitmap);
        }
    }

    private void putInHiCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            ImageCacheChecker.forBitmap(bitmap)
                    .markPriority(MAX_SIZE_HI);
            hiCache.put(key, bitmap);
        }
    }

    private void putInLowCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            ImageCacheChecker.forBitmap(bitmap)
                    .markPriority(MAX_SIZE_LOW);
            lowCache.put(key, bitmap);
        }
    }

    private void registerInAllPools(Bitmap bitmap) {
        ImageCacheChecker.forBitmap(bitmap)
                .addPool(mainCache)
                .addPool(hiCache)
                .addPool(lowCache);
    }

    public void clear() {
        mainCache.clear();
        hiCache.clear();
        lowCache.clear();
    }

    public boolean isOnDisk(String key) {
        return fileCache.contains(key);
    }

    public String getFilePath(String key) {
        return fileCache.getFilePath(key);
    }

    public Bitmap getFromMain(String key) {
        return mainCache.get(key, IN_APPLY_IV_OPERATION);
    }

    /**
     * Hi is tried before low, so the wider scrap wins when both exist.
     */
    public Bitmap getFromHiOrLow(String key) {
        Bitmap bitmap = hiCache.get(key, IN_APPLY_IV_OPERATION);
        if (bitmap == null) {
            bitmap = lowCache.get(key, IN_APPLY_IV_OPERATION);
        }
        return bitmap;
    }

    public boolean isInMain(String key) {
        return mainCache.containsKey(key);
    }

    /**
     * The tag added here is released in onDiskWriteEnded once BitmapFileCache finishes the save
     * task.
     */
    private void saveToDisk(String key, Bitmap bitmap) {
        acquire(bitmap, IN_SAVE_TO_DISK_OPERATION);
        fileCache.save(key, bitmap);
    }

    private void onDiskWriteEnded(Bitmap bitmap) {
        release(bitmap, IN_SAVE_TO_DISK_OPERATION);
    }

    public Bitmap loadBitmap(String url) {
        return loadBitmapFromDisk(url, true);
    }

    /**
     * Blocks on the disk read, up to five seconds inside BitmapFileCache. A hit is tagged and
     * stored in main, and with withScrap it is also queued for scrap creation.
     */
    public Bitmap loadBitmapFromDisk(String url, boolean withScrap) {
        Bitmap bitmapView = fileCache.get(url);
        if (bitmapView != null) {
            acquire(bitmapView, IN_APPLY_IV_OPERATION);
            putInMainCache(url, bitmapView);
            if (withScrap) {
                submitScrapCreation(url, bitmapView);
            }
        }
        return bitmapView;
    }

    public void refresh(Bitmap bitmap2onMeasure) {
        refreshCheckers(bitmap2onMeasure);
    }

    private void refreshCheckers(Bitmap bitmap2onMeasure) {
        // Because of short-circuiting, only pools up to the first one whose release returns true
        // are asked. If none returns true, nothing is registered.
        if (mainCache.release(bitmap2onMeasure) || hiCache.release(bitmap2onMeasure) || lowCache.release(bitmap2onMeasure)) {
            registerInAllPools(bitmap2onMeasure);
        }
    }

    public void release(Bitmap bitmap, String link) {
        if (bitmap != null) {
            poolForSize(bitmap.getWidth()).releaseUsage(bitmap, link);
        }
    }

    public void acquire(Bitmap bitmap, String link) {
        if (bitmap != null) {
            poolForSize(bitmap.getWidth()).addUsageTag(bitmap, link);
        }
    }

    /**
     * Width alone picks the pool: 53 goes to hi, 5 to low and any other width to main. A full
     * image that happens to be 53 wide is therefore tagged in hi.
     */
    private BitmapCacheAndPool poolForSize(int width) {
        return width == MAX_SIZE_HI
                ? hiCache
                : width == MAX_SIZE_LOW
                ? lowCache
                : mainCache;
    }

    public Bitmap obtainBitmap(int width, int height) {
        return poolForSize(width).obtain(width, height);
    }

    /**
     * Returns true only when the scrap was just read from disk into the low pool. An entry already
     * in memory gives false.
     */
    public boolean tryLoadLowScrap(String key) {
        if (!lowCache.containsKey(key)) {
            Bitmap scrap = fileCache.get(key + SCRAP_LOW);
            if (scrap != null) {
                ImageCacheChecker.forBitmap(scrap).markPriority(MAX_SIZE_LOW);
                putInLowCache(key, scrap);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike loadBitmapFromDisk, adds no usage tag and queues no scraps.
     */
    public void ensureInMain(String url) {
        if (!mainCache.containsKey(url)) {
            Bitmap low = fileCache.get(url);
            if (low != null) {
                putInMainCache(url, low);
            }
        }
    }
}
