/*
 * Lenient number parsing. Each tryParse method returns null for null, empty or unparsable text,
 * and each OrDefault method swaps that null for the caller's default.
 */
package ru.valvonex.utils;

import android.text.TextUtils;

public final class ParseUtils {

    public static double parseDoubleOrDefault(final String v, final double defaultValue) {
        final Double r = tryParseDouble(v);
        // For example, "x" or "" gives defaultValue, while "2.5" gives 2.5.
        return r != null ? r : defaultValue;
    }

    public static Double tryParseDouble(final String v) {
        if (TextUtils.isEmpty(v)) {
            return null;
        }

        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "NaN" and
            // "1e3".
            return Double.parseDouble(v);
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    public static float parseFloatOrDefault(final String v, final float defaultValue) {
        final Float r = tryParseFloat(v);
        return r != null ? r : defaultValue;
    }

    public static Float tryParseFloat(final String v) {
        if (TextUtils.isEmpty(v)) {
            return null;
        }

        try {
            return Float.parseFloat(v);
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    public static int parseIntOrDefault(final String v, final int defaultValue) {
        final Integer r = tryParseInt(v);
        return r != null ? r : defaultValue;
    }

    public static Integer tryParseInt(final String v) {
        if (TextUtils.isEmpty(v)) {
            return null;
        }

        try {
            // Unlike the floating-point parsers, Integer.parseInt rejects surrounding whitespace,
            // so " 7" gives null. Values outside the int range also give null.
            return Integer.parseInt(v);
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    public static long parseLongOrDefault(final String v, final long defaultValue) {
        final Long r = tryParseLong(v);
        return r != null ? r : defaultValue;
    }

    public static Long tryParseLong(final String v) {
        if (TextUtils.isEmpty(v)) {
            return null;
        }

        try {
            // Follows the same rules as tryParseInt, over the long range.
            return Long.parseLong(v);
        } catch (final NumberFormatException e) {
            return null;
        }
    }
}
