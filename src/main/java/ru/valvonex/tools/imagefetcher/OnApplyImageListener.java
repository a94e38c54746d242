/*
 * Declares an empty interface with no methods, only warning suppressions.
 */
package ru.valvonex.tools.imagefetcher;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public interface OnApplyImageListener {
}
