/*
 * Declares EachVisitor, a generic interface over T with no members.
 */
package ru.valvonex.utils;

public interface EachVisitor<T> {
}
