/*
 * Declares an empty final class with no members or behavior.
 */
package ru.valvonex.tools.imagefetcher;

public final class ImageLeaksFinder {
}
