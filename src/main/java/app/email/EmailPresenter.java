/*
 * Validates an email address and sends it to the UserRepository as a user-info update, then
 * reports progress and the outcome to an EmailView. submitEmail stores the address in pendingEmail
 * and subscribes UpdateEmailObserver, which drives the loader and persists the returned email.
 * pause and resume share the subscription and pendingUpdate state. A request still running at
 * pause is flagged and resubmitted on the next resume. destroy fills the view with the email
 * stored in preferences.
 */
package app.email;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Preconditions;

import app.presenter.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class EmailPresenter extends BasePresenter implements EmailPresenterContract {

    private static final String TAG = com.galbero.tv.base.util.BradburyLogger.makeLogTag(EmailPresenter.class);

    /**
     * Used only to build the update request.
     */
    private UserRepository repository;
    private Context context;
    private final EmailView view;
    /**
     * Disposable of the latest update request; pause checks it to tell whether the request was cut
     * off.
     */
    private Disposable subscription;
    /**
     * Last address that passed validation and was sent; resume resends it.
     */
    private String pendingEmail;
    /**
     * Set by pause when a request was still running, and cleared by resume before it resends.
     */
    private boolean pendingUpdate;

    public EmailPresenter(Context context, UserRepository repository, EmailView view) {
        // Only context and repository are checked, with a NullPointerException on null; view is
        // stored unchecked.
        Preconditions.checkNotNull(context, "  context");
        Preconditions.checkNotNull(repository, "  repository");

        this.repository = repository;
        this.context = context;
        this.view = view;
    }

    private Observable<ResponseApp<UserInfo>> buildUpdateRequest(String email) {
        // updateUserInfo runs inside map, so the repository is called only when the observable is
        // subscribed, not when it is built. The null arguments leave the other user fields out of
        // this request.
        return Observable.just(repository).map(userRepository -> userRepository.updateUserInfo(email, null, null));
    }

    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void submitEmail(String email) {
        if (isValidEmail(email)) {
            // Recorded before subscribing so that a pause during the request can resend the same
            // address.
            pendingEmail = email;
            subscription = executeObservable(buildUpdateRequest(email), new UpdateEmailObserver());
        } else {
            // Invalid input is passed as the error message; the fragment ignores it and notifies
            // its host.
            view.showError(email);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // The flag is cleared before resubmitting, so a pause during the new request can set it
        // again.
        if (pendingUpdate) {
            pendingUpdate = false;
            resubmitPendingEmail();
        }
    }

    @Override
    public void destroy() {
        // Reads the stored email and prefills the view only when it is valid; otherwise the input
        // stays as inflated.
        final String email = AppPreferences.getUserEmail(context);
        if (isValidEmail(email)) {
            view.showEmail(email);
        }
    }

    @Override
    public void pause() {
        // a request still running when paused is sent again on resume
        if (subscription != null && !subscription.isDisposed()) {
            // Hiding the loader here re-enables save while the request waits for resume.
            view.hideLoading();
            pendingUpdate = true;
        }
        super.pause();
    }

    private void resubmitPendingEmail() {
        // pendingEmail is assigned only after validation, so this check fails only while it is
        // still null.
        if (isValidEmail(pendingEmail)) {
            submitEmail(pendingEmail);
        }
    }

    /**
     * Receives the result of one update request and maps it onto the view's loading and outcome
     * callbacks.
     */
    private class UpdateEmailObserver extends LoggingObserver<ResponseApp<UserInfo>> {

        @Override
        public void onNext(ResponseApp<UserInfo> response) {
            // The loader is hidden before any branch, so every response clears it.
            view.hideLoading();
            if (!response.isSuccessful()) {
                // An unsuccessful response ends the dialog through onEmailDone, with no email
                // stored.
                view.onEmailDone();
            } else {
                final UserInfo userInfo = response.getResult();
                BradburyLogger.logDebug(TAG, "updateEmail: " + userInfo);

                if (userInfo == null || TextUtils.isEmpty(userInfo.getEmail())) {
                    // A successful response without user info or email is silent, apart from the
                    // loader that was already hidden.
                    return;
                }

                // The returned email, not the submitted one, is persisted, so a later destroy call
                // prefills it.
                AppPreferences.setUserEmail(context, userInfo.getEmail());
                view.onEmailUpdated();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Delegates to LoggingObserver, then only hides the loader; no error callback reaches
            // the view.
            super.onError(e);
            view.hideLoading();
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Shown when the subscription starts, which covers the content and disables save.
            view.showLoading();
        }
    }
}
