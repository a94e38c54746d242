/*
 * Source of milliseconds that LegacyTime.getServerTime returns once a provider is set.
 */
package ru.valvonex.appcore.entity;

public interface ServerTimeProvider {
    long getTimeMillis();
}
