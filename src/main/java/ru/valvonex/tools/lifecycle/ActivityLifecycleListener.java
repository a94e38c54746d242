/*
 * Marker interface with no methods, implemented by SimpleActivityLifecycleListener.
 */
package ru.valvonex.tools.lifecycle;

public interface ActivityLifecycleListener {
}
