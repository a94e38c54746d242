/*
 * Process-wide singleton implementing Tracer.GoVoid; the private constructor prevents other
 * instances.
 */
package ru.valvonex.utils;

public final class DefaultGoVoid implements Tracer.GoVoid {
    public static final DefaultGoVoid INSTANCE = new DefaultGoVoid();

    private DefaultGoVoid() {
    }
}
