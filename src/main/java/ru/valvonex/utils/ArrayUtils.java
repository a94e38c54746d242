/*
 * Static helpers for object and primitive arrays: converting lists and collections to arrays,
 * building arrays of a runtime component type, searching with a Checker, comparing element by
 * element, joining, and formatting as text. Most methods treat null and zero-length arrays alike
 * through isEmptyArray, and several return the shared EMPTY_* constants or null instead of a new
 * array. Typed arrays are made with java.lang.reflect.Array, so their component type comes from a
 * Class argument or from an element's runtime class.
 */
package ru.valvonex.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Набор инструментов для работы с массивами.
 */
public final class ArrayUtils {

    /**
     * Пустой массив целых чисел.
     */
    public static final int[] EMPTY_INTS = new int[0];
    /**
     * Пустой массив байтов.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Пустой массив типа логичеcкое значение (true/false).
     */
    public static final boolean[] EMPTY_BOOLEANS = new boolean[0];
    /**
     * Zero-length shared constants like this one can be handed to any caller, since nothing can be
     * stored into them.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    static {
        Transform<Object, Object> identity = object -> object;
    }

    private ArrayUtils() {
    }

    /**
     * Null gives null and an empty list gives the shared EMPTY_INTS; a null element throws
     * NullPointerException when unboxed into the int slot.
     */
    public static int[] toIntArray(final List<Integer> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return EMPTY_INTS;
        }

        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    public static byte[] toByteArray(List<Byte> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return EMPTY_BYTES;
        }
        byte[] array = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * Same pattern as toIntArray: null stays null, zero length gives EMPTY_BOOLEANS, and a null
     * element fails on unboxing.
     */
    public static boolean[] toBooleanArray(final Boolean[] array) {
        if (array == null) {
            return null;
        }
        if (array.length == 0) {
            return EMPTY_BOOLEANS;
        }
        boolean[] newArray = new boolean[array.length];
        for (int i = 0; i < array.length; i++) {
            newArray[i] = array[i];
        }
        return newArray;
    }

