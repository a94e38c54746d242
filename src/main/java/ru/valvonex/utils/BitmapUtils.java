/*
 * Bitmap helpers: Gaussian blur through RenderScript's ScriptIntrinsicBlur, a power-of-two sample
 * size for decoding smaller bitmaps, memory size and an identity hash, plus short text
 * descriptions. blurBitmap manages its own RenderScript objects per call, while blurInto reuses
 * ones owned by the caller. computeHash reports null or recycled bitmaps through Assert and
 * returns fixed negative codes for them.
 */
package ru.valvonex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Набор инструментов для работы с Bitmap.
 */
public final class BitmapUtils {

    static {
        Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * Creates and destroys its own RenderScript context and allocations on each call; the input
     * bitmap is only read, and the result is a new bitmap of the same size and config.
     * ScriptIntrinsicBlur accepts radii above 0 up to 25.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(final Context context, final Bitmap inputBitmap, float blurRadius) {
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, inputBitmap);
        final Allocation output = Allocation.createTyped(rs, input.getType());

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(blurRadius);

        script.forEach(output);

        final Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        output.copyTo(outputBitmap);

        // Script and allocations are destroyed before the RenderScript context that owns them.
        script.destroy();
        input.destroy();
        output.destroy();
        rs.destroy();

        return outputBitmap;
    }

    /**
     * The caller owns rs and both allocations, which can be reused across calls; any failure is
     * printed and swallowed, leaving bitmap possibly unchanged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void blurInto(final Bitmap bitmap, RenderScript rs, Allocation input, Allocation output, int blurRadius) {
        try {
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, output.getElement());
            script.setInput(input);
            script.setRadius(blurRadius);
            script.forEach(output);

            output.copyTo(bitmap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static String describe(final Bitmap bitmap) {
        if (bitmap == null) {
            return " null ";
        } else if (bitmap.isRecycled()) {
            return " already recycled bitmap " + bitmap + " ";
        } else {
            return describeDetails(bitmap);
        }
    }

    private static String describeDetails(final Bitmap bitmap) {
        return "";
    }

    public static int calculateInSampleSize(final BitmapFactory.Options options,
                                            final int reqWidth,
                                            final int reqHeight) {
        int inSampleSize = 1;

        if ((reqWidth > 0) && (reqHeight > 0)) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            if ((height > reqHeight) || (width > reqWidth)) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                int sampleSize = 1;
                // Returns the first power of two at which a halved dimension divided by it drops
                // below the request minus one. Example: 4000x3000 with a request of 1000x750 gives
                // half sizes 2000 and 1500; sizes 1 and 2 pass, at 4 the quotient 375 is below
                // 749, so 4 is returned.
                do {
                    if ((halfHeight / sampleSize < (reqHeight - 1)) ||
                            (halfWidth / sampleSize < (reqWidth - 1))) {
                        return sampleSize;
                    }
                    sampleSize *= 2;
                } while (sampleSize > 0);
                Assert.fail("impossible to calculate sample size" +
                        " for reqWidth=" + reqWidth +
                        ",reqHeight=" + reqHeight +
                        ", height=" + height + ", width=" + width +
                        " inSampleSize=" + sampleSize);
            }
        }
        return inSampleSize;
    }

    /**
     * Возвращает доступно место под битмап.
     */
    public static int getAllocationSize(final Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later this is the bitmap's backing allocation, which can exceed
            // getByteCount for a reused bitmap.
            return bitmap.getAllocationByteCount();
        }
        return bitmap.getByteCount();
    }

    public static int computeHash(final Bitmap bitmap) {
        Assert.assertNotNull(bitmap);
        if (null == bitmap) {
            return -11;
        }
        if (bitmap.isRecycled()) {
            Assert.fail(describe(bitmap));
            return -22;
        }
        // Mixes the object's identity hash, its generation id, which changes when its pixels
        // change, and the top-left pixel; int overflow wraps silently.
        return System.identityHashCode(bitmap) + (bitmap.getGenerationId() + bitmap.getPixel(0, 0) * 31) * 31;
    }

    /**
     * Возвращает битмап, если его размеры совпадают с заданными, иначе null.
     */
    public static Bitmap ifSizeMatches(final Bitmap bitmap, final int width, final int height) {
        return bitmap == null ||
                bitmap.getWidth() != width ||
                bitmap.getHeight() != height ? null : bitmap;
    }
}
