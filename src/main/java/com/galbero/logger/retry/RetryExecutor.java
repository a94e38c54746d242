/*
 * Runs background work on one scheduler thread in three ways: once with retries, repeatedly at a
 * fixed delay, or synchronously while the caller waits for the result. A failed retry task
 * reschedules itself after a delay from its BackoffPolicy, as long as its RetryPredicate agrees
 * and it was not cancelled. RetryState carries the attempt count between runs. After shutdown,
 * each scheduling method catches the rejection and returns null. A JVM shutdown hook and shutdown
 * both stop the scheduler, waiting two seconds before forcing it.
 */
package com.galbero.logger.retry;

import android.os.Looper;

import com.galbero.logger.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class RetryExecutor implements TaskExecutor {

    /**
     * One core thread, so repeating tasks, retries and waited-on callables all run one at a time.
     */
    private final ScheduledThreadPoolExecutor scheduler;
    private final Logger logger;

    public RetryExecutor(ThreadFactory threadFactory, Logger logger){
        this.logger = logger;
        this.scheduler = new ScheduledThreadPoolExecutor(1, threadFactory);
        // Add shutdown hook to force close executor on exiting application process.
        Runtime.getRuntime().addShutdownHook(new Thread(
                () -> shutdownWithTimeout(2, TimeUnit.SECONDS), "Shutdown hook"));
    }

    /**
     * Each factory keeps its own counter, so with prefix "log" the threads are named "log-1",
     * "log-2" and so on.
     */
    public static ThreadFactory newNamedThreadFactory(String prefix){
        AtomicLong threadId = new AtomicLong(1);
        return runnable -> {
            Thread thread = Executors.defaultThreadFactory().newThread(runnable);
            thread.setName(prefix + "-" + threadId.getAndIncrement());
            return thread;
        };
    }

    @Override
    public ScheduledFuture<?> scheduleRepeating(Runnable command, long initialDelay, long delay, TimeUnit unit){
        try {
            // Exceptions are caught inside the wrapper because scheduleWithFixedDelay cancels all
            // further runs once a run throws.
            return scheduler.scheduleWithFixedDelay(() -> {
                try {
                    command.run();
                } catch (Exception e) {
                    logger.debugWithException(RetryExecutor.class.getSimpleName(),
                            "Failed to execute task.", e);
                }
            }, initialDelay, delay, unit);
        } catch (RejectedExecutionException e) {
            logger.debug(RetryExecutor.class.getSimpleName(), "Executor is shut down.");
            return null;
        }
    }

    @Override
    public Future<?> executeWithRetry(Runnable task, BackoffPolicy delayPolicy, RetryPredicate predicate){
        try {
            RetryState state = new RetryState(delayPolicy, predicate);
            RetryTask runnable = new RetryTask(task, state);
            scheduler.execute(runnable);
            return runnable;
        } catch (RejectedExecutionException e) {
            logger.debug(RetryExecutor.class.getSimpleName(), "Executor is shutdown.");
            return null;
        }
    }

    @Override
    public <T> T runAndWait(Callable<T> callable) {
        try {
            // On the main thread the wait is capped at four seconds, and a timeout lands in the
            // generic catch and returns null while the task keeps running; other threads wait
            // without limit.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                return scheduler.submit(callable).get(4, TimeUnit.SECONDS);
            } else {
                return scheduler.submit(callable).get();
            }
        } catch (RejectedExecutionException e) {
            logger.debug(RetryExecutor.class.getSimpleName(), "Executor is shutdown.");
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the caller's stack can still see it.
            Thread.currentThread().interrupt();
            logger.debugWithException(RetryExecutor.class.getSimpleName(),
                    "Interrupted while waiting for task.", e);
            return null;
        } catch (Exception e) {
            logger.debugWithException(RetryExecutor.class.getSimpleName(),
                    "Failed to execute task.", e);
            return null;
        }
    }

    @Override
    public Future<?> execute(Runnable task) {
        // Default retry: delays from the DelayPolicy table, with up to three retries after the
        // first failure.
        return executeWithRetry(task, new DelayPolicy(), new MaxAttemptsPolicy());
    }

    /**
     * After shutdown, periodic tasks stop, while already scheduled one-shot retries may still run
     * during the wait but cannot schedule more; shutdownNow interrupts the running task and drops
     * queued ones.
     */
    public void shutdownWithTimeout(long timeout, TimeUnit unit) {
        try {
            scheduler.shutdown();
            if (!scheduler.awaitTermination(timeout, unit)) {
                logger.debug(RetryExecutor.class.getSimpleName(),
                        "Executor did not shut down in the allocated time. Requesting immediate shutdown.");
                scheduler.shutdownNow();
            }
        } catch (InterruptedException e) {
            logger.debug(RetryExecutor.class.getSimpleName(),
                    "Interrupted while waiting for executor to shutdown. Requesting immediate shutdown.");
            scheduler.shutdownNow();
        }
    }

    @Override
    public void shutdown(){
        shutdownWithTimeout(2, TimeUnit.SECONDS);
    }

    /**
     * A future that resubmits itself to the scheduler after each failure; the flags are atomic
     * because the scheduler thread and outside callers both read and set them.
     */
    private class RetryTask implements RunnableFuture<Void> {

        private final Runnable task;
        private final AtomicBoolean completed;
        private final AtomicBoolean cancelled;
        /**
         * Replaced by the next state before each reschedule, and touched only on the scheduler
         * thread.
         */
        private RetryState retryState;

        private RetryTask(Runnable task, RetryState retryState){
            this.completed = new AtomicBoolean(false);
            this.cancelled = new AtomicBoolean(false);

            this.task = task;
            this.retryState = retryState;
        }

        private void runWithRetry(){
            try {
                task.run();
                // Only a normal return marks completion, so isDone stays false for a task that
                // failed and stopped retrying.
                completed.compareAndSet(false, true);
            } catch (Throwable t) {
                logger.debugWithException(RetryExecutor.class.getSimpleName(),
                        "Exception is occurred while running task.", t);
                // The predicate sees the attempt that just failed: with MaxAttemptsPolicy(3),
                // failures at attempts 0, 1 and 2 are retried and the next is not, so the task
                // runs at most four times.
                if (!cancelled.get() && retryState.shouldRetry(t)) {
                    retryState = retryState.next();
                    // The delay is read from the advanced state, so with the DelayPolicy defaults
                    // the three retries wait 3 s, 5 s and 10 s.
                    long delay = retryState.getDelay();
                    try {
                        scheduler.schedule(this, delay, TimeUnit.MILLISECONDS);
                    } catch (RejectedExecutionException e) {
                        logger.debug(RetryExecutor.class.getSimpleName(), "Executor is shutdown");
                        // A rejected reschedule ends the retries for good, leaving the task
                        // cancelled and not completed.
                        cancelled.set(true);
                        completed.set(false);
                    }
                }
            }
        }

        @Override
        public synchronized boolean cancel(boolean mayInterruptIfRunning) {
            // Only sets the flag and never interrupts: a running attempt finishes, and a scheduled
            // retry returns at once from run; returns false if the task was already cancelled.
            return cancelled.compareAndSet(false, true);
        }

        @Override
        public boolean isCancelled() {
            return cancelled.get();
        }

        @Override
        public synchronized boolean isDone() {
            return completed.get();
        }

        @Override
        public Void get() throws InterruptedException, ExecutionException {
            // Blocking retrieval is not offered, so callers can only poll isDone and isCancelled.
            throw new UnsupportedOperationException();
        }

        @Override
        public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void run() {
            // Stops a queued run, including a rescheduled retry, after completion or cancellation.
            if (completed.get() || cancelled.get()) {
                return;
            }
            runWithRetry();
        }
    }

}
