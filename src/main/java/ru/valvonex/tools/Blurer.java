/*
 * Draws a downscaled copy of a source view into a bitmap, blurs it with RenderScript and sets the
 * result as a target view's background. requestBlur posts prepareBlur to a background handler.
 * prepareBlur hands updatePosition, drawSourceToCanvas and applyBlurredBackground to the main
 * thread, in that order, and shares the rects, matrix, canvas and drawable with them through
 * volatile fields. A pre-draw listener on the source view calls requestBlur at most every 15 ms,
 * and pendingCount lets it skip the pre-draw that follows applying a background. blurThreshold
 * limits how many blurs start per 10-second window.
 */
package ru.valvonex.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BitmapUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.Tracer;

public class Blurer {
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Blur radius indexed directly by downsampleFactor; the default factor 10 gives radius 5.
     * Index 0 is never read, because factor 1 returns before the lookup and factor 0 would divide
     * by zero when the rect is scaled.
     */
    private static final int[] BLUR_RADII = {0, 6, 6, 7, 8, 9, 8, 7, 6, 5, 5};

    private static volatile HandlerThread handlerThread = null;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ThreadUtils.getCpuCount() >= 4) {
            final long maxMemory = Runtime.getRuntime().maxMemory();
            final int memoryComparison = Long.compare(maxMemory, 134217728L);
        }
        // Checks that the table has 11 entries, so every factor from 1 to 10 is a valid index.
        assertBlurRadiiLength();
    }

    private static void assertBlurRadiiLength() {
        Assert.assertEqualsInt(BLUR_RADII.length, 11);
    }

    private volatile Context context;
    private volatile Resources resources;

    /**
     * Уровень чёткости получаемого изображения, чем больше - тем размытие сильнее.
     * Для размытия отключить можно указанием значения 1, 0 указывать нельзя.
     */
    private int downsampleFactor = 10;

    /**
     * A value of 0 means no fill; the bitmap is only cleared to transparent.
     */
    private int backgroundColor;
    /**
     * A value of 0 skips the tint pass.
     */
    private int tintColor;

    private volatile RenderScript renderScript;
    private volatile View sourceView;
    private volatile View targetView;

    /**
     * Written on the handler thread and read by drawSourceToCanvas on the main thread, so volatile
     * is needed for visibility across threads.
     */
    private volatile Canvas blurCanvas;
    /**
     * updatePosition sets this and drawRect to null when either view is missing or has no screen
     * location, and prepareBlur then stops.
     */
    private volatile Rect visibleRect;
    private volatile Rect drawRect;
    /**
     * Reset to null when the position changes, which makes prepareBlur recompute it from drawRect.
     */
    private volatile Rect scaledDrawRect;

    private Bitmap cachedBitmap;

    private volatile BitmapDrawable blurredDrawable;

    private volatile Handler handler;

    /**
     * Method references are stored once because each evaluation of this::x creates a new object.
     * removeCallbacks and removeOnPreDrawListener only match the same instance that was posted or
     * added.
     */
    private final Runnable positionUpdater = this::updatePosition;
    private long lastUpdateTime = 0;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = this::onPreDraw;

    private final Matrix matrix = new Matrix();
    private final int[] targetLocation = new int[2];
    private final int[] sourceLocation = new int[2];
    /**
     * Previous screen locations; updatePosition rebuilds the rects and matrix only when the
     * current locations differ from these.
     */
    private final int[] lastTargetLocation = new int[2];
    private final int[] lastSourceLocation = new int[2];
    private final Rect sourceDrawingRect = new Rect();
    private final Rect targetDrawingRect = new Rect();
    /**
     * Window of 10000 ms with threshold 1000. isLimitReached records up to 1001 runs and then
     * skips further runs until old entries age out of the window.
     */
    private final CountTimerThreshold blurThreshold = new CountTimerThreshold(10000, 1000);

    /**
     * Number of upcoming pre-draw callbacks that only decrement instead of requesting a blur.
     */
    private final AtomicInteger pendingCount = new AtomicInteger();
    /**
     * Once true, addPreDrawListener stops attaching the listener.
     */
    private boolean scrolling = false;

    /**
     * Kept as fields for the same reason as positionUpdater: cancelBlur removes blurTask by
     * identity.
     */
    private final Runnable drawTask = this::drawSourceToCanvas;
    private final Runnable applyTask = this::applyBlurredBackground;
    private final Runnable blurTask = this::prepareBlur;

    public Blurer() {
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                requestBlur();
                scrolling = true;
                removePreDrawListener();
            }
        };
    }

    /**
     * Main-thread final step of prepareBlur. The listener is detached, pendingCount is set to 1
     * and any queued blur is dropped before the background changes. The pre-draw caused by the new
     * background therefore only decrements the counter and does not start another blur.
     */
    private void applyBlurredBackground() {
        ThreadUtils.assertOnMainThread();
        final BitmapDrawable drawable = blurredDrawable;
        final View target = targetView;
        if (drawable != null && target != null) {
            removePreDrawListener();
            resetPendingCount(); // чтобы не тригернулся блюр событиями onPreDraw, вследствие запуска логики ниже
            cancelBlur();
            // The bitmap now belongs to the drawable, so the next run must not reuse it.
            cachedBitmap = null;
            try {
                // Failures are swallowed so the listener below is always attached again.
                target.setBackground(drawable);
            } catch (final Throwable ignored) {
            }
            addPreDrawListener();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void blurBitmap(final Bitmap bitmap) {
        // Factor 1 means no downsampling and no blur; the bitmap keeps the sharp copy.
        if (downsampleFactor == 1) {
            return;
        }
        final Context context = this.context;
        if (context == null) {
            return;
        }
        // RenderScript is created once, when first needed, and reused for later blurs; without a
        // context nothing is blurred.
        if (renderScript == null) {
            renderScript = RenderScript.create(context);
        }
        final RenderScript renderScript_ = renderScript;
        if (renderScript_ == null) {
            return;
        }
        final Allocation input = Allocation.createFromBitmap(renderScript_, bitmap);
        final Allocation output = Allocation.createTyped(renderScript_, input.getType());
        final int radius = BLUR_RADII[downsampleFactor];
        BitmapUtils.blurInto(bitmap, renderScript_, input, output, radius);
    }


    private void cancelBlur() {
        final Handler handler_ = handler;
        if (handler_ != null) {
            handler_.removeCallbacks(blurTask);
        }
    }

    /**
     * Clamps at zero so the counter never goes negative.
     */
    private void decrementPendingCount() {
        ThreadUtils.assertOnMainThread();
        if (pendingCount.decrementAndGet() < 0) {
            pendingCount.set(0);
        }
    }

    /**
     * Функция блюра, работает не в UI потоке.
     */
    private synchronized void prepareBlur() {
        // Runs on the handler thread, and synchronized keeps runs on one instance serial. Order:
        // throttle, update positions on the main thread, prepare the bitmap and canvas, draw the
        // source on the main thread, blur, tint, then apply on the main thread.
        if (sourceView == null || targetView == null) {
            return;
        }

        // When the limit is not reached, this call also records the run.
        if (blurThreshold.isLimitReached()) {
            Tracer.trace("skip due to long continuous work");
            return;
        }

        // Hands updatePosition to the main thread; the rects read next are the ones it set.
        ThreadUtils.runOnMainAndWait(positionUpdater);

        final Rect visibleRect_ = visibleRect;
        final Rect drawRect = this.drawRect;

        // элементы с нулевыми размерами не размываем
        if (visibleRect_ == null || drawRect == null
                || visibleRect_.width() == 0 || visibleRect_.height() == 0
                || drawRect.width() == 0 || drawRect.height() == 0) {
            return;
        }

        Rect scaledDrawRect_ = scaledDrawRect;
        // Example: drawRect (0,0,1080,300) with factor 10 becomes (0,0,108,30), which gives a
        // 108x30 bitmap. Integer division truncates, so a right edge of 1085 also gives 108.
        if (scaledDrawRect_ == null) {
            // смещение и размер с учётом downsampleFactor
            final int drawLeft = drawRect.left / downsampleFactor;
            final int drawTop = drawRect.top / downsampleFactor;
            final int drawRight = drawRect.right / downsampleFactor;
            final int drawBottom = drawRect.bottom / downsampleFactor;
            scaledDrawRect_ = new Rect(drawLeft, drawTop, drawRight, drawBottom);
            scaledDrawRect = scaledDrawRect_;
        }

        // Reuses cachedBitmap only if its size matches, and otherwise allocates a new ARGB_8888
        // bitmap.
        Bitmap bitmap = BitmapUtils.ifSizeMatches(cachedBitmap, scaledDrawRect_.width(), scaledDrawRect_.height());
        cachedBitmap = null;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledDrawRect_.width(), scaledDrawRect_.height(), BITMAP_CONFIG);
        }

        final Canvas canvas = new Canvas(bitmap);
        this.blurCanvas = canvas;

        canvas.clipRect(scaledDrawRect_);

        // The matrix maps full-size source coordinates into the small bitmap, aligned with the
        // target's position.
        canvas.setMatrix(matrix);
        // Both branches clear to transparent first, so a reused bitmap shows no old pixels; the
        // fill is drawn only when it is nonzero.
        if (backgroundColor != 0) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawColor(backgroundColor);
        } else {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

        // отрисовка исходного View выполняется в главном потоке
        ThreadUtils.runOnMainAndWait(drawTask);

        blurBitmap(bitmap);
        // The tint is drawn after blurring, so it lies over the blurred pixels.
        if (tintColor != 0) {
            canvas.drawColor(tintColor);
        }

        // Without resources no drawable is made and the target background stays unchanged.
        final Resources resources = this.resources;
        if (resources == null) {
            return;
        }

        blurredDrawable = new BitmapDrawable(resources, bitmap);

        ThreadUtils.runOnMainAndWait(applyTask);
    }

    private void resetPendingCount() {
        ThreadUtils.assertOnMainThread();
        pendingCount.set(1);
    }

    /**
     * @see #prepareBlur
     */
    private void drawSourceToCanvas() {
        // The listener is detached while drawing and attached again afterwards, including when
        // draw throws, because the Throwable is swallowed.
        final View sourceView_ = sourceView;
        if (sourceView_ != null) {
            removePreDrawListener();
            try {
                sourceView_.draw(blurCanvas);
            } catch (final Throwable ignored) {
            }
            addPreDrawListener();
        }
    }

    /**
     * @see #prepareBlur
     */
    private void updatePosition() {
        final View target = targetView;
        final View source = sourceView;
        if (target == null || source == null) {
            visibleRect = null;
            drawRect = null;
            return;
        }

        // -1 is a sentinel: if getLocationOnScreen leaves it unchanged, the location is treated as
        // unknown and the rects are cleared.
        sourceLocation[0] = -1;
        targetLocation[0] = -1;
        try {
            target.getLocationOnScreen(targetLocation);
            source.getLocationOnScreen(sourceLocation);
        } catch (Throwable ignored) {
            visibleRect = null;
            drawRect = null;
            return;
        }

        if (sourceLocation[0] == -1 || targetLocation[0] == -1) {
            visibleRect = null;
            drawRect = null;
            return;
        }

        // Rebuilds only the first time or after either view moved on screen.
        if (visibleRect == null
                || !Arrays.equals(targetLocation, lastTargetLocation)
                || !Arrays.equals(sourceLocation, lastSourceLocation)) {
            // Если элемент имеет нулевые размеры - его нет смысла размывать,
            // позиции обновятся при следующем вызове
            if (target.getMeasuredWidth() <= 0 || target.getMeasuredHeight() <= 0) {
                // Leaves the rects and last locations untouched, so the same check runs again on
                // the next call.
                return;
            }

            source.getDrawingRect(sourceDrawingRect);
            target.getDrawingRect(targetDrawingRect);
            // Both rects become the target's drawing rect.
            visibleRect = targetDrawingRect;
            drawRect = targetDrawingRect;

            lastTargetLocation[0] = targetLocation[0];
            lastTargetLocation[1] = targetLocation[1];
            lastSourceLocation[0] = sourceLocation[0];
            lastSourceLocation[1] = sourceLocation[1];

            final float scale = 1f / downsampleFactor;
            // Translation is source minus target. Example: source at y=200 and target at y=500
            // translate by -300. postScale then scales the translation too, so with factor 10 it
            // becomes -30 in bitmap pixels.
            matrix.setTranslate(lastSourceLocation[0] - lastTargetLocation[0], lastSourceLocation[1] - lastTargetLocation[1]);
            matrix.postScale(scale, scale);

            // Forces prepareBlur to recompute the scaled rect for the new geometry.
            scaledDrawRect = null;
        }
    }

    /**
     * Не чаще раза в 15 мс запрашивает блюр либо уменьшает счётчик ожидающих событий.
     *
     * @see #addPreDrawListener()
     * @see #pendingCount
     */
    private boolean onPreDraw() {
        // Always returns true, so drawing is never cancelled. Since lastUpdateTime starts at 0,
        // the first call always passes. With pre-draws at 0, 10 and 20 ms, only 0 and 20 are
        // handled.
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastUpdateTime < 15) {
            return true;
        }
        lastUpdateTime = currentTimeMillis;
        // A positive count means the pre-draw came from applying a background and is only
        // consumed.
        final int pendingCount_ = pendingCount.get();
        if (pendingCount_ <= 0) {
            requestBlur();
        } else {
            decrementPendingCount();
        }
        return true;
    }

    /**
     * Attached to the source view's tree observer; does nothing once scrolling is set.
     */
    private void addPreDrawListener() {
        if (scrolling) {
            return;
        }
        final View sourceView_ = sourceView;
        if (sourceView_ != null) {
            final ViewTreeObserver vto = sourceView_.getViewTreeObserver();
            vto.addOnPreDrawListener(preDrawListener);
        }
    }

    private void removePreDrawListener() {
        final View sourceView_ = sourceView;
        if (sourceView_ != null) {
            final ViewTreeObserver vto = sourceView_.getViewTreeObserver();
            vto.removeOnPreDrawListener(preDrawListener);
        }
    }

    public void requestBlur() {
        // Drops an already queued blurTask first, so repeated requests leave at most one run from
        // here in the queue. Posting needs a handler with a looper, the static handlerThread and a
        // target view.
        cancelBlur();
        Handler handler_ = handler;
        if (handler_ != null && handler_.getLooper() != null && handlerThread != null && targetView != null) {
            handler_.post(blurTask);
        }
    }
}
