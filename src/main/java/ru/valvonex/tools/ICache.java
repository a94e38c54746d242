package ru.valvonex.tools;

/** A key/value cache of objects and arrays (PersistCache). */
public interface ICache {
    void invalidate(String key);

    <T> T getObject(String key, Class<T> objectClass);

    void putObject(String key, Object value, Class<?> objectClass);

    <T> T[] getArray(String key);

    <T> T getObjectOfType(String key, Class<T> objectClass);

    <T> T[] getArrayOfType(String key, Class<T> objectsClass);
}
