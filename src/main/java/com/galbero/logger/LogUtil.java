/*
 * Static wrappers over android.util.Log, one per level, plus helpers that build log tags carrying
 * a fixed "BBL_" prefix.
 */
package com.galbero.logger;

import android.util.Log;

public class LogUtil {


    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWtf(String tag, String message) {
        Log.wtf(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logErrorWithCause(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    public static void logException(String tag, Throwable e) {
        // A null throwable is logged with a placeholder message instead of failing on getMessage.
        Log.e(tag, e != null ? e.getMessage() : "null exception parameter", e);
    }

    /**
     * Returns the prefix plus the simple class name, so LogManager2.class gives "BBL_LogManager2";
     * null logs an error and falls back to "BBL_LOG".
     */
    public static String tagFor(Class<?> cls) {
        if (cls != null) {
            return "BBL_" + cls.getSimpleName();
        }
        Log.e("BBL_LOG", " str == null. Used default tag ");
        return "BBL_LOG";
    }

    /**
     * Same as tagFor but takes the name directly, so "LogFileSender" gives "BBL_LogFileSender".
     */
    public static String tagForName(String str) {
        if (str != null) {
            return "BBL_" + str;
        }
        Log.e("BBL_LOG", " str == null. Used default tag ");
        return "BBL_LOG";
    }
}
