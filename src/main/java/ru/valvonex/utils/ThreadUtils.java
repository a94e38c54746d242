/*
 * Routes runnables and callables to the Android main looper, a lazily started handler thread, or
 * executors held in the InnerConstants holder. Nearly every entry point first checks
 * synchronousMode; when it is true, the task runs inline on the caller and the getters return 0,
 * null or fallbackHandler. Asynchronous paths create an Error on the submitting thread and hand it
 * to Assert.runWithMergedStack, so failures show who queued the task. The blocking calls submit to
 * a pool and wait on the Future. They return null when the task fails, times out or the wait is
 * interrupted. The caller's interrupt flag is checked first and cleared.
 */
package ru.valvonex.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.valvonex.tools.NamedThreadFactory;

public class ThreadUtils {
    private ThreadUtils() {
    }

    /**
     * Unlike postToMainOrRun, this always posts, even from the main thread, so the runnable runs
     * on a later looper turn. The Error is built here so that its stack records the poster rather
     * than the looper.
     */
    public static void postToMainThread(Runnable runnable) {
        if (synchronousMode) {
            runnable.run();
        } else {
            Error origin = new Error();
            InnerConstants.mainHandler.post(() -> {
                Assert.runWithMergedStack(runnable, origin);
            });
        }
    }

    /**
     * Only user tasks pay for a caller-stack Error. Internal tasks go through Assert.runSafely. A
     * shut-down executor drops the task and only prints a stack; nothing is thrown to the caller.
     */
    private static void submitTask(final Runnable task, ExecutorService executor, boolean isUserTask) {
        if (!executor.isShutdown()) {
            if (isUserTask) {
                Error origin = new Error();
                executor.submit(() -> Assert.runWithMergedStack(task, origin));
            } else {
                executor.submit(() -> Assert.runSafely(task));
            }
        } else {
            new Error("worker already shutdown").printStackTrace();
        }
    }

    public interface ValueObtainer<T> {
    }

    public interface ValueContainer<T> {
    }

    /**
     * Read by most methods below. When it is true, work runs on the calling thread and the
     * InnerConstants holder is never touched by the guarded getters.
     */
    private static boolean synchronousMode;

