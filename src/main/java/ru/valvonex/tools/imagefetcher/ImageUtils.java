/*
 * Decodes image files into bitmaps, downloads images to files and scales bitmaps. Full and scaled
 * decodes share one path: decodeBounds reads only the size, withReusableBitmap attaches a pooled
 * ImageCache bitmap of that size as inBitmap, and decodeReusing decodes into it, falling back to
 * decodeSafely, which decodes into a fresh bitmap. Scaling targets also come from the pool through
 * obtainBitmap. A download lands in a temporary file that replaces the target only on success.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BitmapUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.Tracer;

@SuppressWarnings("unused")
public class ImageUtils {
    /**
     * Shared defaults read by copyOptions and createBitmap: 32-bit ARGB, mutable as inBitmap reuse
     * requires, no subsampling. PAINT filters and dithers so scaled drawing is smoothed.
     */
    public static BitmapFactory.Options DEFAULT_OPTIONS = new BitmapFactory.Options();
    public static Paint PAINT = new Paint();
    static {
        DEFAULT_OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_8888;
        DEFAULT_OPTIONS.inMutable = true;
        DEFAULT_OPTIONS.inSampleSize = 1;
        PAINT.setFilterBitmap(true);
        PAINT.setDither(true);
    }

    private static Bitmap createBitmap(int width, int height) {
        Assert.assertTrue(width > 0);
        Assert.assertTrue(height > 0);
        return Bitmap.createBitmap(width, height, DEFAULT_OPTIONS.inPreferredConfig);
    }

    /**
     * Builds fresh options from DEFAULT_OPTIONS, taking from opts only the sample size and the
     * expected output size; inBitmap is never copied. The size is copied only when both dimensions
     * are positive, so the -1 left by a failed decodeBounds does not carry over.
     */
    private static BitmapFactory.Options copyOptions(BitmapFactory.Options opts) {
        BitmapFactory.Options copy = new BitmapFactory.Options();
        copy.inPreferredConfig = DEFAULT_OPTIONS.inPreferredConfig;
        copy.inMutable = DEFAULT_OPTIONS.inMutable;
        if (opts == null) {
            copy.inSampleSize = 1;
        } else {
            copy.inSampleSize = opts.inSampleSize;
        }
        if (opts != null) {
            int outH = opts.outHeight;
            if (outH > 0) {
                int outW = opts.outWidth;
                if (outW > 0) {
                    copy.outWidth = outW;
                    copy.outHeight = outH;
                }
            }
        }
        return copy;
    }

    /**
     * Decodes without reuse. The pooled bitmap goes back through ImageCache.refresh and is cleared
     * from opts, and the stream passes through IoUtils.resetStream because the earlier attempt in
     * decodeReusing has already read from it.
     */
    private static Bitmap decodeSafely(InputStream stream, BitmapFactory.Options opts) {
        Assert.assertNotNull(stream);
        Assert.assertNotNull(opts);
        if (opts.inBitmap != null) {
            ImageCache.getInstance().refresh(opts.inBitmap);
            opts.inBitmap = null;
        }
        IoUtils.resetStream(stream);

        return BitmapFactory.decodeStream(stream, null, copyOptions(opts));

    }

    /**
     * An exception or a null result from the reuse attempt falls back to decodeSafely. The stream
     * is closed here on every path.
     */
    private static Bitmap decodeReusing(InputStream stream, BitmapFactory.Options opts) throws IOException {
        Assert.assertNotNull(stream);
        Assert.assertNotNull(opts);
        Bitmap result = null;
        try {
            final int initialOutW = opts.outWidth;
            final int initialOutH = opts.outHeight;
            final Bitmap bitmap = opts.inBitmap;
            try {
                // A null or hardware bitmap does not request a mutable result.
                opts.inMutable = isReusable(bitmap);
                result = BitmapFactory.decodeStream(stream, null, opts);
            } catch (Throwable permanent) {
                Tracer.trace("failed to reuse ", "", " for params: ", initialOutW, " x ", initialOutH, " inSampleSize =", opts.inSampleSize);
                permanent.printStackTrace();
            }
            if (result == null) {
                result = decodeSafely(stream, opts);
            }
            // When the expected size is known, a result off by two or more pixels in either
            // dimension goes to Assert.fail: expected 400 x 300 accepts 401 x 299 but not 400 x
            // 302. If that throws, the outer catch decodes again with decodeSafely.
            if (result != null && initialOutW > 0 && initialOutH > 0) {
                if (Math.abs(result.getWidth() - initialOutW) >= 2) {
                    Assert.fail(BitmapUtils.describe(result));
                }
                if (Math.abs(result.getHeight() - initialOutH) >= 2) {
                    Assert.fail(BitmapUtils.describe(result));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                result = decodeSafely(stream, opts);
            } catch (OutOfMemoryError e2) {
                ImageCache.getInstance().clear();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public static boolean downloadToCache(final String url) {
        return downloadTo(url, ImageCache.getInstance().getFilePath(url));
    }

    public static boolean downloadTo(final String url, final String filePath) {
        Assert.assertNotNull(url);
        Assert.assertNotNull(filePath);
        // Download into a temporary file first, then move it into place
        final String tmpPath = filePath + ".download";
        File tmp = new File(tmpPath);
        // A leftover temporary file from an earlier attempt is removed so the copy starts empty.
        tmp.delete();
        Boolean result = NetworkUtils.get(url, httpResponse -> IoUtils.copyToFile(httpResponse, tmpPath));
        // A null result from NetworkUtils.get counts as failure.
        boolean succeeded = result != null && result;
        if (succeeded) {
            File file = new File(filePath);
            // The existing target is deleted first because File.renameTo may fail when the
            // destination exists.
            file.delete();
            tmp.renameTo(file);
        } else {
            tmp.delete();
        }
        return succeeded;
    }

    /**
     * Prefers a pooled bitmap of exactly this size, erased to transparent when mutable so earlier
     * pixels do not show through; otherwise allocates a new one.
     */
    private static Bitmap obtainBitmap(int width, int height) {
        Assert.assertTrue(width > 0);
        Assert.assertTrue(height > 0);

        Bitmap b = ImageCache.getInstance().obtainBitmap(width, height);
        if (b == null) {
            b = createBitmap(width, height);
        } else {
            if (b.isMutable()) {
                b.eraseColor(0);
            }
        }
        return b;
    }

    /**
     * From Android O, hardware bitmaps are immutable and cannot be decoded into; before O every
     * non-null bitmap counts as reusable.
     */
    private static boolean isReusable(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return bitmap.getConfig() != Bitmap.Config.HARDWARE;
        } else {
            return true;
        }
    }

    /**
     * Decodes at full size into a pooled bitmap matching the file's bounds. Returns null on
     * failure; an out-of-memory error also clears the image cache.
     */
    public static Bitmap decodeFile(String fileName) {
        Assert.assertNotNull(fileName);
        Bitmap result = null;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fileName));
            result = decodeReusing(in, withReusableBitmap(decodeBounds(fileName)));
        } catch (OutOfMemoryError e) {
            ImageCache.getInstance().clear();
            Log.e("image_cache", "OOM raised, clearing cache...");
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Decodes to exactly width pixels wide with the source aspect ratio. Example: a 1600 x 1200
     * file at width 400 gives targetHeight 300; a sample size of 4 expects 400 x 300 and needs no
     * final scale, while a sample size of 2 decodes 800 x 600, which scaleBitmap then shrinks to
     * 400 x 300.
     */
    public static Bitmap decodeScaledFile(String fileName, int width) {
        Assert.assertNotNull(fileName);
        Assert.assertTrue(width > 0);
        Bitmap result = null;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fileName));
            BitmapFactory.Options opts = decodeBounds(fileName);
            int targetHeight = (int) ((double) width * (double) opts.outHeight / (double) opts.outWidth);
            int targetSize = BitmapUtils.calculateInSampleSize(opts, width, targetHeight);
            int imgWidth = opts.outWidth;
            int imgHeight = opts.outHeight;
            // Expected output is the source size divided by the sample size and rounded, so
            // withReusableBitmap requests a pooled bitmap matching what the decoder produces.
            opts.outWidth = (int) Math.round((double) imgWidth / (double) targetSize);
            opts.outHeight = (int) Math.round((double) imgHeight / (double) targetSize);
            opts.inSampleSize = targetSize;
            result = decodeReusing(in, withReusableBitmap(opts));
            if (result != null && result.getWidth() != width) {
                Bitmap tmp = scaleBitmap(result, width, targetHeight);
                result = tmp;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * With inJustDecodeBounds, BitmapFactory fills outWidth and outHeight without allocating
     * pixels. If opening or reading throws, both are set to -1 so callers skip bitmap reuse.
     */
    private static BitmapFactory.Options decodeBounds(String fileName) {
        Assert.assertNotNull(fileName);
        BitmapFactory.Options result = new BitmapFactory.Options();
        result.inJustDecodeBounds = true;
        result.inSampleSize = 1;
        boolean failed = true;
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fileName));
            BitmapFactory.decodeStream(in, null, result);
            failed = false;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (failed) {
            result.outHeight = -1;
            result.outWidth = -1;
        }
        return result;
    }

    /**
     * A pooled inBitmap is attached only when both expected dimensions are positive; otherwise the
     * copy decodes into a new bitmap.
     */
    private static BitmapFactory.Options withReusableBitmap(BitmapFactory.Options opts) {
        BitmapFactory.Options copy = copyOptions(opts);
        if (opts != null) {
            int outH = opts.outHeight;
            if (outH > 0) {
                int outW = opts.outWidth;
                if (outW > 0) {
                    copy.inBitmap = obtainBitmap(outW, outH);
                }
            }
        }
        return copy;
    }

    /**
     * Deletes the file whose path ImageCache derives from fileName; errors are only printed.
     */
    public static void deleteFile(String fileName) {
        String cacheFile = ImageCache.getInstance().getFilePath(fileName);
        try {
            File file = new File(cacheFile);
            file.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws all of src stretched over the target, using the filtering PAINT, into a pooled or new
     * bitmap, leaving src unchanged. A non-positive target returns src itself.
     */
    public static Bitmap scaleBitmap(Bitmap src, int targetWidth, int targetHeight) {
        if (targetWidth > 0 && targetHeight > 0) {
            Bitmap result = obtainBitmap(targetWidth, targetHeight);
            Canvas c = new Canvas(result);
            c.drawBitmap(src, null, new RectF(0f, 0f, targetWidth, targetHeight), PAINT);
            return result;
        } else {
            return src;
        }
    }

    /**
     * Keeps the aspect ratio: a 1000 x 500 source at width 300 gives scale 0.5 and height 150.
     */
    public static Bitmap scaleToWidth(Bitmap src, int targetWidth) {
        Assert.assertNotNull(src);
        Assert.assertTrue(targetWidth > 0);
        float scale = (float) src.getHeight() / (float) src.getWidth();
        int targetHeight = Math.round((float) targetWidth * scale);
        return scaleBitmap(src, targetWidth, targetHeight);
    }
}
