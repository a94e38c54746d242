/*
 * Process-wide singleton implementing Tracer.TimeProvider; the private constructor prevents other
 * instances.
 */
package ru.valvonex.utils;

public final class DefaultTimeProvider implements Tracer.TimeProvider {
    public static final DefaultTimeProvider INSTANCE = new DefaultTimeProvider();

    private DefaultTimeProvider() {
    }
}
