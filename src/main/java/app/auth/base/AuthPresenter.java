/*
 * Holds the auth flow that login presenters share, up to the point where the view is updated. A
 * subclass builds a Single of a user-info response paired with an optional message and runs
 * onAuthResult on success. It then runs refreshAppResponse and subscribes an AuthCallback. The
 * callback clears the requesting flag and picks exactly one branch: gift, user info received,
 * error, exception or empty. It then always calls showContent. The view and both repositories are
 * fixed at construction, and the app data store is looked up from the AppContainer registry.
 */
package app.auth.base;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.presenter.base.BasePresenter;

import com.galbero.logger.LogManager;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.YandexMetricaHelper;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Preconditions;

import app.di.AppContainer;
import app.auth.sms.AuthView;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AuthPresenter extends BasePresenter {

    /**
     * AuthCallback clears this flag on both success and failure, and it is protected so subclasses
     * can read or set it.
     */
    protected AtomicBoolean requesting = new AtomicBoolean(false);

    private final UserRepository dataSource;
    private final IndentRepository repositories;
    private AuthView view;
    private final AppDataStore authService;


    protected AuthPresenter(AuthView view,
                            UserRepository dataSource,
                            IndentRepository repositories
    ) {
        this.view = Preconditions.checkNotNull(view, " view ");
        this.dataSource = Preconditions.checkNotNull(dataSource, " dataSource ");
        this.repositories = Preconditions.checkNotNull(repositories, " serviceRepositories ");
        // Looked up from the global registry when the presenter is built, so a RepositoryProvider
        // must be registered by then.
        this.authService = AppContainer.getRegistry().get(RepositoryProvider.class)
                .getRepository();
    }

    private static final String TAG = BradburyLogger.makeLogTag(AuthPresenter.class);

    private void requestFavorites() {
        ServiceIntents.requestFavorites();
    }

    /**
     * toMinutes truncates, so this is true only after two full minutes. For example, 119,999 ms
     * gives 1 minute (false) and 120,000 ms gives 2 (true). A missing or unreadable date gives
     * false.
     */
    private boolean isRegisteredLongAgo(@NonNull UserInfo userInfo) {
        Date registered = userInfo.getRegisteredDate();
        long minutes = registered == null ? 0 : TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - registered.getTime());
        return minutes > 1;
    }

    protected UserRepository getDataSource() {
        return dataSource;
    }

    /**
     * An inner class, so it updates this presenter's view and requesting flag. The tag is passed
     * on to showError unchanged and may be null.
     */
    public class AuthCallback extends LoggingMaybeObserver<Pair<ResponseApp<UserInfo>, Message>> {

        private final String tag;

        public AuthCallback(String tag) {
            super();
            this.tag = tag;
        }

        @Override
        public void onSuccess(@NonNull Pair<ResponseApp<UserInfo>, Message> value) {
            requesting.set(false);
            final ResponseApp<UserInfo> appResponse = value.first;
            final Message message = value.second;
            // A null response leaves all three values null, which falls through to showEmpty.
            final UserInfo userInfo = appResponse == null ? null : appResponse.getResult();
            final Error error = appResponse == null ? null : appResponse.getError();
            final Exception exception = appResponse == null ? null : appResponse.getException();
            BradburyLogger.logDebug(TAG, error == null ? " null " : error.toString());

            // A user result takes precedence over an error, and an error over an exception, even
            // when the response carries more than one of them.
            if (userInfo != null) {
                CrashReporter.setUserId(userInfo.getIID());
                // Shows the gift only for a message whose type is not "upgrade_app". An
                // "upgrade_app" message, or no message at all, takes the normal login path.
                if (message != null
                        && !"upgrade_app".equals(message.getType())) {
                    view.showGift(userInfo, message);
                } else {
                    Context context = AppContainer.getContext();
                    AnalyticsTracker.sendSmsLoginCodeConfirmed(context);
                    // By the truncated-minutes rule in isRegisteredLongAgo, an account registered
                    // 90 seconds ago keeps the keyboard and one registered three minutes ago hides
                    // it.
                    if (isRegisteredLongAgo(userInfo)) {
                        view.hideKeyboard();
                    }
                    ServiceIntents.updateUserDevices(context);
                    String deviceId = AppPreferences.getRenderName(context);
                    // Device configuration is requested only when a render name has been stored.
                    if (deviceId != null) {
                        ServiceIntents.getConfigDevice(context, deviceId);
                    }
                    requestFavorites();
                    ServiceIntents.refreshPushToken();
                    view.onUserInfoReceived(userInfo);
                }
            } else if (error != null) {
                view.showError(tag, error, null);
            } else if (exception != null) {
                view.showError(tag, null, exception);
                // Only the exception branch makes the view non-cancelable.
                view.setCancelable(false);
            } else {
                view.showEmpty();
            }

            // Runs after every branch, so the loading state ends whatever the outcome.
            view.showContent();
        }

        @Override
        public void onError(Throwable e) {
            // After the base observer handles the failure, any stream error is shown the same way
            // as an empty response.
            super.onError(e);
            requesting.set(false);
            view.showEmpty();
            view.showContent();
        }
    }

    /**
     * Does nothing when the response or its result is null. Otherwise it tags analytics and saves
     * the user to preferences, then starts loads from the repositories and the data store. Their
     * return values are not used here.
     */
    protected void onAuthResult(Pair<ResponseApp<UserInfo>, Message> data) {
        ResponseApp<UserInfo> info = data.first;
        UserInfo userInfo = info == null ? null : info.getResult();
        if (userInfo != null) {

            Context context = AppContainer.getContext();
            YandexMetricaHelper.setUserProfileId(userInfo.getIID());
            AppPreferences.saveUserInfo(context, userInfo);
            LogManager.installExtras(context);

            repositories.getServicesCached();
            repositories.getIndents();
            authService.getUserVodPositions(userInfo);
        }
    }

    /**
     * Keeps the message but swaps in a fresh response from refreshUserInfo. If that fresh response
     * has no result, AuthCallback shows an error or the empty state instead of logging in. Input
     * without user info is returned unchanged.
     */
    protected Pair<ResponseApp<UserInfo>, Message> refreshAppResponse(Pair<ResponseApp<UserInfo>, Message> value) {
        ResponseApp<UserInfo> response = value.first;
        UserInfo userInfo = response == null ? null : response.getResult();
        if (userInfo != null) {
            response = dataSource.refreshUserInfo();
            return new Pair<>(response, value.second);
        }
        return value;
    }
}
