/*
 * Deprecated callback interface with a single argument-less hook, onAfterRead.
 */
package ru.valvonex.mapping;

@Deprecated
public interface CustomAfterRead {
    void onAfterRead();
}
