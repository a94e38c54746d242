/*
 * Looks the delay up in a table by attempt number and repeats the last entry once the attempt
 * passes the end of the table.
 */
package com.galbero.logger.retry;

import java.util.concurrent.TimeUnit;

public class DelayPolicy implements BackoffPolicy {

    private static final long[] DEFAULT_DELAYS = new long[]{
            TimeUnit.SECONDS.toMillis(0),
            TimeUnit.SECONDS.toMillis(3),
            TimeUnit.SECONDS.toMillis(5),
            TimeUnit.SECONDS.toMillis(10),
            TimeUnit.SECONDS.toMillis(30),
            TimeUnit.MINUTES.toMillis(1)
    };

    private final long[] delays;

    public DelayPolicy(){
        this(DEFAULT_DELAYS);
    }

    public DelayPolicy(long... delays){
        this.delays = delays;
    }

    @Override
    public long getDelay(int attempt) {
        // The index is clamped to the last entry, so with the six defaults attempt 2 gives 5 s and
        // attempt 9 gives one minute; an empty array throws here because the index becomes -1.
        int time = attempt >= delays.length - 1 ? delays.length - 1 : attempt;
        return delays[time];
    }

}
