/*
 * Immutable attempt counter bundled with a backoff and a predicate. next returns a copy with the
 * count raised by one, starting from 0. Both the delay and the retry decision are looked up for
 * the current count.
 */
package com.galbero.logger.retry;

class RetryState {

    private final int attempt;
    private final BackoffPolicy delayPolicy;
    private final RetryPredicate predicate;

    private RetryState(int attempt, BackoffPolicy delayPolicy,
                      RetryPredicate predicate){
        this.attempt = attempt;
        this.delayPolicy = delayPolicy;
        this.predicate = predicate;
    }

    RetryState(BackoffPolicy delayPolicy, RetryPredicate predicate){
        this(0, delayPolicy, predicate);
    }

    public long getDelay(){
        return delayPolicy.getDelay(attempt);
    }

    public RetryState next(){
        return new RetryState(attempt+1, delayPolicy, predicate);
    }

    public boolean shouldRetry(Throwable throwable){
        return predicate.shouldRetry(attempt, throwable);
    }

}
