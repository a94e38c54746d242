/*
 * Callbacks a screen uses to have its host show a title, message or error or skip past it, in
 * addition to the smart TV feature callbacks.
 */
package app.ui.fragments;

import app.dialog.SmartTvFeatureCallbacks;

public interface ScreenCallbacks extends SmartTvFeatureCallbacks {

    void showTitle(String title);

    void showMessage(String title, String message);

    void showError(String message);

    void skipScreen();

}
