/*
 * Retry predicate that allows a retry while the attempt count is below a limit, which is three by
 * default.
 */
package com.galbero.logger.retry;

public class MaxAttemptsPolicy implements RetryPredicate {

    private final int maxAttempts;

    public MaxAttemptsPolicy(){
        this(3);
    }

    public MaxAttemptsPolicy(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @Override
    public boolean shouldRetry(int attempt, Throwable throwable) {
        return attempt < maxAttempts;
    }

}
