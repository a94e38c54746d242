/*
 * Declares an empty final class that has no fields or methods.
 */
package ru.valvonex.utils;

public final class BuildConfigUtils {
}
