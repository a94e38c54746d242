/*
 * Calls the PIN presenter makes on its screen: three input states, then confirm or reject.
 */
package app.setup.pincode;

import app.presenter.PresenterView;

public interface PincodeView extends PresenterView {
    void showFirstPrompt();

    void showRepeatPrompt();

    void showMismatch();


    void onPincodeConfirmed();

    void onPincodeRejected();
}
