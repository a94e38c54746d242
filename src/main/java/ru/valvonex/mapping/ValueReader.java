/*
 * Reads named values from a notation, iterates over its names, and returns a caller's default for
 * absent scalar values.
 */
package ru.valvonex.mapping;

import java.io.IOException;

/**
 * Notation reader.
 */

public interface ValueReader extends Iterable<String> {

    boolean contains(String name);

    boolean getBoolean(String name, boolean defaultValue);

    String getString(String name, String defaultValue);

    int getInt(String name, int defaultValue);

    String[] getStringArray(String name) throws IOException;
}
