/*
 * Copies the device log into rotating files under the logcats directory, appending only entries
 * newer than those already saved. Each tick starts a logcat dump when no process is running.
 * startProcess picks the output file and recovers the last saved line from memory or from the tail
 * of the newest file. It then runs logcat with -d and waits while two pool threads copy stdout
 * through copyLogs and forward stderr through readErrors. The init filter chooses the logcat
 * arguments and enables or disables collection.
 */
package com.galbero.logger;

import android.text.TextUtils;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import androidx.core.util.Pair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LogcatCollector extends LogSaver {

    /**
     * Path of the current output file, set on the tick thread in startProcess and read by the copy
     * task on a pool thread.
     */
    private final AtomicReference<String> outputFile = new AtomicReference<>();
    /**
     * Matches threadtime lines such as "01-02 10:00:00.123 ..."; the first 18 characters are the
     * timestamp that matchLogLine returns.
     */
    private final Pattern linePattern = Pattern.compile("^\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3} .+$");
    private Process process;
    private ExecutorService executor;
    private long lastStartTime = 0;
    private String lineFilter;
    /**
     * Newest entry written by the last dump. It is set by the copy task and read at the next
     * startProcess, so the file need not be rescanned.
     */
    private volatile String lastLine = null;

    @Override
    protected void onThreadQuit() {
        stopProcess();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    protected void onTick() {
        // startProcess waits for the dump to end, so the stored process is normally finished by
        // the next tick and each tick runs a fresh dump. Failures leave process null, so the next
        // tick retries.
        if (!isFinished() && (process == null || !isAlive(process))) {
            try {
                process = startProcess();
            } catch (IOException e) {
                LogUtil.logErrorWithCause(tag, e.getMessage(), e);
                process = null;
            } catch (Exception e) {
                LogUtil.logErrorWithCause(tag, "Unchecked: " + e.getMessage(), e);
                process = null;
            }
        }
    }

    @Override
    public void onInit(String param) {
        setLogDirName("/logcats");
        applyFilter(param);
    }

    private boolean isAlive(Process p) {
        if (p == null) {
            return false;
        }
        try {
            // exitValue throws IllegalThreadStateException while the process is still running,
            // which tests liveness without blocking.
            p.exitValue();
            LogUtil.logVerbose(tag, "process " + p + " finished");
            return false;
        } catch (IllegalThreadStateException e) {
            LogUtil.logVerbose(tag, "process " + p + " alive");
            return true;
        }
    }

    /**
     * Trims the filter and replaces each double space with one. Remaining runs of spaces are
     * harmless because the arguments are later split on any whitespace. A null or blank filter
     * disables the saver.
     */
    private void applyFilter(String param) {
        if (param != null) {
            param = param.trim().replace("  ", " ");
        } else {
            param = "";
        }
        this.lineFilter = param;

        setEnabled(!TextUtils.isEmpty(param));
    }

    private Process startProcess() throws IOException {
        File dir = new File(getLogDirPath());
        // A new file name is chosen only once the rotate interval has passed since the last one;
        // until then each dump is appended to the same file.
        if (lastStartTime < System.currentTimeMillis() - getRotateInterval()) {
            String logFile = getFilePrefix() + dateFormat.format(new Date());
            LogUtil.logDebug(tag, "Starting new process. file:" + logFile);
            outputFile.set(dir.getAbsolutePath() + "/" + logFile);
            lastStartTime = System.currentTimeMillis();
        }

        // Prefers the line remembered from the previous dump. If there is none, or it has no
        // timestamp, the newest file on disk is scanned. A null result means everything is copied.
        String lastLogDate = matchLogLine(this.lastLine);
        Pair<String, String> lastLog = lastLogDate != null
                ? new Pair<>(lastLogDate, this.lastLine)
                : findLastLog(dir);
        ProcessBuilder builder = new ProcessBuilder();
        List<String> command = new ArrayList<>();
        command.add("logcat");
        // -d dumps the current buffer and exits, so waitFor below returns; threadtime gives the
        // timestamp layout linePattern expects.
        command.add("-d");
        command.add("-v");
        command.add("threadtime");

        if (!TextUtils.isEmpty(lineFilter)) {
            // Each whitespace-separated word of the filter becomes its own logcat argument.
            Collections.addAll(command, lineFilter.split("\\s+"));
        } else {
            command.add("chatty:S");
            command.add("hlssdk:S");
            command.add("*:I");
        }

        logCommand(command);
        builder.command(command);
        builder.redirectErrorStream(false);
        Process process = builder.start();
        ExecutorService executor = getExecutor();
        // stdout and stderr are drained on separate threads, so neither pipe can fill and stall
        // logcat before waitFor returns.
        Future<?> copyFuture = executor.submit(() -> {
            copyLogs(process, lastLog);
        });
        Future<?> errFuture = executor.submit(() -> {
            readErrors(process);
        });

        try {
            process.waitFor();
            // Both tasks are awaited, so the output file is complete before the next tick may
            // switch or reread it.
            waitForTask(copyFuture);
            waitForTask(errFuture);
            isAlive(process);
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
        } catch (InterruptedException e) {
            LogUtil.logErrorWithCause(tag, e.getMessage(), e);
        }
        return process;
    }

    private void stopProcess() {
        try {
            if (isAlive(process)) {
                LogUtil.logVerbose(tag, "stop process");
                process.destroy();
            }
        } catch (Exception e) {
            LogUtil.logErrorWithCause(tag, "Unchecked: " + e.getMessage(), e);
            process = null;
        }
    }

    private void waitForTask(Future<?> task) {
        try {
            task.get();
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.logErrorWithCause(tag, e.getMessage(), e);
            CrashReporter.recordException(e);
        }
    }

    private void logCommand(List<String> command) {
        StringBuilder sb = new StringBuilder();
        for (String str : command) {
            sb.append(str);
            sb.append(" ");
        }

        LogUtil.logVerbose(tag, sb.toString());
    }

    /**
     * Appends this dump to the output file while skipping entries already saved. PASS compares
     * each timestamped line with the saved time. Untimed lines are copied, a line not later than
     * the saved time switches to SEARCH, and a later one is copied and switches to COPY. SEARCH
     * skips lines until one starts with the full saved line, skips that one too, then copies the
     * rest. With saved line X at 10:00:00.000, lines at 09:59, X and 10:01 give skip, skip, copy.
     * If X never appears, nothing after the first older line is written.
     */
    private void copyLogs(Process process, Pair<String, String> lastLog) {
        final int STATE_PASS = 1;
        final int STATE_SEARCH = 2;
        final int STATE_COPY = 3;
        BufferedReader reader;
        String line;
        File file;
        int state;
        String lastLineTime;
        LogTimestamp timestamp;
        int skipped = 0;
        int total = 0;

        if (lastLog == null) {
            timestamp = null;
            lastLineTime = "";
            state = STATE_COPY;
        } else {
            timestamp = new LogTimestamp(lastLog.first);
            lastLineTime = String.valueOf(lastLog.second);
            state = STATE_PASS;
        }
        reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        try {
            file = new File(outputFile.get());
            // Append mode lets several dumps share one file within the rotate interval.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));

            try {
                // Cleared so lastLine describes only this dump; if no line qualifies it stays null
                // and the next run scans the file.
                this.lastLine = null;
                while ((line = reader.readLine()) != null) {

                    if (state == STATE_COPY) {
                        writer.write(line);
                        writer.newLine();
                        total++;
                        // Only lines longer than the 18-character timestamp that don't start with
                        // a space or "---" are remembered as the resume point.
                        if (!line.startsWith(" ") && !line.startsWith("---") && line.length() > 18) {
                            this.lastLine = line;
                        }
                        continue;
                    }

                    if (state == STATE_SEARCH) {
                        if (!line.startsWith(lastLineTime)) {
                            continue;
                        } else {
                            LogUtil.logVerbose(tag, "line found. set STATE_PASS");
                            skipped++;
                            state = STATE_COPY;
                            continue;
                        }
                    }

                    if (state == STATE_PASS) {
                        String time = matchLogLine(line);

                        if (time == null) {
                            writer.write(line);
                            writer.newLine();
                            total++;
                            continue;
                        }

                        // Zero or positive means the line is not later than the saved entry.
                        long diff = timestamp.offsetFrom(time);
                        if (diff >= 0) {
                            LogUtil.logVerbose(tag, "date compared. set STATE_SEARCH");
                            state = STATE_SEARCH;
                            skipped++;
                            continue;
                        } else {
                            writer.write(line);
                            writer.newLine();
                            total++;
                            state = STATE_COPY;
                            continue;
                        }
                    }

                    throw new RuntimeException("invalid state");
                }
            } finally {
                writer.close();
                LogUtil.logDebug(tag, "lines writed:" + total + " skipped:" + skipped);
            }
        } catch (IOException e) {
            LogUtil.logErrorWithCause(tag, e.getMessage(), e);
            // Keep reading so the process can finish and exit.
            try {
                while (reader.readLine() != null) {
                    // discard
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void readErrors(Process process) {
        BufferedReader reader;
        String line;

        reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        try {
            while ((line = reader.readLine()) != null) {
                LogUtil.logError(tag, line);
            }
        } catch (IOException e) {
            LogUtil.logErrorWithCause(tag, e.getMessage(), e);
        }
    }

    /**
     * Sorts the directory listing by name and takes the last file as the newest. It is searched
     * only if its name starts with "log_" and doesn't end with ".gz".
     */
    private Pair<String, String> findLastLog(File dir) {
        Pair<String, String> result = null;
        File[] files = dir.listFiles();
        LogUtil.logVerbose(tag, "found " + files.length + " log files");
        Arrays.sort(files);

        for (int i = 0; i < files.length; i++) {
            // Logs only the first three and last three names. With 10 files that is indexes 0 to 2
            // and 7 to 9, plus "..." at index 3 when there are more than 6.
            if (i < 3 || i > files.length - 4) {
                LogUtil.logVerbose(tag, files[i].getName() + " " + files[i].length());
            }
            if (i == 3 && files.length > 6) {
                LogUtil.logVerbose(tag, "...");
            }
        }

        if (files.length > 0) {
            File file = files[files.length - 1];
            if (!file.getName().startsWith("log_") || file.getName().endsWith(".gz")) {
                LogUtil.logWtf(tag, "invalid log file name:" + file.getName());
            } else {
                try {
                    result = searchFile(file);
                } catch (IOException e) {
                    LogUtil.logErrorWithCause(tag, e.getMessage(), e);
                }
            }
        }
        return result;
    }

    /**
     * Scans backwards for a line break, starting 10 bytes before the end, decodes the text after
     * it, and returns the first line whose timestamp matches. With a 4065-byte window the scan
     * starts at index 4055.
     */
    private Pair<String, String> findLastLine(byte[] buf, int length) throws IOException {
        if (length <= 10) {
            return null;
        }

        // scan backwards for a line break followed by a complete log line
        for (int i = length - 10; i >= 0; i--) {
            if (buf[i] == '\n') {
                LogUtil.logVerbose(tag, "found \\n. offset:" + i);
                BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buf, i + 1, length - i - 1)));
                String line = reader.readLine();
                LogUtil.logVerbose(tag, "line:" + line);

                if (line == null) continue;

                String lastLogDate = matchLogLine(line);

                if (lastLogDate != null) {
                    return new Pair<>(lastLogDate, line);
                }
            }
        }

        return null;
    }

    private String matchLogLine(String line) {
        if (line == null || "".equals(line)) {
            return null;
        }

        Matcher m = linePattern.matcher(line);
        if (m.matches()) {
            String time = line.substring(0, 18);
            LogUtil.logVerbose(tag, "Match found:" + time);
            return time;
        }
        return null;
    }

    /**
     * Reads the file backwards in 4096-byte windows until a timestamped line is found, leaving out
     * the file's final byte. Each step moves back 4066 bytes, clamped at 0. For a 10000-byte file
     * that is position 5934 with 4065 bytes, then 1868 with 4096, then 0 with 1898.
     */
    private Pair<String, String> searchFile(File file) throws IOException {
        LogUtil.logVerbose(tag, "search file:" + file.getName());
        RandomAccessFile raf = new RandomAccessFile(file, "r");

        try {
            final int pageSize = 4096;
            final int windowSize = 4096;
            final int offset = 30; // overlap between consecutive reads
            byte[] buf = new byte[pageSize];
            long length = file.length();
            LogUtil.logVerbose(tag, "file length:" + file.length());
            Pair<String, String> lastLog = null;
            long position = length;
            int readLength;

            while (position > 0 && lastLog == null) {
                position -= windowSize - offset;

                if (position < 0) {
                    readLength = (int)(windowSize + position);
                    position = 0;
                } else {
                    readLength = windowSize;
                }

                if ((position + readLength + 1) > length) {
                    readLength = (int)(length - position - 1);
                }

                LogUtil.logVerbose(tag, String.format(Locale.US, "position: %d, readLength: %d", position, readLength));
                raf.seek(position);
                raf.read(buf, 0, readLength);
                lastLog = findLastLine(buf, readLength);
            }
            return lastLog;
        } finally {
            raf.close();
        }
    }

    /**
     * Milliseconds, since it is compared with currentTimeMillis: 551000 while enabled, otherwise
     * 4207000.
     */
    private long getRotateInterval() {
        return enabled ? 551000 : 4497000 - 290000;
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            // Two threads, one for the stdout copy and one for the stderr reader of each dump.
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }

    /**
     * Compares log times as packed MMddHHmmssSSS numbers; offsetFrom is zero or positive when the
     * saved time is not earlier than the given one.
     */
    private class LogTimestamp {
        private final long timestamp;

        LogTimestamp(String time) {
            this.timestamp = parseLogTime(time);
        }

        long offsetFrom(String date) {
            long offset = this.timestamp;
            long time = parseLogTime(date);
            // A packed value above 1200000000000 can only be a December time, and one below
            // 200000000000 only a January one. Raising a January saved time by 1200000000000 makes
            // it later than December lines.
            if (time > 1200000000000L && offset < 200000000000L) {
                //log line overflo over year right edge
                offset += 1200000000000L; //add year
            }
            return offset - time;
        }
    }

    /**
     * Keeps the digits at fixed offsets of "MM-dd HH:mm:ss.SSS" and parses them as one number, so
     * "01-02 10:00:00.123" gives 102100000123.
     */
    private long parseLogTime(String time) {

        char[] source = time.toCharArray();
        char[] timeChars = new char[]{
                source[0], source[1], //month
                source[3], source[4], //day
                source[6], source[7], //hour
                source[9], source[10], //minute
                source[12], source[13], //second
                source[15], source[16], source[17] //millisecond
        };
        String sTime = String.valueOf(timeChars);
        LogUtil.logVerbose(tag, "parsed log date:" + String.valueOf(timeChars));
        return Long.parseLong(sTime);
    }
}
