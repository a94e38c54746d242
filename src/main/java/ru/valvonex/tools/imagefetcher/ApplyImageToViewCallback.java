/*
 * Shows fetched bitmaps in one ImageView, first scaling them to a target width and optionally
 * blurring them. Results arrive through deliver or onImageLoaded on any thread and are run on the
 * main thread through the shared main Handler, after an optional random delay. Before applying,
 * isCancelled checks the view's tags against this request; a stale request drops its view
 * reference. Each bitmap handed in is released back to ImageCache after use, while setBitmapToView
 * acquires the new bitmap under a per-view key and releases the one it replaces.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.tools.R;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BitmapUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.Tracer;
import ru.valvonex.utils.ViewUtils;

/**
 * Колбэк, отображающий изображение во вью.
 */

public class ApplyImageToViewCallback extends ImageProcessorCallback {
    private final static Handler handler = ThreadUtils.getMainHandler();
    private final static AtomicInteger tagsCounter= new AtomicInteger(1000);
    // Destination
    private ImageView imageView;
    // Params for image processing
    private int width;
    private int height;
    private int blurRadius;

    /**
     * Resource shown when a null bitmap is delivered; 0 means leave the view untouched.
     */
    private int placeholderResId;
    /**
     * Cache suffix built by setSize from the target size and blur, and null until a positive size
     * is known.
     */
    private String key;
    /**
     * Tag the view must still carry for this request to stay current; onError puts it back on the
     * view.
     */
    private Object tag;

    /**
     * Each shouldSkip call decrements it. Starting at 3, shouldSkip returns true, true, then
     * false.
     */
    private int retriesLeft;
    /**
     * applyBitmap fades in only when more than 30 ms have passed since this time.
     */
    private long startTime;

    //fade or not
    private boolean fadeIn;

    /**
     * Set when applyBitmapOnUi cleared the view with a null bitmap, which stops a later
     * applyBitmap from fading in.
     */
    private boolean cleared;
    /**
     * Zero disables the delay; otherwise posted work waits between the range and twice the range
     * minus one, in milliseconds.
     */
    private int randomDelayRange;

    /**
     * Applies a delivered bitmap, or the placeholder for null, and fades in only a non-final image
     * that lands in an empty view and took over 30 ms. It releases the caller's ImageCache
     * reference even when cancelled, then drops the view, so a second delivery sees isCancelled
     * true.
     */
    private void applyBitmap(final Bitmap bitmap, final boolean isFinalBitmap) {
        checkUsages(bitmap);
        final ImageView view = imageView;
        if (!isCancelled()) {
            if (view != null) {
                if (bitmap != null) {
                    // Read before setBitmapToView replaces the drawable, otherwise the view would
                    // never look empty.
                    final boolean isNoPrevDrawable = view.getDrawable() == null;
                    if (setBitmapToView(view, bitmap, true, getKey())) {
                        final long duration = System.currentTimeMillis() - startTime;
                        if (isNoPrevDrawable && fadeIn && !isFinalBitmap && !cleared && (duration > 30)) {//low decode timings - no fadein
                            ViewUtils.fadeIn(view, 250);
                        }
                    }
                } else {
                    if (placeholderResId != 0) {
                        view.setImageResource(placeholderResId);
                    }
                }
                onImageApplied(isFinalBitmap, false);
            }
        }
        if (bitmap != null) {
            ImageCache.getInstance().release(bitmap, "in_apply_image_view_operation");
        }
        imageView = null;
    }

    /**
     * Sets the bitmap without rewriting the view's tags. A null bitmap clears the view and sets
     * cleared, and only a non-null bitmap reports onImageApplied.
     */
    private void applyBitmapOnUi(final Bitmap bitmap) {
        if (!isCancelled()) {
            if (imageView != null) {
                setBitmapToView(imageView, bitmap, false, getKey());
                cleared = bitmap == null;
                if (bitmap != null) {
                    onImageApplied(true, true);
                }
            }
        }
        if (bitmap != null) {
            checkUsages(bitmap);
            ImageCache.getInstance().release(bitmap, "in_apply_image_view_operation");
        }
    }

