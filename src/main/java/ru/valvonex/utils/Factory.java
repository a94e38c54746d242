/*
 * Supplies new instances of T through a single no-argument create method.
 */
package ru.valvonex.utils;

public interface Factory<T> {
    T create();
}
