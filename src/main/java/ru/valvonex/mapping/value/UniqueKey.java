/*
 * Produces the string part of an object's unique representation.
 */
package ru.valvonex.mapping.value;

public interface UniqueKey<T> {
    String keyOf(T object);
}
