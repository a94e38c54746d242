/*
 * Static assertion and error-reporting helpers. Each assert that fails builds an
 * AssertionException whose message and stack trace start at the caller, then either passes it to
 * handleReport alone (throwOnReport true) or to reportException, which also calls
 * exceptionHandler. handleReport does nothing when reporting is disabled, rethrows unchecked when
 * forceRethrow is set, and otherwise logs the throwable and posts it to nonFatalHandler on the
 * main handler after a delay. The run and call wrappers catch any Throwable, give OutOfMemoryError
 * to outOfMemoryHandler and report the rest.
 */
package ru.valvonex.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class Assert {

    /**
     * Lets only one nonFatalHandler call run at a time; other posted reports retry every second
     * until it is clear.
     */
    private final static AtomicBoolean reportingInProgress = new AtomicBoolean();
    /**
     * Holds drawables for a throwable only while reportWithDrawables is inside reportException.
     */
    private final static Map<Throwable, Collection<Drawable>> drawablesByThrowable =
            new ConcurrentHashMap<>();
    /**
     * True sends failures to handleReport only; false goes through reportException, which also
     * calls exceptionHandler.
     */
    public static boolean throwOnReport = true;
    /**
     * False makes handleReport return at once: nothing is logged or posted, though
     * exceptionHandler still runs on the reportException path.
     */
    public static boolean reportingEnabled = true;
    public static Runnable outOfMemoryHandler = null;
    public static volatile RestartAppListener restartAppListener = null;
    public static volatile AssertNonFatalHandler nonFatalHandler = null;
    public static volatile AssertExceptionHandler exceptionHandler = null;
    /**
     * When set, handleReport throws the reported throwable unchecked instead of logging and
     * posting it.
     */
    public static boolean forceRethrow = false;

    public static void assertEqualsInt(final int i, final int j) {
        if (i != j) {
            // Example: assertEqualsInt(1, 2) gives the message "[i=1, j=2]" followed by a line
            // naming the caller's class, method and line.
            final AssertionException exception = createAssertionException("i=" + i + ", j=" + j);
            if (throwOnReport) {
                handleReport(exception);
            } else {
                reportException(exception);
            }
        }
    }

    public static void assertEqualsLong(final long i, final long j) {
        if (i != j) {
            final AssertionException exception = createAssertionException("i=" + i + ", j=" + j);
            if (throwOnReport) {
                handleReport(exception);
            } else {
                reportException(exception);
            }
        }
    }

    public static void assertEqualsWithMessage(final String message, final int i, final int j) {
        if (i != j) {
            // The two strings are joined by Arrays.toString, so "msg" with 1 and 2 gives "[msg,
            // i=1, j=2]".
            final AssertionException exception = createAssertionException(message, " i=" + i + ", j=" + j);
            if (throwOnReport) {
                handleReport(exception);
            } else {
                reportException(exception);
            }
        }
    }

    public static void assertFalseWithMessage(final String message, final boolean condition) {
        if (condition) {
            if (throwOnReport) {
                // The exception is built directly inside the assert method, so the stack frame
                // taken at index 2 is the assert's caller.
                handleReport(createAssertionException(message));
            } else {
                reportException(createAssertionException(message));
            }
        }
    }

    public static void assertFalse(final boolean condition) {
        if (condition) {
            if (throwOnReport) {
                handleReport(createAssertionException());
            } else {
                reportException(createAssertionException());
            }
        }
    }

    public static void assertNotNull(final Object value) {
        if (value == null) {
            if (throwOnReport) {
                handleReport(createAssertionException());
            } else {
                reportException(createAssertionException());
            }
        }
    }

    public static void assertNotNullWithMessage(final String message, final Object value) {
        if (value == null) {
            if (throwOnReport) {
                handleReport(createAssertionException(message));
            } else {
                reportException(createAssertionException(message));
            }
        }
    }

    public static void assertNull(final Object value) {
        if (value != null) {
            if (throwOnReport) {
                handleReport(createAssertionException());
            } else {
                reportException(createAssertionException());
            }
        }
    }

    public static void assertTrueWithMessage(final String message, final boolean condition) {
        if (!condition) {
            if (throwOnReport) {
                handleReport(createAssertionException(message));
            } else {
                reportException(createAssertionException(message));
            }
        }
    }

    public static void assertTrue(final boolean condition) {
        if (!condition) {
            if (throwOnReport) {
                handleReport(createAssertionException());
            } else {
                reportException(createAssertionException());
            }
        }
    }

    private static AssertionException createAssertionException(String... message) {
        try {
            final StackTraceElement[] stackTrace = new Exception().getStackTrace();
            // Index 0 is createAssertionException and 1 the public method that called it, so 2 is
            // that method's caller; an extra wrapping call would shift this frame.
            final StackTraceElement ste = stackTrace[2];
            final String assertionMessage = Arrays.toString(message) + "\n" + ste.getClassName() + "#"
                    + ste.getMethodName() + ":" + ste.getLineNumber();
            // Dropping the first two frames makes the reported trace begin at the caller.
            final StackTraceElement[] array = Arrays.copyOfRange(stackTrace, 2, stackTrace.length);
            AssertionException assertionException = new AssertionException(assertionMessage) {
                @Override
                public synchronized Throwable fillInStackTrace() {
                    return this;
                }
            };
            assertionException.setStackTrace(array);
            return assertionException;
        } catch (Throwable e) {
            handleOutOfMemory(e);
            return new AssertionException(e);
        }
    }

    public static void fail(final String message) {
        if (throwOnReport) {
            handleReport(createAssertionException(message));
        } else {
            reportException(createAssertionException(message));
        }
    }

    public static void reportBitmap(final String message, final Bitmap bitmap) {
        // Goes through reportWithDrawables, so the bitmap drawable is kept only on the
        // throwOnReport false path.
        final Drawable bitmapDrawable = new BitmapDrawable(bitmap);
        reportWithDrawables(createAssertionException(message), Collections.singleton(bitmapDrawable));
    }

    public static void reportWithCause(final String message, Throwable cause) {
        final Exception assertionException = createAssertionException(message);
        // The exception was built with a message only, so its cause is still unset here.
        assertionException.initCause(cause);
        if (throwOnReport) {
            handleReport(assertionException);
        } else {
            reportException(assertionException);
        }
    }

    public static void report(final Throwable e) {
        if (throwOnReport) {
            handleReport(e);
        } else {
            reportException(e);
        }
    }

    public static void reportWithDrawables(final Throwable e, final Collection<Drawable> drawables) {
        if (throwOnReport) {
            handleReport(e);
        } else {
            // The finally block removes the entry even when reportException throws, as it does
            // under forceRethrow.
            drawablesByThrowable.put(e, drawables);
            try {
                reportException(e);
            } finally {
                drawablesByThrowable.remove(e);
            }
        }
    }

    private static void reportException(Throwable e) {
        // handleReport runs first, so under forceRethrow its throw keeps exceptionHandler from
        // being called.
        handleReport(e);
        if (exceptionHandler != null) {
            exceptionHandler.handle(e);
        }
    }

    private static void handleReport(final Throwable throwable) {
        if (!reportingEnabled) {
            return;
        }
        if (forceRethrow) {
            ExceptionsUtils.sneakyThrow(throwable);
            throw null;
        }
        // Logging is handed to ThreadUtils.runOnSlowSingle rather than done on the calling thread.
        ThreadUtils.runOnSlowSingle(new Runnable() {
            @Override
            public void run() {
                Log.e("assert", "", throwable);
            }
        });
        // Failures while posting are caught here, so only the forceRethrow path can throw out of
        // handleReport.
        try {
            postReport(throwable);
        } catch (Throwable t) {
            handleOutOfMemory(t);
            t.printStackTrace();
        }
    }

    public static void handleOutOfMemory(Throwable t) {
        if (t instanceof OutOfMemoryError) {
            // Reading the field once into a local means a concurrent reset to null between the
            // check and the call cannot cause a NullPointerException.
            final Runnable handler = outOfMemoryHandler;
            if (handler != null) {
                handler.run();
            }
        }
    }

    public static void reportQuietly(final Throwable throwable) {
        // Skips the throwOnReport choice, so exceptionHandler is never called from here.
        handleReport(throwable);
    }

    public static void reportError(Error e) {
        report(e);
        if (restartAppListener != null) {
            restartAppListener.handle(e);
        }
    }

    public static <T> T callSafely(final Callable<T> callable) {
        try {
            // Any Throwable leads to a null return, so a null result cannot be told apart from a
            // callable that returned null.
            return callable.call();
        } catch (Throwable e) {
            handleOutOfMemory(e);
            report(e);
        }
        return null;
    }

    public static void runWithMergedStack(final Runnable runnable, Error additional) {
        try {
            runnable.run();
        } catch (Throwable throwable) {
            handleOutOfMemory(throwable);
            // The new Error has the failure as its cause, and its trace is the failure's frames
            // followed by those of additional.
            final Error error = new Error(throwable);
            error.setStackTrace(ArrayUtils.concat(throwable.getStackTrace(),
                    additional.getStackTrace()));
            report(error);
        }
    }

    public static void runSafely(final Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            handleOutOfMemory(e);
            report(e);
        }
    }


    private static void postReport(final Throwable throwable) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (reportingInProgress.compareAndSet(false, true)) {
                    try {
                        nonFatalHandler.handle(throwable);
                    } catch (Throwable t) {
                        handleOutOfMemory(t);
                        t.printStackTrace();
                    } finally {
                        reportingInProgress.set(false);
                    }
                } else {
                    // another report is being delivered, try again later
                    ThreadUtils.getMainHandler().postDelayed(this, 1000);
                }
            }
        };
        // The first delivery attempt waits 1000 ms; a busy gate makes the runnable repost itself
        // with the same delay.
        ThreadUtils.getMainHandler().postDelayed(runnable, 1000);
    }

    public interface RestartAppListener {
        void handle(Throwable throwable);
    }

    public interface AssertExceptionHandler {
        void handle(Throwable throwable);
    }

    public interface AssertNonFatalHandler {
        void handle(Throwable throwable);
    }

    /**
     * A checked exception, so callers handed one by report paths see it as a plain Exception.
     */
    public static class AssertionException extends Exception {
        public AssertionException(String detailMessage) {
            super(detailMessage);
        }

        public AssertionException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Вспомогательный класс.
     */
    public static class Debug {

        public interface Func1<R> {
        }
    }

    public interface CheckedRunnable {
    }

}
