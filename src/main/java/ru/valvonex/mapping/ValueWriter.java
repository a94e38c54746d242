/*
 * Writes a named string array into a notation, possibly throwing any exception.
 */
package ru.valvonex.mapping;

/**
 * Notation writer.
 */

public interface ValueWriter {

    void writeStringArray(String name, String[] strings) throws Exception;
}
