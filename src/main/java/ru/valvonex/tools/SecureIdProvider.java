/*
 * Exposes a private static volatile identifier through getSecureId, which reads it without
 * locking.
 */
package ru.valvonex.tools;

public final class SecureIdProvider {
    private static volatile String secureId;

    public static String getSecureId() {
        return secureId;
    }
}
