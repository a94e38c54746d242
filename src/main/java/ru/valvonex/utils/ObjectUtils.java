/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null object.
 */
package ru.valvonex.utils;

public class ObjectUtils {
    private ObjectUtils() {

    }

    public static boolean equal(final Object obj1, final Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }
}
