/*
 * Periodically uploads stored log entries to a URL through StatsApi. start takes a fresh executor
 * and runs a first upload through executeWithRetry with DelayPolicy and AlwaysRetryPolicy. When
 * that upload returns, it posts a message to the main thread, which schedules a repeating upload
 * every interval. Each upload first drops entries older than one day, then sends the rest in
 * batches of up to 256, deleting a batch only after a successful response. stop cancels both
 * futures, removes pending messages and shuts the executor down, and start throws until that has
 * happened.
 */
package com.galbero.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galbero.logger.retry.AlwaysRetryPolicy;
import com.galbero.logger.retry.DelayPolicy;
import com.galbero.logger.retry.TaskExecutor;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

class LogUploader {
    /**
     * Entries older than now minus 86,400,000 ms are deleted unsent at the beginning of every
     * upload.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Runs on the main looper. Message 1 carries the Schedule and moves from the first run to the
     * repeating one; returning false also lets the Handler's own handleMessage run.
     */
    private final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Schedule schedule = (Schedule) msg.obj;
                LogUploader.this.scheduleSend(schedule);
            }
            return false;
        }
    };

    private final Provider<TaskExecutor> executorProvider;
    private final LogStore logStore;
    private final StatsApi statsApi;
    private final Logger logger;

    private Handler handler;
    /**
     * executor is non-null from start until stop; runFuture tracks the first run, and sendFuture
     * the repeating one.
     */
    private TaskExecutor executor;
    private Future<?> runFuture;
    private Future<?> sendFuture;

    LogUploader(Provider<TaskExecutor> executorProvider, LogStore logStore, StatsApi statsApi, Logger logger) {
        this.executorProvider = executorProvider;
        this.logStore = logStore;
        this.statsApi = statsApi;
        this.logger = logger;
        // Bound to the main looper, so scheduleSend runs on the main thread, not on the executor
        // thread that posts the message.
        handler = new Handler(Looper.getMainLooper(), messageCallback);
    }

    /**
     * First-run task: the schedule message is posted only when sendLogs returns normally, so a
     * throwing upload sets up no repeating schedule in that attempt.
     */
    private Runnable createTaskRunnable(final Schedule schedule) {
        return () -> {
            sendLogs(schedule.url);
            postMessage(schedule);
        };
    }

    /**
     * Repeating task: any Throwable is reported at warn level and the task then returns normally.
     */
    private Runnable createSendRunnable(final String url) {
        return () -> {
            try {
                sendLogs(url);
            } catch (Throwable e) {
                logger.warnException(LogUploader.class.getSimpleName(), e);
            }
        };
    }

    private void postMessage(Schedule schedule) {
        Message msg = handler.obtainMessage(1, schedule);
        handler.sendMessage(msg);
    }

    /**
     * runFuture is cleared because the first run has finished. When stop has already cleared
     * executor, nothing is scheduled. The first repeat waits one full interval: with the default,
     * 2 minutes after the first run.
     */
    private void scheduleSend(Schedule schedule) {
        runFuture = null;
        TaskExecutor executor = this.executor;
        if (executor != null) {
            long interval = schedule.interval;
            TimeUnit unit = schedule.unit;
            Runnable task = createSendRunnable(schedule.url);
            sendFuture = executor.scheduleRepeating(task, interval, interval, unit);
        }
    }

    private void sendLogs(String url) throws RuntimeException {
        long oneDayAgoTimestamp = System.currentTimeMillis() - ONE_DAY_MILLIS;
        Date oneDayAgo = new Date(oneDayAgoTimestamp);

        int deletedCount = logStore.deleteBefore(oneDayAgo);
        logger.debug(LogUploader.class.getSimpleName(), "Deleted " + deletedCount + " log entries older than " + oneDayAgo);
        logger.debug(LogUploader.class.getSimpleName(), "Sending logs...");

        // The cutoff is fixed before the loop, so entries inserted during sending wait for the
        // next upload and the loop cannot keep chasing new rows.
        Date date = new Date();
        List<LogFileEntry> logs;
        while (true) {
            // Each pass reads the oldest 256 rows before the cutoff; with sent rows deleted
            // between passes, 600 entries go out as batches of 256, 256 and 88.
            logs = logStore.getLogsBefore(date, 256);
            if (logs.isEmpty()) {
                break;
            }

            logger.debug(LogUploader.class.getSimpleName(), "Found " + logs.size() + " logs");

            StringBuilder sb = new StringBuilder();
            String lineSeparator = System.getProperty("line.separator");
            for (LogFileEntry entry : logs) {
                // Each entry becomes one line of the plain-text body, ended by the platform line
                // separator.
                sb.append(entry.getFileName()).append(lineSeparator);
            }
            MediaType mediaType = MediaType.get("text/plain; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, sb.toString());
            Call<Void> call = statsApi.sendLogs(url, requestBody);
            try {
                Response<Void> response = call.execute();
                logger.debug(getClass().getSimpleName(), "Send logs response: " + response.code() + " " + response.message());
                // A non-2xx response or an IOException aborts the whole upload with a
                // RuntimeException, leaving the current batch in the store for a later attempt.
                if (!response.isSuccessful()) {
                    throw new RuntimeException("Unable to send logs to server. " + response.message());
                }
            } catch (IOException e) {
                throw new RuntimeException("Unable to send logs to server", e);
            }

            // Deletion follows only a successful response, so a batch is not removed before the
            // server accepted it.
            int deletedLogsCount = logStore.deleteSent(logs);
            logger.debug(LogUploader.class.getSimpleName(), "Deleted " + deletedLogsCount + " log entries older than " + date + " that had been sent");
        }
        logger.debug(LogUploader.class.getSimpleName(), "Sending logs completed.");
    }

    /**
     * Throws when called again without stop in between, since executor or runFuture is still set.
     */
    void start(String url, long interval, TimeUnit unit) {
        if (executor != null || runFuture != null) {
            throw new IllegalStateException("Executor is not null");
        }
        executor = executorProvider.get();
        logger.debug(LogUploader.class.getSimpleName(), "Create executor");
        Runnable task = createTaskRunnable(new Schedule(url, interval, unit));
        DelayPolicy timePolicy = new DelayPolicy();
        AlwaysRetryPolicy retryPolicy = new AlwaysRetryPolicy();
        runFuture = executor.executeWithRetry(task, timePolicy, retryPolicy);
    }

    /**
     * When not started, each step finds nothing to cancel. Removing message 1 keeps a finished
     * first run from scheduling repeats after the stop, and cancel(true) may interrupt an upload
     * in progress.
     */
    void stop() {
        handler.removeMessages(1);

        Future<?> future = runFuture;
        if (future != null) {
            future.cancel(true);
            runFuture = null;
        }

        Future<?> future2 = sendFuture;
        if (future2 != null) {
            future2.cancel(true);
            sendFuture = null;
        }

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Immutable settings carried from start, through the main-thread message, to scheduleSend.
     */
    private static class Schedule {
        final String url;
        final long interval;
        final TimeUnit unit;

        private Schedule(String url, long interval, TimeUnit unit) {
            this.url = url;
            this.interval = interval;
            this.unit = unit;
        }
    }
}
