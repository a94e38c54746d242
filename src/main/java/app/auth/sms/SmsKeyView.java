/*
 * Adds to AuthView the input clearing, keyboard control and code request errors that
 * SmsKeyPresenterImpl needs.
 */
package app.auth.sms;

import com.galbero.tv.base.data.model.app.Error;

public interface SmsKeyView extends AuthView {

    void clearCodeInput();

    void setKeyboardVisible(boolean show);

    void showGetSmsError(Error error, Throwable throwable);
}
