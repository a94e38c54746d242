/*
 * Declares ResourceUtils, a final class with only a public empty constructor.
 */
package ru.valvonex.utils;

@SuppressWarnings("javadoc")
public final class ResourceUtils {

    /**
     * Конструктор.
     */
    public ResourceUtils() {
    }
}
