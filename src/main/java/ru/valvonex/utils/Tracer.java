/*
 * Writes trace lines tagged with thread id and name through a replaceable Logger, which is Log.i
 * by default. trace and traceAt capture the caller's frame, thread and timestamp on the calling
 * thread, then format and log on ThreadUtils' single slow thread. Lines therefore come out in
 * submission order without blocking the caller. When chunkLongMessages is set, messages over 100
 * characters are logged as several pieces under the same tag.
 */
package ru.valvonex.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class Tracer {

    public interface Go<Result> {
    }

    public interface GoVoid {
    }

    public interface TimeProvider {
    }

    public interface Logger {
        public void log(String tag, String message);
    }

    private final static Map<String, Integer> counter_map = new HashMap<>();
    private final static Map<String, Go<?>> go_map = new HashMap<>();
    private final static Map<String, GoVoid> govoid_map = new HashMap<>();
    private final static Map<String, Long> time = new HashMap<>();
    private final static Map<String, ThreadUtils.ValueObtainer<?>> vo_map = new HashMap<>();
    private final static Map<String, Object> vo_value = new HashMap<>();
    private final static AtomicInteger timeCounter = new AtomicInteger();
    private final static ConcurrentLinkedQueue<String[]> regexDeny = new ConcurrentLinkedQueue<>();

    private static GoVoid defaultGoVoid = DefaultGoVoid.INSTANCE;
    private static boolean chunkLongMessages = false;
    private static TimeProvider timeProvider = DefaultTimeProvider.INSTANCE;
    private static Logger logger = Log::i;

    private static String formatElement(StackTraceElement e) {
        return "\t" + e.getMethodName() + "\t" + "." + "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
    }

    private static String threadTag(final Thread th_this) {
        return "tr-" + th_this.getId() + " " + th_this.getName();
    }

    private static void printLog(final String tag, final String message) {
        final int len = message.length();
        if (chunkLongMessages && len > 100) {
            for (String chunk : StringUtils.splitByLength(message, 100))
                logger.log(tag, chunk);
        } else
            logger.log(tag, message);
    }

    public static void trace(final Object... args) {
        if (enabled) {
            traceAt(0, args);
        }
    }

    /**
     * Frame 0 is traceAt and frame 1 its caller. When called through trace with depth 0, index 2
     * is trace's caller. The frame and time are taken here because the stack and clock on the
     * logging thread would differ. A depth beyond the stack's end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void traceAt(final int depth, final Object... args) {
        if (enabled) {
            final Thread th_this = Thread.currentThread();
            final StackTraceElement frame = new Exception().getStackTrace()[depth + 2];
            final long time = System.currentTimeMillis();
            ThreadUtils.runOnSlowSingle(() -> {
                printLog(threadTag(th_this), time + "\t" + formatElement(frame) + "\t" + "<" + "-" + "\t" + StringUtils.join(args, " ") + "\n\n");
            });
        }
    }

    public static boolean enabled = true;
}
