/*
 * Holds no members beyond a private constructor, so other classes cannot instantiate it.
 */
package ru.valvonex.utils;

public class Base64 {

    private Base64() {
    }
}
