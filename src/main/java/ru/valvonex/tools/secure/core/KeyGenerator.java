/*
 * Supplies a secret key string; generation may fail with security or I/O exceptions.
 */
package ru.valvonex.tools.secure.core;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.GeneralSecurityException;

public interface KeyGenerator {
    @NonNull
    String getKey() throws GeneralSecurityException, IOException;
}
