/*
 * Callbacks that a sign-in flow uses to show its screens in turn, such as terms, start, manual,
 * SMS key, gift and error, and to report the user info it receives.
 */
package com.galbero.tv.base.ui.activity.authbase;

import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.data.model.command.Command;

public interface AuthView {

    void showTerms();

    void showGift(UserInfo userInfo, Message message);

    void showAuthStart(Msisdn msisdn);

    void showManualAuth();

    void showSmsKeyAuth(String msisdn);

    void hideKeyboard();

    void showAuthError(Command command, com.galbero.tv.base.data.model.app.Error error, Throwable throwable);

    void onUserInfoReceived(UserInfo userInfo);

}
