/*
 * Runs the two network flows of the SMS code screen. requestUserInfo checks the shared requesting
 * flag and the code length, then builds a Single that re-registers the device with the code, phone
 * and stored ids, and loads a welcome message. It then applies the inherited onAuthResult and
 * refreshAppResponse and delivers the result to AuthCallback on the main thread. If that Single is
 * disposed, onUserInfoFinished clears stored user data while the flag is still set. requestSmsCode
 * calls validateDevice and lets SmsCodeSubscriber turn the response into content, keyboard and
 * error calls on the view.
 */
package app.auth.sms;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.galbero.logger.LogManager;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.auth.base.AuthPresenter;
import app.core.IntegerIds;
import app.di.AppContainer;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SmsKeyPresenterImpl extends AuthPresenter implements SmsKeyPresenter {

    private static final String logTag = BradburyLogger.makeLogTag(SmsKeyPresenterImpl.class);
    /**
     * Typed as SmsKeyView so the presenter can call clearCodeInput, setKeyboardVisible and
     * showGetSmsError, which AuthView lacks.
     */
    private SmsKeyView view;
    /**
     * Read once from an integer resource, and requestUserInfo rejects every code of a different
     * length.
     */
    private final int codeLength;

    public SmsKeyPresenterImpl(SmsKeyView view, UserRepository dataSource,
            IndentRepository backdoorRepository) {
        super(view, dataSource, backdoorRepository);
        this.view = view;
        this.codeLength = AppContainer.getContext().getResources().getInteger(IntegerIds.auth_sms_key_code_length);
    }

    private Observable<ResponseApp<Boolean>> buildSmsCodeRequest(String phone) {
        // validateDevice runs inside map, so the network call happens on subscription and not when
        // the Observable is built.
        return Observable.just(getDataSource())
                .map(userRepository -> userRepository.validateDevice(phone));
    }

    private Single<Pair<ResponseApp<UserInfo>, Message>> buildUserInfoRequest(String phone, String code) {
        return Single.just(getDataSource())
                .map(user -> {
                    final Context context = AppContainer.getContext();
                    // The flag is set when the Single runs, not when requestUserInfo is called. A
                    // dispose resets it through onUserInfoFinished, so the checks before and after
                    // reRegisterDevice return a (null, null) pair instead of going on.
                    requesting.set(true);
                    DeviceRegistrationModel smsPasswordRequest = new DeviceRegistrationModel();
                    smsPasswordRequest.setCode(code);
                    smsPasswordRequest.setMsisdn(phone);
                    smsPasswordRequest.setVerimatrixId(AppPreferences.getIviVerimatrix(context));
                    smsPasswordRequest.setUserId(AppPreferences.getIviUserId(context));
                    if (!requesting.get()) {
                        return new Pair<ResponseApp<UserInfo>, Message>(null, null);
                    }
                    ResponseApp<UserInfo> userResponse = user.reRegisterDevice(smsPasswordRequest);
                    final UserInfo userInfo = userResponse.getResult();
                    if (!requesting.get()) {
                        return new Pair<ResponseApp<UserInfo>, Message>(null, null);
                    }
                    Message welcome = null;
                    // The cohort is saved and the welcome message loaded by UID only when the
                    // response holds a user; otherwise the message stays null.
                    if (userInfo != null) {
                        AppPreferences.setUserCohort(userInfo.getCohort());
                        welcome = user.getMessageById(userInfo.getUID());
                    }
                    return new Pair<>(userResponse, welcome);
                })
                .doOnSuccess(this::onAuthResult)
                .map(this::refreshAppResponse);
    }

    /**
     * Runs when the request is disposed (the screen paused while it ran). If requesting is still
     * true, the stored user data is wiped first. The flag reset, showContent and the input
     * clearing happen in every case.
     */
    private void onUserInfoFinished() {
        if (requesting.get()) {
            final Context context = AppContainer.getContext();
            CrashReporter.setUserId(null);
            AppPreferences.saveUserInfo(context, null);
            LogManager.installExtras(context);
            ServiceIntents.clearUserInfo(context);
        }
        requesting.set(false);
        view.showContent();
        view.clearCodeInput();
    }

    private void onSmsRequestFinished() {
        view.showContent();
    }

    @Override
    public void requestUserInfo(final String phone, String code) {
        BradburyLogger.logDebug(logTag, " requestUserInfo number: " + phone + " mRequestingUserInfo: " + requesting.get());
        // A second request while one is running is dropped with no view change.
        if (requesting.get()) {
            return;
        }
        // With codeLength 4, a code of "123" is logged and rejected before the loader shows, and a
        // null or empty code is rejected the same way.
        if (TextUtils.isEmpty(code) || code.length() != codeLength) {
            BradburyLogger.logError(logTag, "requestUserInfo mLengthSmSCode: " + codeLength + " code length: " + (code == null ? 0 : code.length()) + " - missed ");
            return;
        }
        view.setKeyboardVisible(false);
        view.showLoading();
        // observeOn delivers the result to AuthCallback on the main thread, and doOnDispose ties
        // onUserInfoFinished to disposal of this request.
        executeSingleWith(buildUserInfoRequest(phone, code)
                        .observeOn(AndroidSchedulers.mainThread()).doOnDispose(this::onUserInfoFinished),
                new AuthCallback(code));
    }

    @Override
    public void requestSmsCode(final String phone) {
        // There is no in-flight guard here, so each tap on repeat starts a new validateDevice
        // request.
        view.showLoading();
        view.setKeyboardVisible(false);
        // onSmsRequestFinished is passed as the completion action and only restores the content.
        executeObservableDisposable(buildSmsCodeRequest(phone), new SmsCodeSubscriber(), this::onSmsRequestFinished);
    }

    /**
     * Each response first restores the content. An Error shows the keyboard again so a code can be
     * typed, an exception hides it, and a response with neither shows the keyboard and only logs.
     */
    private class SmsCodeSubscriber extends LoggingObserver<ResponseApp<Boolean>> {
        @Override
        public void onNext(ResponseApp<Boolean> response) {
            view.showContent();
            Error error = response.getError();
            Exception exception = response.getException();
            if (error != null) {
                view.showGetSmsError(error, null);
                view.setKeyboardVisible(true);
            } else if (exception != null) {
                view.showGetSmsError(null, exception);
                view.setKeyboardVisible(false);
            } else {
                view.setKeyboardVisible(true);
                BradburyLogger.logError(logTag, " SmsPasswordSubscriber missing action ");
            }
        }

        @Override
        public void onError(Throwable t) {
            // A stream failure runs the base observer's handling first, then is shown like a
            // response exception, with the keyboard hidden.
            super.onError(t);
            view.showContent();
            view.showGetSmsError(null, t);
            view.setKeyboardVisible(false);
        }
    }
}
