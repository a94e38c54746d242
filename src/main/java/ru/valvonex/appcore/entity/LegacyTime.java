package ru.valvonex.appcore.entity;

public class LegacyTime {
    private static volatile ServerTimeProvider serverTimeProvider;

    /**
     *
     * @deprecated Please, don't use it anymore
     * @return millis (if ServerTimeProvider wasn't setuped - {@link System}.currentTimeMillis())
     */
    @Deprecated
    public static long getServerTime() {
        // Until a ServerTimeProvider is assigned, this returns the device clock.
        if (serverTimeProvider == null) {
            return System.currentTimeMillis();
        }
        return serverTimeProvider.getTimeMillis();
    }
}
