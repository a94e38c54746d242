/*
 * Retry predicate that approves every retry, whatever the attempt count or failure.
 */
package com.galbero.logger.retry;

public class AlwaysRetryPolicy implements RetryPredicate {

    @Override
    public boolean shouldRetry(int attempt, Throwable throwable) {
        return true;
    }

}
