/*
 * A final class whose private constructor keeps other classes from instantiating it.
 */
package ru.valvonex.utils;

public final class BundleUtils {

    private BundleUtils() {
    }
}
