package com.galbero.tv.base.util;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import com.galbero.logger.LogUtil;

/**
 * The app's logging front: tags and levels go through {@link LogUtil}; the debug-build switch is set once at start.
 */
public final class BradburyLogger {

    private static volatile boolean debugBuild;

    private BradburyLogger() {
    }

    public static String makeLogTag(Class<?> cls) {
        return LogUtil.tagFor(cls);
    }

    public static String makeLogTag(String name) {
        return LogUtil.tagForName(name);
    }

    public static void initDebugBuild(boolean enabled) {
        debugBuild = enabled;
    }

    public static boolean isDebugGradleBuildEnable() {
        return debugBuild;
    }

    public static void logDebug(String tag, String message) {
        LogUtil.logDebug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        LogUtil.logVerbose(tag, message);
    }

    public static void logWarning(String tag, String message) {
        LogUtil.logWarning(tag, message);
    }

    public static void logError(String tag, String message) {
        LogUtil.logError(tag, message);
    }

    public static void logError(String tag, Throwable e) {
        LogUtil.logException(tag, e);
    }

    public static void logError(String tag, String message, Throwable e) {
        LogUtil.logErrorWithCause(tag, message, e);
    }

    public static void welcome(Context context) {
        LogUtil.logDebug(LogUtil.tagForName("LOG"), "Logging enabled: " + context.getPackageName()
                + " on " + Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")");
    }

    public static void debugBackStack(FragmentManager fragmentManager) {
        if (!debugBuild || fragmentManager == null) {
            return;
        }
        int count = fragmentManager.getBackStackEntryCount();
        StringBuilder sb = new StringBuilder("Back stack (" + count + "):");
        for (int i = 0; i < count; i++) {
            sb.append(' ').append(fragmentManager.getBackStackEntryAt(i).getName());
        }
        LogUtil.logDebug(LogUtil.tagForName("BackStack"), sb.toString());
    }
}
