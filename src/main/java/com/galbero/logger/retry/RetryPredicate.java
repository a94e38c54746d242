package com.galbero.logger.retry;

/**
 * A predicate to determine whether a task should be reruns or not.
 */
public interface RetryPredicate {

    /**
     * attempt is 0 for the first run and grows by one per retry.
     */
    boolean shouldRetry(int attempt, Throwable throwable);

}
