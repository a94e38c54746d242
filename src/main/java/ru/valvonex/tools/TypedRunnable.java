/*
 * Makes runnables equal when their integer types match, and hashCode returns that type so it stays
 * consistent with equals.
 */
package ru.valvonex.tools;

public abstract class TypedRunnable implements Runnable {
    public abstract int getType();

    @Override
    public boolean equals(final Object obj) {
        return obj != null &&
               obj instanceof TypedRunnable &&
               getType() == ((TypedRunnable)obj).getType();
    }

    @Override
    public int hashCode() {
        return getType();
    }
}
