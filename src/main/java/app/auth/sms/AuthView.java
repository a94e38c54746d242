/*
 * Callbacks an auth presenter uses to report a code check: a failure with the submitted code, a
 * gift with a message, received user info, hiding the keyboard and setting cancelability.
 */
package app.auth.sms;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;

import app.presenter.PresenterView;

public interface AuthView extends PresenterView {

    void showError(String smsCode, Error error, Throwable throwable);

    void showGift(UserInfo userInfo, Message message);

    void onUserInfoReceived(UserInfo userInfo);

    void hideKeyboard();

    void setCancelable(boolean cancelable);
}
