/*
 * Copier.copyObject calls copyFrom on any result implementing this, after its field copying is
 * done.
 */
package ru.valvonex.mapping;

public interface CustomCloneable<T> {
    void copyFrom(T from);
}
