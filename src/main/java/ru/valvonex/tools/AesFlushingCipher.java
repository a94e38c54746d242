/*
 * Declares an empty final class with no fields or methods.
 */
package ru.valvonex.tools;

public final class AesFlushingCipher {
}
