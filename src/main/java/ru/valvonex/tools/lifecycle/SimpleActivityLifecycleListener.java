/*
 * Empty implementation of the method-less ActivityLifecycleListener marker interface.
 */
package ru.valvonex.tools.lifecycle;

public class SimpleActivityLifecycleListener implements ActivityLifecycleListener {
}
