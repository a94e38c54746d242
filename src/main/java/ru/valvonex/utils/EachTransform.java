/*
 * Declares EachTransform, a generic interface over F and T with no members.
 */
package ru.valvonex.utils;

public interface EachTransform<F, T> {
}
