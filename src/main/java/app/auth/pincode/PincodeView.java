/*
 * Callbacks the PIN presenter uses to show remaining tries, unlock, or lock.
 */
package app.auth.pincode;

public interface PincodeView {

    void showTriesLeft(int tries);

    void onUnlocked();

    void onLocked();

}
