/*
 * Presenter for the feedback form: it fills the form from device details and stored values, checks
 * the email and sends the message through UserRepository. Filling runs in destroy, which zips
 * three Singles and reports the result through FeedbackView.showFeedbackData. submitFeedback
 * checks the email first, and only a valid one leads to showProgress and the request. SendObserver
 * turns the request's outcome into hideProgress plus either onFeedbackSent or showError.
 */
package app.feedback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DeviceInfo;
import com.galbero.tv.base.data.store.WinkBannerHolder;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import app.di.AppConstants;
import app.presenter.base.BasePresenter;

import io.reactivex.Single;

public class FeedbackPresenter extends BasePresenter {

    private Context context;
    private UserRepository repository;
    private final FeedbackView view;

    FeedbackPresenter(Context context, UserRepository repository, FeedbackView view) {
        Preconditions.checkNotNull(context, "  context");
        Preconditions.checkNotNull(repository, "  repository");
        this.repository = repository;
        this.context = context;
        this.view = view;
    }

    /**
     * Reads build constants and the app version when subscribed, and always succeeds.
     */
    private Single<DeviceInfo> deviceInfoSource() {
        return Single.create(emitter -> {
            final DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDevice(Build.DEVICE);
            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setAndroidVersion(Build.VERSION.RELEASE);
            deviceInfo.setAppVersion(AppConstants.appVersion);
            emitter.onSuccess(deviceInfo);
        });
    }

    private Single<Optional<String>> emailSource() {
        return Single.fromCallable(() -> {
            final String mail = WinkBannerHolder.getInstance().getBannerId();
            // Falls back to the stored user email when WinkBannerHolder has none. If both are absent
            // the result is an empty Optional.
            final String result = TextUtils.isEmpty(mail) ? AppPreferences.getUserEmail(context) : mail;
            return Optional.fromNullable(result);
        });
    }

    /**
     * The repository call runs inside map, so it happens on subscription, and any exception it
     * throws reaches SendObserver.onError.
     */
    private Single<Boolean> sendFeedbackRequest(String email, String body) {
        return Single.just(repository)
                .map(repository -> repository.sendFeedback(email, body));
    }

    /**
     * Unlike emailSource, this reads the holder as soon as the method is called, because
     * Single.just takes an already computed value. The banner title becomes the saved body.
     */
    private Single<Optional<String>> savedEmailSource() {
        return Single.just(Optional.fromNullable(WinkBannerHolder.getInstance().getBannerTitle()));
    }

    /**
     * An empty string fails this pattern, so an empty email also ends in showEmailError.
     */
    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void destroy() {
        // The Triple is ordered device info, email, body, which is why showFeedbackData receives
        // second, third, then first.
        executeSingleWith(Single.zip(
                deviceInfoSource(),
                emailSource(),
                savedEmailSource(),
                (info, email, body) -> new Triple<>(info, email.orNull(), body.orNull())
        ), new ActionMaybeObserver<>(data -> view.showFeedbackData(data.second, data.third, data.first)));
    }

    void submitFeedback(String email, String body) {
        if (!isValidEmail(email)) {
            view.showEmailError(email);
        } else {
            view.showProgress();
            executeSingleWith(sendFeedbackRequest(email, body), new SendObserver());
        }
    }

    /**
     * A false result and an error both end with hideProgress followed by showError.
     */
    private class SendObserver extends LoggingMaybeObserver<Boolean> {
        @Override
        public void onSuccess(Boolean sent) {
            view.hideProgress();
            if (sent) {
                view.onFeedbackSent();
            } else {
                view.showError();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.hideProgress();
            view.showError();
        }
    }
}
