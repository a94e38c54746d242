package com.galbero.logger;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps a local copy of the errors that are reported: one record per error, appended to
 * files/logs/errors.log of the application, with time, kind, message and stack trace.
 */
public final class LogCollector {
    private static LogCollector instance;

    private final File file;

    private LogCollector(Context context) {
        file = new File(new File(context.getFilesDir(), "logs"), "errors.log");
    }

    public static synchronized LogCollector get(Context context) {
        if (instance == null) {
            instance = new LogCollector(context.getApplicationContext());
        }
        return instance;
    }

    public void logThrowable(String tag, Throwable throwable) {
        write(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public void logError(String kind, String message, Throwable throwable) {
        write(kind, message, throwable);
    }

    private synchronized void write(String kind, String message, Throwable throwable) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.println(time + " " + kind + ": " + message);
            if (throwable != null) {
                throwable.printStackTrace(out);
            }
        } catch (IOException e) {
            LogUtil.logError("LogCollector", "can't write " + file + ": " + e.getMessage());
        }
    }
}
