/*
 * Public entry point that builds the logging pipeline and forwards calls into it. The constructor
 * creates one SQLite store shared by two users: an AsyncLogger writing entries on a "Logger"
 * executor, and a LogUploader that sends them through StatsApi on a new "Uploader" executor each
 * time it starts. It also sets a CrashHandler as the default uncaught-exception handler, passing
 * it the handler that was in place before. Logging methods delegate to the AsyncLogger, and start
 * and stop control periodic upload. The Application must implement Factory for from() and
 * installExtras() to find the instance.
 */
package com.galbero.logger;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbero.logger.retry.RetryExecutor;
import com.galbero.logger.retry.TaskExecutor;
import com.galbero.logger.sysinfo.DeviceInfo;

import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

public class LogManager implements Logger {
    private  static final TimeUnit DEFAULT_INTERVAL_UNIT = TimeUnit.MINUTES;
    private final AsyncLogger asyncLogger;
    private final LogUploader logUploader;
    private final Logger delegate;
    /**
     * Together with url, interval and unit, these fields record the running upload so start can
     * skip a redundant restart; they begin as not started, an empty url and 2 minutes.
     */
    private boolean started;
    private String url;
    private long interval;
    private TimeUnit unit;

    public LogManager(Application application, Logger delegate, List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        started = false;
        url = "";
        interval = 2;
        unit = DEFAULT_INTERVAL_UNIT;

        this.delegate = delegate;

        LogDatabase logDatabase = new LogDatabase(application);

        ThreadFactory threadFactory1 = RetryExecutor.newNamedThreadFactory("Logger");
        RetryExecutor executor = new RetryExecutor(threadFactory1, delegate);

        asyncLogger = new AsyncLogger(application, executor, logDatabase, delegate);

        // A provider, not a single executor: LogUploader.stop shuts its executor down, so each
        // start needs a new one.
        Provider<TaskExecutor> provider = () -> {
            ThreadFactory threadFactory = RetryExecutor.newNamedThreadFactory("Uploader");
            return new RetryExecutor(threadFactory, delegate);
        };
        StatsApi statsApi = StatsApiFactory.create(interceptors, networkInterceptors);
        logUploader = new LogUploader(provider, logDatabase, statsApi, delegate);

        // The current default handler is read before the replacement is set, so CrashHandler
        // receives the previous handler and not itself.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultUncaughtExceptionHandler));
    }

    /**
     * Looks the instance up on the application context; an Application that does not implement
     * Factory raises IllegalStateException.
     */
    public static LogManager from(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof LogManager.Factory) {
            return ((LogManager.Factory) appContext).getLogManager();
        } else {
            throw new IllegalStateException("Make sure that your application implements BradburyLogManager.Factory interface");
        }
    }

    /**
     * Builds a device-info Bundle and makes it the extras for later entries; entries already
     * queued keep the copy they took.
     */
    public static void installExtras(Context context) {
        Bundle extra = DeviceInfo.buildInfoBundle(context);
        LogManager.from(context).setExtras(extra);
    }

    @Override
    public void info(String tag, String message) {
        asyncLogger.info(tag, message);
    }

    @Override
    public void warnException(String tag, Throwable e) {
        asyncLogger.warnException(tag, e);
    }

    @Override
    public void warn(String tag, String message) {
        asyncLogger.warn(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        asyncLogger.debug(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        asyncLogger.error(tag, message);
    }

    @Override
    public void debugWithException(String tag, String message, Throwable t) {
        asyncLogger.debugWithException(tag, message, t);
    }

    public void clearLogs() {
        asyncLogger.clearLogs();
    }

    /**
     * The name of the crashing thread becomes the tag of the stored exception.
     */
    void logUncaught(Thread thread, Throwable e) {
        asyncLogger.logException(thread.getName(), e);
    }

    public void setExtras(Bundle extras) {
        asyncLogger.setExtras(extras);
    }

    /**
     * A non-positive interval falls back to 2 minutes: start(url, 0, SECONDS) runs with interval 2
     * and unit MINUTES, and a later identical call is then skipped as unchanged. Any other change
     * of url, interval or unit restarts the uploader.
     */
    public void start(String url, long interval, TimeUnit unit) {
        if (interval <= 0) {
            interval = 2;
            unit = DEFAULT_INTERVAL_UNIT;
        }
        // TextUtils.equals treats two nulls as equal, so a null url matches a previous null url.
        if (started && TextUtils.equals(this.url, url) && this.interval == interval && this.unit == unit) {
            return;
        }
        delegate.debug(LogManager.class.getSimpleName(), "Start (url='" + url + "', interval=" + interval + ", unit=" + unit + ")");
        // stop must come first, because LogUploader.start throws while an executor is still held;
        // on the very first start this stop finds nothing to cancel.
        logUploader.stop();
        logUploader.start(url, interval, unit);
        this.url = url;
        this.interval = interval;
        this.unit = unit;
        started = true;
    }

    /**
     * Acts only while started, so repeated calls stop the uploader once.
     */
    public void stop() {
        if (started) {
            delegate.debug(LogManager.class.getSimpleName(), "Stop");
            logUploader.stop();
            started = false;
        }
    }

    /**
     * Implemented by the Application so from() can reach the shared instance.
     */
    public interface Factory {
        LogManager getLogManager();
    }
}
