/*
 * Declares IntentUtils, a final class with only a public empty constructor.
 */
package ru.valvonex.utils;

public final class IntentUtils {

    public IntentUtils() {
    }
}
