package com.galbero.logger;

import android.util.Log;

public class LogUtil {


    public static void logVerbose(String tag, String str) {
        Log.v(tag, str);
    }

    public static void logDebug(String tag, String str) {
        Log.d(tag, str);
    }

    public static void logWtf(String tag, String str) {
        Log.wtf(tag, str);
    }

    public static void logWarning(String tag, String str) {
        Log.w(tag, str);
    }

    public static void logError(String tag, String str) {
        Log.e(tag, str);
    }

    public static void logErrorWithCause(String tag, String str, Throwable cause) {
        Log.e(tag, str, cause);
    }

    public static void logException(String tag, Throwable e) {
        // A null throwable is allowed and logs a placeholder message.
        Log.e(tag, e != null ? e.getMessage() : "null exception parameter", e);
    }

    /**
     * Gives a "BBL_" prefix plus the simple class name, for example Foo.class becomes "BBL_Foo".
     */
    public static String tagFor(Class<?> cls) {
        if (cls != null) {
            return "BBL_" + cls.getSimpleName();
        }
        Log.e("BBL_LOG", " str == null. Used default tag ");
        return "BBL_LOG";
    }

    /**
     * Same prefix rule for a plain name; null gives "BBL_LOG".
     */
    public static String tagForName(String str) {
        if (str != null) {
            return "BBL_" + str;
        }
        Log.e("BBL_LOG", " str == null. Used default tag ");
        return "BBL_LOG";
    }
}
