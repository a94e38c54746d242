package ru.valvonex.utils;

/** A yes/no test on one item. */
public interface Checker<T> {
    boolean accept(T item);
}
