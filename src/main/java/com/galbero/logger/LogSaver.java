/*
 * Abstract base for a file logger that keeps log files in a directory and compresses and uploads
 * them on a background HandlerThread. init sets the application context, a UTC timestamp format
 * and the directory, taken from the external files dir or else the cache dir. onInit runs before
 * the directory is resolved, so a setLogDirName call made there takes effect, and the thread
 * starts only when a directory was obtained. The thread handles integer messages: 1 calls onTick
 * every 60 s and queues a cleanup, 2 shuts the thread down, 3 deletes old files and gzips one raw
 * log_ file, and 4 sends one .gz file through the LogSender. Files are taken in name order, and
 * the last file in that order is skipped by both cleanup and sending.
 */
package com.galbero.logger;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

public abstract class LogSaver {
    protected String tag = LogUtil.tagForName("LogSaver");

    /**
     * Subdirectory joined under the base directory; File(parent, child) puts the "/logs" child
     * inside the parent.
     */
    private String logDirName = "/logs";
    private String logDirPath = null;
    private Context context = null;
    private LogSender uploader;

    /**
     * Handler bound to the worker thread; it stays null until startThread runs, so a stop() before
     * a successful init posts nothing.
     */
    private Handler handler;
    protected SimpleDateFormat dateFormat;

    /**
     * volatile because stop() sets it on the caller's thread while isFinished may read it on
     * another.
     */
    private volatile boolean finished = false;
    protected boolean enabled = false;

    public LogSaver() {
        tag = LogUtil.tagForName("LogSaver");
    }

    /**
     * Walks the files in name order, except the last. Until the first raw log_ file is met, it
     * deletes files whose index is below files.length - 215 and files last modified more than 25
     * hours (90,000,000 ms) ago. With 220 files, indices 0 to 4 go regardless of age, provided
     * they come before the first raw log file. That first raw file is then gzipped, a send is
     * queued 5 s later, and another cleanup is queued when more than one raw file was found.
     */
    private void cleanUpOldFiles() {
        try {
            File dir = new File(logDirPath);
            // A missing directory is only logged; listFiles then returns null, sorting it throws,
            // and the catch below queues another cleanup in one minute.
            if (!dir.exists()) {
                LogUtil.logWtf(tag, "log dir not exists:" + dir.getPath());
            }
            File[] files = dir.listFiles();
            Arrays.sort(files);
            final int maxFiles = 215;
            final long millisBeforeOld = 25 * 3600 * 1000;
            final String prefix = "log_";
            // Negative when there are 215 files or fewer, so the count rule deletes nothing and
            // only the age rule applies.
            int filesToDelete = files.length - maxFiles;
            File fileToZip = null;
            int fileToZipCount = 0;
            boolean needToZip = true;
            // The newest file is still being written and is skipped
            for (int i = 0; i < files.length - 1; i++) {
                File file = files[i];
                if (needToZip) {
                    if (file.exists() && file.isFile()) {
                        if (i < filesToDelete) {
                            LogUtil.logDebug(tag, "old file " + file.getName() + " deleted");
                            file.delete();
                        } else if (file.lastModified() < System.currentTimeMillis() - millisBeforeOld) {
                            LogUtil.logDebug(tag, "old file " + file.getName() + " deleted");
                            file.delete();
                        }
                    }
                }
                // Files ending in .gz and names without the log_ prefix are never chosen for
                // compression.
                if (file.exists() && file.isFile() && file.getName().startsWith(prefix) && !file.getName().endsWith(".gz")) {
                    if (fileToZip == null)
                        fileToZip = file;
                    // From here on no more files are deleted in this pass, so files named after
                    // the first raw log file are only counted.
                    needToZip = false;
                    fileToZipCount++;
                }
            }
            LogUtil.logDebug(tag, "found " + fileToZipCount + " unzipped log files");
            if (fileToZip != null) {
                // Only the first raw file found is compressed per run; the 5 s send message gives
                // the new archive a chance to go out.
                gzipFile(fileToZip, true);
                handler.sendEmptyMessageDelayed(4, 5000);
            }
            // More than one raw file means work is left, so cleanup is queued again 5 s later to
            // compress the next one.
            if (fileToZipCount > 1) {
                handler.sendEmptyMessageDelayed(3, 5000);
            }
        } catch (Exception e )  { // Catch any exception and retry the task later
            LogUtil.logErrorWithCause(tag, "Unchecked: " + e.getMessage(), e);
            handler.sendEmptyMessageDelayed(3, 1000 * 60);
        }
    }

