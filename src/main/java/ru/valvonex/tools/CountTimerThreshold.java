package ru.valvonex.tools;

/**
 * Тип, следящий за тем, сколько раз вызывался в пределах временного окна, и сигнализирующий о превышении порога.
 */
public class CountTimerThreshold {
    private static final TimeProvider DEFAULT_TIME_PROVIDER = System::currentTimeMillis;
    public interface TimeProvider {
        long currentTime();
    }

    private TimeProvider timeProvider = DEFAULT_TIME_PROVIDER;
    /**
     * Milliseconds since startTime, added in ascending order, so trimming only scans from the
     * front.
     */
    private final IntArray timestamps = new IntArray();
    private final long windowMillis;
    private final long threshold;
    private long startTime;

    public CountTimerThreshold() {
        this(1000, 1);
    }

    /**
     * @param windowMillis число милисекунд во временном окне.
     * @param threshold    порог.
     */
    public CountTimerThreshold(final long windowMillis, final long threshold) {
        this.windowMillis = windowMillis;
        this.threshold = threshold;
        setTimeProvider(DEFAULT_TIME_PROVIDER);
    }

    /**
     * Resets startTime to the new clock; timestamps already recorded stay relative to the old
     * start.
     */
    public final void setTimeProvider(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
        this.startTime = timeProvider.currentTime();
    }

    /**
     * Strictly greater: with threshold 1, two recent events are needed.
     */
    public boolean isOverThreshold() {
        return countRecent() > threshold;
    }

    /**
     * включает в себя записываение события, и если до достижения порога событий - ок - вернёт false
     * а в случае достижения порога - вернёт true, не записав событие
     */
    public boolean isLimitReached() {
        boolean limitReached = isOverThreshold();
        if (!limitReached) {
            recordEvent();
        }
        return limitReached;
    }

    /**
     * вернёт сколько событий записано за последнее окно.
     */
    public int countRecent() {
        // Drops entries older than windowMillis as a side effect. For example, with a window of
        // 1000, events at 100 and 900 and now at 1500, the event at 100 goes and the count is 1.
        final int elapsed = elapsedMillis();
        final int count = timestamps.size();
        int clearCount = 0;
        // вычистить старые записи
        for (int i = 0; i < count; ++i) {
            if (elapsed - timestamps.get(i) > windowMillis) {
                ++clearCount;
            } else {
                break;
            }
        }
        timestamps.removeRange(0, clearCount);
        return timestamps.size();
    }

    public void recordEvent() {
        timestamps.add(elapsedMillis());
        countRecent();
    }

    public int elapsedMillis() {
        // Fits an int for about 24.8 days after startTime.
        return (int) (timeProvider.currentTime() - startTime);
    }
}
