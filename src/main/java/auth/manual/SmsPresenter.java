/*
 * Presenter contract that adds one call, which requests an SMS code for a phone number.
 */
package auth.manual;

import app.presenter.Presenter;

public interface SmsPresenter extends Presenter {

	void requestSmsCode(String phoneNumber);
}
