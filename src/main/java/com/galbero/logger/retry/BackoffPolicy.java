/*
 * Maps an attempt number to a retry delay, which RetryExecutor schedules in milliseconds.
 */
package com.galbero.logger.retry;

public interface BackoffPolicy {

    long getDelay(int attempt);

}
