/*
 * A checked exception type that has only a no-argument constructor, with no message.
 */
package ru.valvonex.utils;

public class Base64DecoderException extends Exception {

    public Base64DecoderException() {
    }
}
