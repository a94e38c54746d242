/*
 * Presenter contract: submitPincode takes each entry, and restart clears both entries.
 */
package app.setup.pincode;

import app.presenter.Presenter;

public interface PincodePresenter extends Presenter {
    void submitPincode(String pinCode);

    void restart();
}
