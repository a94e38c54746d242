package com.galbero.tv.base.data.network;

/**
 * The exception is thrown when the server responses with 451 http error code.
 */
public class UnavailableForLegalReasonsException extends Exception {
}