    /**
     * Thread.interrupted() clears the flag. That keeps future.get from throwing at once, and the
     * factory then runs here instead. Exceptions thrown by the factory are reported inside the
     * pool and become null, so a null result can mean either a null value or a failure.
     */
    public static <T> T executeAndGet(final Callable<T> factory, ExecutorService executor) {
        if (synchronousMode) {
            return callQuietly(factory);
        }
        if (Thread.interrupted()) {
            return callUninterrupted(factory);
        }
        final Future<T> future = executor.submit(() -> {
            try {
                return factory.call();
            } catch (Throwable e) {
                Assert.reportQuietly(e);
                return null;
            }
        });
        T value = null;
        try {
            value = future.get();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The factory still runs to completion and its value is returned. The interruption is only
     * reported afterwards, together with the thread name and the elapsed milliseconds.
     */
    private static <T> T callUninterrupted(Callable<T> factory) {
        final long srart = System.currentTimeMillis();
        final T value = Assert.callSafely(factory);
        Assert.fail("This Thread was interrupted. Please don't interrupt threads, this leads to bugs."
                + Thread.currentThread().getName() + " task took " + (System.currentTimeMillis() - srart) + "ms");
        return value;
    }

    /**
     * Uses the low-priority cached pool, so tasks may run concurrently and in any order.
     */
    public static void runOnSlowPool(Runnable runnable) {
        if (synchronousMode) {
            runnable.run();
        } else {
            submitTask(runnable, InnerConstants.slowExecutor, false);
        }
    }

    /**
     * Uses one low-priority thread, so tasks run one at a time in the order they were submitted.
     * Tracer relies on this ordering for its log lines.
     */
    public static void runOnSlowSingle(Runnable runnable) {
        if (synchronousMode) {
            runnable.run();
        } else {
            submitTask(runnable, InnerConstants.slowSingleExecutor, false);
        }
    }

    /**
     * On the main thread the runnable runs immediately under Assert.runSafely. From any other
     * thread it is posted, keeping the caller's stack.
     */
    public static void postToMainOrRun(final Runnable runnable) {
        if (synchronousMode) {
            runnable.run();
        } else {
            if (isMainThread()) {
                Assert.runSafely(runnable);
            } else {
                Error origin = new Error();
                InnerConstants.mainHandler.post(() -> {
                    Assert.runWithMergedStack(runnable, origin);
                });
            }
        }
    }

    // Subject to DEADLOCK
    public static void runOnMainAndWait(final Runnable runnable) {
        // From the main thread the runnable runs inline. Otherwise the caller blocks until the
        // main looper has executed it.
        if (synchronousMode) {
            runnable.run();
        } else {
            if (isMainThread()) {
                Assert.runSafely(runnable);
            } else {
                // countDown follows runSafely in the posted block. If the wait is interrupted, the
                // stack is printed and the method returns while the runnable may still be pending.
                final CountDownLatch latch = new CountDownLatch(1);
                postToMainOrRun(() -> {
                    Assert.runSafely(runnable);
                    latch.countDown();
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the cached worker pool and merges the caller's stack into any failure report.
     */
    public static void runOnWorkerReporting(Runnable runnable) {
        if (synchronousMode) {
            runnable.run();
        } else {
            submitTask(runnable, InnerConstants.workerExecutor, true);
        }
    }

    /**
     * Busy-loops on the calling thread and burns CPU for the whole period. For timeoutMs of 0 or
     * less the body never runs, so counter stays 0 and Assert.fail is called.
     */
    public static void spinWait(long timeoutMs) {
        long srart = System.currentTimeMillis();
        int counter = 0;
        while (System.currentTimeMillis() - srart < timeoutMs) {
            counter++;
        }
        if (counter < 1) {
            Assert.fail("your spinMs not enough");
        }
    }

    /**
     * The wait limit is 4000 ms when called on the main thread and 15000 ms elsewhere.
     */
    public static <T> T callWithDefaultTimeout(Callable<T> factory) {
        if (synchronousMode) {
            return callQuietly(factory);
        } else {
            final long timeout = isMainThread() ? 4000L /*4 sec*/ : 15000L /*15 sec*/;
            return callWithTimeout(factory, timeout);
        }
    }

    /**
     * On timeout the Future is not cancelled, so the factory keeps running on the worker pool
     * while null is returned. Example: with timeoutMs 15000, an interrupt after 1200 ms lands in
     * the catch with timeWaited 1200, which is under 4000, so Assert.fail is called. A timeout
     * after 15000 ms is only printed.
     */
    public static <T> T callWithTimeout(Callable<T> factory, long timeoutMs) {
        if (synchronousMode) {
            return callQuietly(factory);
        }
        if (Thread.interrupted()) {
            return callUninterrupted(factory);
        }

        final Future<T> future = InnerConstants.workerExecutor.submit(() -> {
            try {
                return factory.call();
            } catch (Throwable e) {
                Assert.reportQuietly(e);
                return null;
            }
        });
        T value = null;
        final long srart = System.currentTimeMillis();
        try {
            value = future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            final long timeWaited = System.currentTimeMillis() - srart;
            if (timeWaited < 4000L) {
                Assert.fail("Thread was interrupted after " + timeWaited + " milliseconds.\n" +
                        "Waiting time hasn't passed yet. " +
                        "Please don't interrupt threads, this leads to bugs.");
            }
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the same main-thread/other-thread choice of 4000 or 15000 ms as callWithDefaultTimeout.
     */
    public static void runWithDefaultTimeout(final Runnable runnable) {
        if (synchronousMode) {
            runnable.run();
        } else {
            final long timeout = isMainThread() ? 4000L /*4 sec*/ : 15000L /*15 sec*/;
            runWithTimeout(runnable, timeout);
        }
    }

    /**
     * After the wait expires the caller returns while the runnable may still be running on the
     * worker pool. Nothing reports the timeout beyond the printed stack.
     */
    public static void runWithTimeout(final Runnable runnable, long timeoutMs) {
        if (synchronousMode) {
            runnable.run();
            return;
        }
        if (Thread.interrupted()) {
            final long srart = System.currentTimeMillis();
            Assert.runSafely(runnable);
            Assert.fail("This Thread was interrupted. Please don't interrupt threads, this leads to bugs."
                    + Thread.currentThread().getName() + " task took " + (System.currentTimeMillis() - srart) + "ms");
            return;
        }

        final Future<Void> future = InnerConstants.workerExecutor.submit(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                Assert.reportQuietly(e);
            }
            return null;
        });
        try {
            future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped in synchronous mode, because isMainThread returns false there and the assertion
     * would fail.
     */
    public static void assertOnMainThread() {
        if (synchronousMode) {
            return;
        }
        Assert.assertTrue(isMainThread());
    }

    /**
     * Holder class whose static fields are built on first access to the class, not when
     * ThreadUtils loads. workerHandlerThread is created with priority 3 but is only started by
     * postToMainDelayed.
     */
    private static class InnerConstants {
        private final static int cpuCount = Runtime.getRuntime().availableProcessors();

        private final static HandlerThread workerHandlerThread = new HandlerThread("worker_handler_thread", 3);
        private final static Looper mainLooper = Looper.getMainLooper();
        private final static Handler mainHandler = new Handler(mainLooper);
        private final static ScheduledExecutorService timedExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("timed_pool"));
        private final static ExecutorService downloadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("download_worker_single"));
        private final static ExecutorService workerExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("worker_pool"));
        private final static ExecutorService slowExecutor;
        private final static ExecutorService slowSingleExecutor;

        static {
            final NamedThreadFactory slowFactory = new NamedThreadFactory("slow_worker_pool");
            // The priority is set on the factory before the executor is built from it.
            slowFactory.setLowPriority();
            slowExecutor = Executors.newCachedThreadPool(slowFactory);
            final NamedThreadFactory slowSingleFactory = new NamedThreadFactory("slow_worker_single");
            slowSingleFactory.setLowPriority();
            slowSingleExecutor = Executors.newSingleThreadExecutor(slowSingleFactory);
        }
    }

    /**
     * Checked and runtime exceptions are swallowed and yield null. Errors are not caught and still
     * propagate.
     */
    private static <T> T callQuietly(Callable<T> factory) {
        T value = null;
        try {
            value = factory.call();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * The trace is created on the caller so the report points to where the check was set up.
     * msg.create() runs only when a report is made.
     */
    public static void checkLatchInTime(Factory<String> msg, CountDownLatch latch, long timeoutMs) {
        final Exception trace = new Exception();
        runOnWorkerReporting(() -> {
            final long srart = System.currentTimeMillis();
            boolean unluckyRun = false;
            try {
                // Holds a worker-pool thread for up to timeoutMs.
                unluckyRun = !latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final long elapsedTime = System.currentTimeMillis() - srart;
            // An interrupted await leaves unluckyRun false, so nothing is reported. Example: with
            // timeoutMs 500 and the latch never counted down, await returns false after at least
            // 500 ms and the error is reported.
            final boolean correctLatch = unluckyRun && elapsedTime >= timeoutMs;
            if (correctLatch) {
                Assert.reportError(new Error("Failed to run in time! Msg: " + msg.create(), trace));
            }
        });
    }

    /**
     * In synchronous mode the getters below return 0, null or fallbackHandler, so callers must be
     * ready for those values.
     */
    public static int getCpuCount() {
        return synchronousMode ? 0 : InnerConstants.cpuCount;
    }

    public static ExecutorService getDownloadExecutor() {
        return synchronousMode ? null : InnerConstants.downloadExecutor;
    }

    public static Handler createHandler(HandlerThread handlerThread, Handler.Callback callback) {
        return synchronousMode ? fallbackHandler : new Handler(handlerThread.getLooper(), callback);
    }

    public static Looper getMainLooper() {
        return synchronousMode ? null : InnerConstants.mainLooper;
    }

    public static Handler getMainHandler() {
        return synchronousMode ? fallbackHandler : InnerConstants.mainHandler;
    }

    public static ExecutorService getSlowSingleExecutor() {
        return synchronousMode ? null : InnerConstants.slowSingleExecutor;
    }

    public static ExecutorService getSlowExecutor() {
        return synchronousMode ? null : InnerConstants.slowExecutor;
    }

    public static ScheduledExecutorService getTimedExecutor() {
        return synchronousMode ? null : InnerConstants.timedExecutor;
    }

    public static ExecutorService getWorkerExecutor() {
        return synchronousMode ? null : InnerConstants.workerExecutor;
    }

    /**
     * Compares the current thread's looper with the main looper by identity. Threads without a
     * looper get null, which never matches.
     */
    public static boolean isMainThread() {
        return !synchronousMode && InnerConstants.mainLooper == Looper.myLooper();
    }

    /**
     * Written once inside the synchronized block in postToMainDelayed and read there without the
     * lock. volatile makes a published handler visible to all threads.
     */
    private static volatile Handler workerHandler;
    private static Handler fallbackHandler;

    /**
     * Despite the name, target runs on worker_handler_thread's looper, not the main looper. The
     * first call builds the handler on slowSingleExecutor, starting the thread and obtaining its
     * looper off the caller, with double-checked locking on workerHandlerThread.
     */
    public static void postToMainDelayed(final long targetDelayMs, final Runnable target) {
        if (synchronousMode) {
            target.run();
        } else {
            final Error origin = new Error();
            if (workerHandler == null) {
                final long startTs = System.currentTimeMillis();
                InnerConstants.slowSingleExecutor.submit(() -> {
                    if (workerHandler == null) {
                        synchronized (InnerConstants.workerHandlerThread) {
                            if (!InnerConstants.workerHandlerThread.isAlive()) {
                                InnerConstants.workerHandlerThread.start();
                            }
                            if (workerHandler == null) {
                                workerHandler = new Handler(InnerConstants.workerHandlerThread.getLooper());
                            }
                        }
                    }
                    // Setup time is subtracted so the total delay stays near targetDelayMs.
                    // Example: a delay of 1000 with 150 ms of setup posts at 850, and 1200 ms of
                    // setup posts at 0.
                    final long spentTime = (System.currentTimeMillis() - startTs);
                    workerHandler.postDelayed(() -> Assert.runWithMergedStack(target, origin), Math.max(0L, targetDelayMs - spentTime));
                });
            } else {
                workerHandler.postDelayed(() -> Assert.runWithMergedStack(target, origin), targetDelayMs);
            }
        }
    }

    public static class TaskExecuteReducer {
    }

    /**
     * Runs code under lock with a bounded wait. release unlocks only when tryAcquire succeeded.
     */
    public static class LockWrapper {
        final Lock lock;
        final long timeoutMs;

        public LockWrapper(final Lock lock, long timeoutMs) {
            this.lock = lock;
            this.timeoutMs = timeoutMs;
        }

        public LockWrapper(final long timeoutMs) {
            this(new ReentrantLock(), timeoutMs);
        }

        // Returns false if the lock could not be taken in time; callers then run without it.
        private boolean tryAcquire() {
            boolean acquired;
            // This tryLock() call returns immediately. The timed wait is used only when the lock
            // is busy.
            if (lock.tryLock()) {
                acquired = true;
            } else {
                final long trySince = System.currentTimeMillis();
                try {
                    acquired = lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    acquired = false;
                    // An interrupt before timeoutMs has passed is reported. Either way the caller
                    // proceeds without the lock.
                    if ((System.currentTimeMillis() - trySince) < timeoutMs) {
                        Assert.fail("Thread gets interrupted, but waiting time not yet passed.\n" +
                                "Please don't interrupt thread, this lead to bugs. Thread:" + Thread.currentThread().getName());
                    }
                    e.printStackTrace();
                }
            }
            return acquired;
        }

        private void release(boolean acquired) {
            // Unlocking a ReentrantLock this thread does not hold would throw
            // IllegalMonitorStateException.
            if (acquired) {
                lock.unlock();
            }
        }

        public void runLocked(final Runnable runnable) {
            final boolean acquired = tryAcquire();
            try {
                runnable.run();
            } finally {
                release(acquired);
            }
        }

        /**
         * Exceptions from the factory are printed and turned into null. The lock is still released
         * in finally.
         */
        public <T> T callLocked(Callable<T> factory) {
            final boolean acquired = tryAcquire();
            try {
                return factory.call();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                release(acquired);
            }
        }
    }
}
