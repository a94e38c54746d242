/*
 * Contract for a cache keyed by URL that stores single objects, arrays and raw strings, with typed
 * and untyped array reads and a presence check by URL.
 */
package ru.valvonex.tools.cache;

public interface ICacheManager {
    <T> T getObject(final String url, Class<T> clazz);
    <T> void putObject(final String url, T object, Class<T> clazz);
    <T> T[] getArray(final String url);

    <T> T getObjectOfType(final String url, Class<T> clazz);
    <T> T[] getArrayOfType(final String url, Class<T> clazz);
    <T> void putArray(final String url, T[] array, Class<T> clazz);

    String getString(final String url);
    void putString(final String url, final String content, final String type);
    boolean hasKey(final String url);
}
