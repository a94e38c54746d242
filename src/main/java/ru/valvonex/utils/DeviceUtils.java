/*
 * Device queries: a manufacturer_model string, a tablet check cached in a static flag, the default
 * display, and a freshness test on idleTime. The three isTablet overloads pass from Context to
 * Resources to Configuration, asserting each argument first.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceUtils {
    /**
     * Set by the first isTablet call that reaches the Configuration overload; later calls return
     * it whatever configuration they pass.
     */
    private static volatile Boolean tabletFlag = null;

    public static long idleTime = -1l;

    public DeviceUtils() {
    }

    public static String getBrandModel() {
        return BrandModelProvider.getManufacturer() + "_" + BrandModelProvider.getModel();
    }

    public static boolean isFresh() {
        // With the initial -1, this returns true until idleTime is set to 15000 or more.
        return idleTime < 15000;
    }

    @SuppressWarnings("javadoc")
    public static boolean isTablet(final Context context) {
        Assert.assertNotNullWithMessage("context == null : 4028818A5516BD21015525B5D36E001A", context);
        return isTablet(context.getResources());
    }

    public static boolean isTablet(final Configuration configuration) {
        Assert.assertNotNull(configuration);
        if (tabletFlag == null) {
            tabletFlag = ((configuration.screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        }
        return tabletFlag;
    }

    public static boolean isTablet(final Resources resources) {
        Assert.assertNotNullWithMessage("resources == null : 4028818A5516BD21015516D487290017", resources);
        return isTablet(resources.getConfiguration());
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
