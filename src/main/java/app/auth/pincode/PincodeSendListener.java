/*
 * Presenter contract for receiving each PIN entered in the input view.
 */
package app.auth.pincode;

import app.presenter.Presenter;

public interface PincodeSendListener extends Presenter {

    void onPincodeSent(String pincode);

}
