package com.galbero.tv.ivi.util;

/**
 * Unchecked wrapper that lets a built log message reach CrashReporter as a Throwable, with no
 * throws clause needed.
 */
class IviErrorException extends RuntimeException {

    IviErrorException(String message) {
        super(message);
    }

}
