/*
 * Null-tolerant helpers over collections and lists, where a null collection counts as empty for
 * size, index, emptiness and search checks. filter and indexOf test items in iteration order with
 * a Checker predicate, and getItem relies on isValidIndex to turn a bad index into null.
 */
package ru.valvonex.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {

    /**
     * A null collection yields a new empty list. The checker itself is not null-checked and is
     * called once per item.
     */
    public static <T> List<T> filter(Collection<T> collection, Checker<T> checker) {
        if (collection == null)
            return new ArrayList<>(0);

        final int capacity = collection.size();
        final List<T> res = new ArrayList<>(capacity);
        for (T item : collection)
            if (checker.accept(item))
                res.add(item);
        return res;
    }

    /**
     * For example, index 3 on a three-item list returns null instead of throwing.
     */
    public static <T> T getItem(List<T> arr, int index) {
        return isValidIndex(arr, index) ? arr.get(index) : null;
    }

    public static int getSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isValidIndex(Collection collection, int index) {
        return collection != null &&
                index >= 0 &&
                index < collection.size();
    }

    public static <T> int indexOf(List<T> list, Checker<T> checker) {
        if (!isEmpty(list)) {
            final int count = list.size();
            for (int i = 0; i < count; i++) {
                if (checker.accept(list.get(i))) {
                    return i;
                }
            }
        }
        // Returned for a null list, an empty list or no matching item.
        return -1;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection) {
        return !CollectionUtils.isEmpty(collection);
    }

    /**
     * Removes every element equal to v, not just the first one; the collection must be non-null.
     */
    public static <T> void removeAllOf(T v, Collection<T> collection) {
        collection.removeAll(Collections.singleton(v));
    }
}