    /**
     * Null array gives "[null]" and zero length gives "[empty]"; null elements print as "null"
     * without calling function. Example: {"a", null} with an identity transform gives "[a, null]".
     */
    public static <T> String toStringWith(T[] array, Transform<T, String> function) {
        if (array == null) {
            return "[null]";
        }

        if (array.length == 0) {
            return "[empty]";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        final int length = array.length;
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                sb.append("null");
            } else {
                sb.append(function.transform(array[i]));
            }
            if (i != length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * A limit of 0 or less leaves each value whole; a positive limit cuts each value with
     * StringUtils.substring(value, 0, limit). The loop has no exit condition and ends by returning
     * at the last index, which iMax guarantees exists.
     */
    public static String toStringLimited(final int limit, Object... objects) {
        if (objects == null) {
            return "null";
        }
        final int iMax = objects.length - 1;
        if (iMax == -1) {
            return "[]";
        }
        final StringBuilder b = new StringBuilder();
        b.append("[");
        for (int i = 0; ; i++) {
            String value = StringUtils.valueOf(objects[i]);
            if (limit > 0) {
                value = StringUtils.substring(value, 0, limit);
            }
            b.append(value);
            if (i == iMax) {
                return b.append("]").toString();
            }
            b.append(", ");
        }
    }

    /**
     * Unlike hasMatch, null elements are passed to the checker here.
     */
    public static <T> boolean anyMatch(final T[] array, final Checker<T> checker) {
        if (!isEmptyArray(array)) {
            for (int i = 0; i < array.length; i++) {
                if (checker.accept(array[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The array's component type is element's runtime class, so element must be non-null and later
     * stores of another subtype throw ArrayStoreException. Example: fillArray(Integer.valueOf(5),
     * 3) gives an Integer[] of {5, 5, 5}; a negative count throws NegativeArraySizeException.
     */
    public static <T> T[] fillArray(final T element, final int count) {
        final T[] array = newArray((Class<T>) element.getClass(), count);
        Arrays.fill(array, element);
        return array;
    }

    /**
     * Always returns a new, mutable ArrayList, empty when the array is null or has no elements.
     */
    public static <T> List<T> toList(T[] array) {
        if (!isEmptyArray(array)) {
            ArrayList<T> list = new ArrayList<>(array.length);
            Collections.addAll(list, array);
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A shallow copy: the new array refers to the same element objects.
     */
    public static <T> T[] cloneArray(T[] array) {
        if (array == null) {
            return null;
        }
        return array.clone();
    }

    /**
     * Возвращает результат объединение двух массивов объектов.
     *
     * @param left  Исходный массив.
     * @param right Массив, который необходимо добавить.
     * @param <T>   Тип данных в массивах.
     * @return Результат объединение двух массивов объектов.
     */
    public static <T> T[] concat(T[] left, T... right) {
        // Null comes back only when both inputs are null; a varargs call with no right arguments
        // passes a zero-length array, not null.
        if ((left == null) && (right == null)) {
            return null;
        }
        if (isEmptyArray(left) && isEmptyArray(right)) {
            //noinspection ConstantConditions
            Assert.assertTrue(!((left == null) && (right == null)));
            // The component type is taken from left when it is non-null, otherwise from right, so
            // the empty result keeps the declared array type.
            return newEmptyArray(left != null ? ((Class<T>) left.getClass().getComponentType()) : ((Class<T>) right.getClass().getComponentType()));
        } else if (isEmptyArray(left) || isEmptyArray(right)) {
            // When one side is null or empty, the result is a fresh copy of the other side, never
            // the input array itself.
            if (right == null) {
                //noinspection ConstantConditions
                Assert.assertNotNull(left);
                return left.length > 0 ? Arrays.copyOf(left, left.length) : newEmptyArray((Class<T>) left.getClass().getComponentType());
            } else if (left == null) {
                Assert.assertNotNull(right);
                return right.length > 0 ? Arrays.copyOf(right, right.length) : newEmptyArray((Class<T>) right.getClass().getComponentType());
            } else if (isEmptyArray(right)) {
                //noinspection ConstantConditions
                Assert.assertNotNull(left);
                Assert.assertTrue(left.length > 0);
                return Arrays.copyOf(left, left.length);
            } else {
                //noinspection ConstantConditions
                Assert.assertNotNull(right);
                Assert.assertTrue(right.length > 0);
                return Arrays.copyOf(right, right.length);
            }
        } else {
            // The result's component type comes from left, so right elements not storable in it
            // make System.arraycopy throw ArrayStoreException. Example: left {a, b} and right {c}
            // give {a, b, c} of length 3.
            final T[] result = (T[]) Array.newInstance((Class<T>) left.getClass().getComponentType(), left.length + right.length);
            System.arraycopy(left, 0, result, 0, left.length);
            System.arraycopy(right, 0, result, left.length, right.length);
            return result;
        }
    }

    public static <T> boolean hasMatch(final T[] array, final Checker<T> checker) {
        // Goes through findFirst, which skips nulls, so a checker can never match a null element
        // here.
        return findFirst(array, checker) != null;
    }

    /**
     * поиск ссылочно эквивалентной записи в массиве
     */
    public static <T> boolean containsRef(T[] array, T item) {
        if (array == null) {
            return false;
        }
        for (T t : array) {
            // Identity comparison: equal but distinct objects do not match, while a null item
            // matches a null element.
            if (t == item) {
                return true;
            }
        }
        return false;
    }

    public static <T> T[] newEmptyArray(final Class<T> type) {
        // Each call creates a new zero-length array of the given component type.
        return newArray(type, 0);
    }

    public static <T> T findFirst(final T[] array, final Checker<T> checker) {
        if (!isEmptyArray(array)) {
            for (int i = 0; i < array.length; i++) {
                // Null elements are skipped before the checker runs; a null return means no match
                // and cannot be told apart from one.
                if (array[i] != null && checker.accept(array[i])) {
                    return array[i];
                }
            }
        }
        return null;
    }

    public static <T> T getOrNull(final T[] array, final int pos) {
        return isValidIndex(array, pos) ? array[pos] : null;
    }

    public static <T> int sizeOf(final T[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean isValidIndex(final Object[] array, final int index) {
        return (array != null) && (index >= 0) && (index < array.length);
    }

    /**
     * Enum constants are singletons, so == finds the element; a null element or empty array gives
     * -1.
     */
    public static <T extends Enum<?>> int indexOfEnum(final T[] array, final T element) {
        if (!isEmptyArray(array) && element != null) {
            for (int i = 0; i < array.length; i++) {
                if (element == array[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static <T> int indexOf(final T[] array, final Checker<T> checker) {
        if (!isEmptyArray(array)) {
            for (int i = 0; i < array.length; i++) {
                // Null elements are passed to the checker, which must accept them.
                if (checker.accept(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean isEmptyBytes(final byte[] array) {
        return (array == null) || (array.length == 0);
    }

    public static <T> boolean isEmptyArray(final T[] array) {
        return (array == null) || (array.length == 0);
    }

    public static <T> boolean isEmpty(final T[] array) {
        return isEmptyArray(array);
    }

    /**
     * The array without its null elements (the same array when it has none); null stays null.
     */
    public static <T> T[] normalize(final T[] array) {
        if (array == null) {
            return null;
        }
        // Counting first lets the result be sized exactly in one allocation.
        int count = 0;
        for (T item : array) {
            if (item != null) {
                count++;
            }
        }
        // With no nulls the same instance is returned, so callers must not assume a copy. Example:
        // {a, null, b} counts 2 and yields a new {a, b}.
        if (count == array.length) {
            return array;
        }
        // Keeps the input's component type, so a String[] stays a String[].
        final T[] result = (T[]) Array.newInstance(array.getClass().getComponentType(), count);
        int i = 0;
        for (T item : array) {
            if (item != null) {
                result[i++] = item;
            }
        }
        return result;
    }

    public static <T> boolean equalsWith(final T[] expected,
                                         final T[] actual,
                                         final Comparator<T> comparator) {
        // Null and zero-length arrays count as equal here, so null versus new String[0] gives
        // true.
        if (isEmptyArray(expected) && isEmptyArray(actual)) {
            return true;
        }
        if (!isEmptyArray(expected) && isEmptyArray(actual)) {
            return false;
        }
        if (isEmptyArray(expected) && !isEmptyArray(actual)) {
            return false;
        }

        final int length = expected.length;
        if (length != actual.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            final T expectedItem = expected[i];
            final T actualItem = actual[i];
            // A null on exactly one side is unequal; two nulls are equal and skip the comparator,
            // so the comparator only sees non-null pairs.
            if ((expectedItem == null) && (actualItem != null) ||
                    (expectedItem != null) && (actualItem == null)) {
                return false;
            }
            if (expectedItem != null) {
                if (0 != comparator.compare(expectedItem, actualItem)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same rules as equalsWith, with each non-null pair compared by compareTo.
     */
    public static <T extends Comparable> boolean equalsComparable(final T[] expected,
                                                                  final T[] actual) {
        if (isEmptyArray(expected) && isEmptyArray(actual)) {
            return true;
        }

        if (isEmptyArray(expected) || isEmptyArray(actual)) {
            return false;
        }

        final int length = expected.length;
        if (length != actual.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            final T expectedItem = expected[i];
            final T actualItem = actual[i];
            if ((expectedItem == null) && (actualItem != null) ||
                    (expectedItem != null) && (actualItem == null)) {
                return false;
            }
            if (expectedItem != null) {
                if (0 != expectedItem.compareTo(actualItem)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static <T> T[] newArray(final Class<T> clazz, final int size) {
        Assert.assertNotNull(clazz);
        // The runtime component type is clazz, so the result can be cast to T[] safely only when
        // clazz matches T.
        return (T[]) Array.newInstance(clazz, size);
    }

    public static <T> boolean isNotEmpty(final T[] array) {
        return !isEmptyArray(array);
    }

    public static <T> T[] collectionToArray(final Collection<T> items) {
        if ((items != null) && !items.isEmpty()) {
            // Null or empty input gives null, not an empty array. The component type is the first
            // iterated element's class, so that element must be non-null and elements of another
            // class make toArray throw ArrayStoreException, for example an Integer followed by a
            // Long.
            return items.toArray(newArray((Class<T>) items.iterator().next().getClass(), items.size()));
        }
        return null;
    }

    public static <T> T[] toTypedArray(final Collection<T> items, final Class<T> elemType) {
        if (items != null) {
            // Unlike collectionToArray, an empty collection gives a zero-length array of elemType
            // here.
            return items.toArray(newArray(elemType, items.size()));
        }

        return null;
    }

    public static <T> T[] setToArray(final Set<T> items) {
        if ((items != null) && !items.isEmpty()) {
            // Same rules as collectionToArray: null for null or empty, component type from the
            // first iterated element.
            return items.toArray(newArray((Class<T>) items.iterator().next().getClass(), items.size()));
        }
        return null;
    }
}
