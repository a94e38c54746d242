/*
 * A User whose text form shows only its session and which never requires profile selection.
 */
package ru.valvonex.models.user;

public final class VerimatrixUser extends User {
    @Override
    public String toString() {
        // Reads session directly, without the lock used by getSession.
        return "VerimatrixUser{" +
                session +
                "}";
    }

    @Override
    public boolean isProfileSelectionRequired() {
        return false;
    }
}