    /**
     * Resets the ImageCache usage checker for this bitmap, both when it is delivered and again
     * when it is applied.
     */
    private static void checkUsages(final Bitmap bitmap) {
        ImageCache.ImageCacheChecker.forBitmap(bitmap).reset();
    }

    private static int getUrlTagId() {
        return R.integer.applied_image_url_id;
    }

    private long getRandomDelay() {
        if (randomDelayRange == 0) {
            return 0;
        } else {
            // With a range of 100, nextInt gives 0 to 99 and adding 100 gives a delay of 100 to
            // 199 ms.
            return new Random().nextInt(randomDelayRange) + randomDelayRange;
        }
    }

    /**
     * Usage key unique to this view instance (identity hash plus view id), so acquire and release
     * for the view's bitmaps pair up under the same string.
     */
    private static String buildCacheKey(final ImageView imageView) {
        return "in_image_view_" + System.identityHashCode(imageView) + "-id-" + imageView.getId();
    }

    /**
     * Non-positive sizes are ignored and leave key null. For example, 300 by 200 with blur 5 gives
     * "300x200_blr_5".
     */
    private void setSize(final int width, final int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            this.key = width + "x" + height;
            if (blurRadius > 0) {
                this.key += "_blr_" + blurRadius;
            }
        }
    }

    /**
     * True when the view's URL slot already holds this request's key, meaning the same image was
     * already applied there.
     */
    private boolean isTagMatching(final ImageView view) {
        final String key = getKey();
        return key != null && key.equals(view.getTag(getUrlTagId()));
    }

    /**
     * A size is suitable only when the target is more than 200 px smaller than the bitmap in both
     * dimensions. With a target 800 wide and a bitmap 900 wide, 800 >= 700, so the size is
     * unsuitable; an unknown target also counts as unsuitable.
     */
    private boolean isSizeUnsuitable(final Bitmap bitmap) {
        return width <= 0 || height <= 0 || width >= (bitmap.getWidth() - 200) || height >= (bitmap.getHeight() - 200);
    }

    /**
     * Swaps the view's drawable while keeping ImageCache counts paired: it acquires the new bitmap
     * and releases the old BitmapDrawable's bitmap under the view's key. It returns true only if
     * the drawable was replaced; setting the same bitmap again, a recycled bitmap, or null on an
     * already empty view changes nothing.
     */
    private static boolean setBitmapToView(final ImageView imageView, final Bitmap bitmap, final boolean setTag, final String originalKey) {
        boolean isSet = false;
        if (imageView == null) {
            Tracer.trace("call recycle bitmap on null imageview");
        } else {
            if (setTag) {
                // Overwrites the plain tag that isCancelled compares against the request tag, and
                // writes the key, or "cleared", into the URL slot that isTagMatching reads.
                imageView.setTag(bitmap == null ? "cleared" : "stopped");
                imageView.setTag(getUrlTagId(), bitmap == null ? "cleared" : originalKey);
            }
            final Drawable imageDrawable = imageView.getDrawable();
            final Bitmap prevBitmap = imageDrawable instanceof BitmapDrawable ? ((BitmapDrawable) imageDrawable).getBitmap() : null;
            if (bitmap != prevBitmap || bitmap == null) {
                final boolean isRecycled = bitmap != null && bitmap.isRecycled();
                if (isRecycled) {
                    Assert.assertFalseWithMessage(BitmapUtils.describe(bitmap), isRecycled);
                }
                UsagesAfterThreadChangedAsserter.checkFor(bitmap);
                final boolean isBothNullBitmaps = bitmap == null && prevBitmap == null;
                final ImageCache imageCache = ImageCache.getInstance();
                if (!isRecycled && !isBothNullBitmaps) {
                    imageCache.acquire(bitmap, buildCacheKey(imageView));
                    imageView.setImageDrawable(bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap));
                    isSet = true;
                }
                // The previous bitmap is released even when the new one was rejected, unless it is
                // already recycled.
                if (prevBitmap != null && !prevBitmap.isRecycled()) {
                    imageCache.release(prevBitmap, buildCacheKey(imageView));
                }
            }
        }
        return isSet;
    }

    /**
     * Records the key through BaseCallback, then puts the request tag back on the view.
     */
    @Override
    public void onError(final String key) {
        super.onError(key);
        if (imageView != null) {
            imageView.setTag(this.tag);
        }
    }

    /**
     * Applies at once on the main thread, and otherwise posts with the random delay.
     */
    @Override
    public void onImageLoaded(final Bitmap bitmap) {
        if (ThreadUtils.isMainThread()) {
            applyBitmapOnUi(bitmap);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyBitmapOnUi(bitmap);
                }
            }, getRandomDelay());
        }
    }

    @Override
    public boolean shouldSkip() {
        Tracer.trace("failed to load url " + retriesLeft + " " + getKey());
        return --retriesLeft > 0;
    }

    protected void onImageApplied(final boolean loadedFully, final boolean onUi) {}

    /**
     * Only unblurred bitmaps can be final, and only when no useful downscale is possible according
     * to isSizeUnsuitable.
     */
    @Override
    protected boolean isFinal(final Bitmap bitmap) {
        return blurRadius <= 0 && isSizeUnsuitable(bitmap);
    }

    /**
     * Off the main thread, the precondition check is captured before the thread hop and run inside
     * the posted runnable before the bitmap is applied.
     */
    @Override
    public void deliver(final Bitmap bitmap, final String url, final boolean isFinal) {
        checkUsages(bitmap);
        if (ThreadUtils.isMainThread()) {
            applyBitmap(bitmap, isFinal);
        } else {
            final UsagesAfterThreadChangedAsserter.CheckPreconditions checkPreconditions = UsagesAfterThreadChangedAsserter.checkFor(bitmap);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPreconditions.check();
                    applyBitmap(bitmap, isFinal);
                }
            }, getRandomDelay());
        }
    }

    /**
     * Scales to the target width and keeps the source aspect ratio, so 1000x500 at width 400
     * becomes 400x200. A blurred request skips scaling when the size is unsuitable, then blurs
     * whichever bitmap resulted. Returns null when the source or the view is missing.
     */
    @Override
    protected Bitmap process(final Bitmap source) {
        Bitmap result = null;
        final ImageView view = this.imageView;
        if (source != null && view != null) {
            final float heightFactor = (float) source.getHeight() / source.getWidth();
            final int newWidth = width;
            final int newHeight = (int) (newWidth * heightFactor);
            result = source;
            final boolean newSizeIsOk = !(blurRadius > 0 && isSizeUnsuitable(source));

            if (newSizeIsOk) {
                result = ImageUtils.scaleBitmap(source, newWidth, newHeight);
            }

            if (blurRadius > 0) {
                result = BitmapUtils.blurBitmap(view.getContext(), result, blurRadius);
            }
        }
        return result;
    }

    @Override
    public boolean isCancelled() {
		/*
		 * Проверяем тег куда грузится изображение. Если тег изменился - изображение быстро покрутили. Мы его всеравно загрузили, но отображать больше никуда не надо
		 */
        boolean retVal = imageView == null || !tag.equals(imageView.getTag()) || isTagMatching(imageView);

        if (retVal) {
            imageView = null;
        }

        return retVal;
    }

    /**
     * Computes the key lazily, first from an explicit width and height and otherwise from the
     * view's current size. It stays null while neither is positive, for example before the view is
     * laid out, and a failure while reading the view size is swallowed.
     */
    @Override
    public String getCacheSuffix() {
        if (key == null) {
            if (width > 0 && height > 0) {
                setSize(width, height);
            } else {
                final ImageView imageView = this.imageView;
                if (imageView != null) {
                    try {
                        setSize(imageView.getWidth(), imageView.getHeight());
                    } catch (final Exception e) {
                    }
                }
            }
        }

        return key;
    }
}