    /**
     * Copies the file into the same path plus ".gz" in 4096-byte chunks, and deletes the source
     * only after finish and close succeed. On an IOException every stream is closed quietly and
     * the partial archive is removed, so the source stays for the next run.
     */
    private void gzipFile(File fileToZip, boolean delete) {
        byte[] buffer = new byte[4096];
        File gzipFile = new File(fileToZip.getAbsolutePath() + ".gz");
        FileOutputStream fos = null;
        GZIPOutputStream gzos = null;
        FileInputStream in = null;
        try {
            LogUtil.logDebug(tag, "gzip file " + fileToZip.getName() + " start");
            fos = new FileOutputStream(gzipFile);
            gzos = new GZIPOutputStream(fos);
            in = new FileInputStream(fileToZip);
            int len;
            while ((len = in.read(buffer)) > 0) {
                gzos.write(buffer, 0, len);
            }
            in.close();
            // finish writes the gzip trailer before close, so the archive is complete before its
            // size is logged.
            gzos.finish();
            gzos.close();
            LogUtil.logDebug(tag, "gzip file " + fileToZip.getName() + " finished " + fileToZip.length() + "->" + gzipFile.length());
            if (delete) {
                fileToZip.delete();
            }
        } catch (IOException ex) {
            LogUtil.logError(tag, ex.getMessage());
            closeQuietly(in);
            closeQuietly(gzos);
            closeQuietly(fos);
            gzipFile.delete();
        }
    }

