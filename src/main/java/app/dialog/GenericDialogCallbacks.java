/*
 * Single callback a host implements to learn that a dialog was dismissed.
 */
package app.dialog;

public interface GenericDialogCallbacks {
    void onDialogDismissed();
}
