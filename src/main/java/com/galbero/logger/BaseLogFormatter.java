/*
 * Builds the text of one log entry per level call. Debug, info and warn pass their message
 * straight to format with a one-letter level. Error and exception go through errorWithStack, which
 * appends a printed stack trace to the message. Subclasses supply format and deviceInfo, and can
 * use networkTypeName and the shared context.
 */
package com.galbero.logger;

import android.content.Context;
import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Date;

class BaseLogFormatter {
    protected final Context context;

    BaseLogFormatter(Context context) {

        this.context = context;
    }

    /**
     * Returns an empty string for a null throwable, and also when any link in its cause chain is
     * an UnknownHostException, so those failures log only their message; otherwise it returns the
     * full printStackTrace text.
     */
    private static String stackTraceOf(Throwable e) {
        if(e == null) {
            return "";
        }
        Throwable ex = e;
        while (ex != null) {
            if(ex instanceof UnknownHostException) {
                return "";
            }
            ex = ex.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public String deviceInfo(Bundle extras) {
        throw null;
    }

    public String debug(Date ts, String tag, String msg, Bundle extras) {
        return format("D", ts, tag, msg, extras);
    }

    public String error(Date ts, String tag, String msg, Bundle extras) {
        return errorWithStack(ts, tag, msg, null, extras);
    }

    public String errorWithStack(Date ts, String tag, String msg, Throwable stack, Bundle extras) {
        // The line separator is always appended, so error with no throwable yields the message
        // followed by one line break and an empty trace.
        return format("E", ts, tag, msg + System.getProperty("line.separator") + stackTraceOf(stack), extras);
    }

    public String exception(Date ts, String tag, Throwable e, Bundle extras) {
        // A throwable with no message puts the text "null" before the trace, since string
        // concatenation prints a null reference that way.
        return errorWithStack(ts, tag, e.getMessage(), e, extras);
    }

    public String info(Date ts, String tag, String msg, Bundle extras) {
        return format("I", ts, tag, msg, extras);
    }

    public String warn(Date ts, String tag, String msg, Bundle extras) {
        return format("W", ts, tag, msg, extras);
    }

    /**
     * Codes outside 0 to 7 fall through to "Unknown".
     */
    protected String networkTypeName(int netType) {
        switch (netType) {
            case 1:
                return "Mobile (2G)";
            case 2:
                return "Mobile (3G)";
            case 3:
                return "Mobile (4G)";
            case 4:
                return "Mobile (Unknown)";
            case 5:
                return "Wi-Fi";
            case 6:
                return "Wi-Max";
            case 7:
                return "Ethernet";
            case 0:
                return "Not connected";
            default:
                return "Unknown";
        }
    }

    protected String format(String type, Date ts, String tag, String msg, Bundle extras) {
        throw null;
    }
}