    /**
     * Closes a stream while ignoring close errors, so cleanup after a failure cannot throw again;
     * null is skipped.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Prefers app-specific external storage and falls back to the cache directory. logDirPath
     * stays null when neither exists or the directory cannot be made, and init then does not start
     * the thread.
     */
    private void initLogDir() {
        File dir = context.getExternalFilesDir(null);
        if (dir != null) {
            LogUtil.logDebug(tag, "[external path] " + dir.getAbsolutePath());
        } else {
            dir = context.getCacheDir();
            if (dir != null) {
                LogUtil.logDebug(tag, "[cache path] " + dir.getAbsolutePath());
            }
        }
        if (dir != null) {
            try {
                File result = new File(dir.getAbsoluteFile(), logDirName);
                result.mkdirs();
                // StatFs.getFreeBytes is available from API 18, so the free-space check is skipped
                // on older devices. Less than 1048576 bytes (1 MiB) is only logged as an error and
                // does not stop init.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    StatFs statFs = new StatFs(result.getAbsolutePath());
                    long freeSpace = statFs.getFreeBytes();
                    if (freeSpace < 1048576) {
                        LogUtil.logError(tag, "Filesystem has " + freeSpace + " free bytes only");
                    } else {
                        LogUtil.logVerbose(tag, "Free space on device: " + freeSpace + "b");
                    }
                }
                // mkdirs also returns false when the directory already exists, so success is
                // judged by isDirectory instead.
                if (!result.isDirectory()) {
                    throw new RuntimeException("Failed to init logs dir:" + result.getAbsolutePath());
                }
                logDirPath = result.getAbsolutePath();
            } catch (RuntimeException e) {
                LogUtil.logErrorWithCause(tag, "Failed to create dir for logs", e);
                CrashReporter.recordException(e);
                logDirPath = null;
            }
        } else {
            LogUtil.logError(tag, "path for files not found");
            CrashReporter.logMessage("Path for files not found. Logger can't start");
        }
    }


    /**
     * Does nothing unless enabled. Picks the first .gz log_ file in name order, skipping the last
     * file. A file under 16*1024*1024 = 16,777,216 bytes is sent and deleted when the sender
     * returns true; a larger one is deleted unsent. Another send 5 s later is queued only when
     * more than one archive was found and this one was removed.
     */
    private void sendZippedLogs() {
        if (!isEnabled()) return;
        try {
            final String prefix = "log_";
            File dir = new File(logDirPath);
            if (!dir.exists()) {
                LogUtil.logWtf(tag, "log dir not exists:" + dir.getPath());
            }
            File[] files = dir.listFiles();
            Arrays.sort(files);
            int fileToSendCount = 0;
            File fileToSend = null;
            boolean needToRemove = false;
            for (int i = 0; i < files.length - 1; i++) {
                File file = files[i];
                if (file.exists() && file.isFile() && file.getName().startsWith(prefix) && file.getName().endsWith(".gz")) {
                    if (fileToSend == null)
                        fileToSend = file;
                    fileToSendCount++;
                }
            }
            LogUtil.logDebug(tag, "found " + fileToSendCount + " zipped log files");
            if (fileToSend != null) {
                try {
                    if (fileToSend.length() < 16*1024*1024) {
                        needToRemove = uploader.send(fileToSend);
                        LogUtil.logDebug(tag, "file " + fileToSend.getName() + " sent");
                        if (needToRemove) {
                            fileToSend.delete();
                        }
                    } else {
                        LogUtil.logWarning(tag, fileToSend.getName() + " size is " + fileToSend.length() + "b. Removing it without sending");
                        if (fileToSend.delete()) {
                            needToRemove = true;
                            LogUtil.logWarning(tag, fileToSend.getName() + "Removed");
                        } else {
                            LogUtil.logError(tag, "Failed to remove " + fileToSend.getName());
                        }
                    }
                } catch (IOException ex) {
                    LogUtil.logErrorWithCause(tag, ex.getMessage(), ex);
                }
            }
            if (fileToSendCount > 1 && needToRemove) {
                handler.sendEmptyMessageDelayed(4, 5000);
            }
        } catch (Exception e) {  // Catch any exception and retry the task later
            LogUtil.logErrorWithCause(tag, "Unchecked: " + e.getMessage(), e);
            handler.sendEmptyMessageDelayed(4, 1000 * 60);
        }
    }

    /**
     * The worker runs at minimum priority; the first tick comes after 10 ms, and the first cleanup
     * and first send after 20 s.
     */
    private void startThread() {
        HandlerThread handlerThread = new HandlerThread("log_saver_runner", Thread.MIN_PRIORITY);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new MessageHandler(handlerThread));
        handler.sendEmptyMessageDelayed(1, 10);
        handler.sendEmptyMessageDelayed(3, 20 * 1000);
        handler.sendEmptyMessageDelayed(4, 20 * 1000);
    }

    protected String getFilePrefix() {
        return "log_";
    }

    protected String getLogDirPath() {
        return logDirPath;
    }

    protected boolean isEnabled() {
        return enabled;
    }

    protected boolean isFinished() {
        return finished;
    }

    /**
     * Subclass hooks: onTick runs on the worker every 60 s, onThreadQuit right after the looper is
     * told to quit, and onInit before the log directory is resolved.
     */
    protected abstract void onTick();
    protected abstract void onThreadQuit();
    public abstract void onInit(String dirName);


    /**
     * Everything after this uses the application context rather than the given one, and uploader
     * must be set here before any send message runs.
     */
    public void init(Context ctx, LogSender sender, String filesDirName) {
        context = ctx.getApplicationContext();
        uploader = sender;
        dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        // Timestamps formatted with dateFormat use UTC whatever the device time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        onInit(filesDirName);
        initLogDir();
        if (logDirPath != null) {
            startThread();
        }

    }

    protected void setLogDirName(String name) {
        logDirName = name;
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets finished at once, but the worker keeps handling messages for 5 s until message 2 quits
     * it; before init, only the flag is set.
     */
    public void stop() {
        finished = true;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    private class MessageHandler implements Handler.Callback {
        private final HandlerThread thread;

        private MessageHandler(HandlerThread thread) {
            this.thread = thread;
        }

        /**
         * Looper.quit drops messages still queued, so cleanups or sends scheduled after the
         * shutdown message never run.
         */
        private void shutdown() {
            finished = true;
            thread.quit();
            onThreadQuit();
        }

        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case 1:
                        onTick();
                        // The tick reschedules itself and queues a cleanup 5 s later, so cleanup
                        // runs about once a minute and in turn queues sends.
                        handler.sendEmptyMessageDelayed(1, 60 * 1000);
                        handler.sendEmptyMessageDelayed(3, 5 * 1000);
                        break;
                    case 2:
                        shutdown();
                        break;
                    case 3:
                        cleanUpOldFiles();
                        break;
                    case 4:
                        sendZippedLogs();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtil.logErrorWithCause(tag, "Unhandled exception in LogSaver thread", e);
            }
            return true;
        }
    }
}
