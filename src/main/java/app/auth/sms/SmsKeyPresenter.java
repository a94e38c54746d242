/*
 * Presenter contract for the code screen: verify a phone and code pair, or ask for a new code.
 */
package app.auth.sms;

import app.presenter.Presenter;

public interface SmsKeyPresenter extends Presenter {

    void requestUserInfo(String phone, String smsKey);

    void requestSmsCode(String phone);
}
