package ru.valvonex.utils;

import java.util.Arrays;

public final class DebugUtils {
    private DebugUtils() {
    }

    /** "[a, b]", or "null" for no array. */
    public static String arrayToString(Object[] array) {
        return Arrays.toString(array);
    }
}
