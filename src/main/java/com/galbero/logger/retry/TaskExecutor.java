/*
 * Contract for background work: fixed-delay repetition, one-shot execution with backoff retries, a
 * shortcut using default retries, a blocking call that returns a result, and shutdown.
 */
package com.galbero.logger.retry;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public interface TaskExecutor {

    ScheduledFuture<?> scheduleRepeating(Runnable task, long initialDelay, long delay, TimeUnit unit);

    Future<?> executeWithRetry(Runnable task, BackoffPolicy delayPolicy, RetryPredicate predicate);

    <T> T runAndWait(Callable<T> callable);

    Future<?> execute(Runnable task);

    void shutdown();

}
