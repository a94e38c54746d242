/*
 * Reads and flips the device's send-log flag. resume fetches the current device config by render
 * name; toggleLogging fetches it again and then forces a config with the opposite flag. Both
 * results go to LoggingCallback, which caches the config and updates the view, while on error the
 * view shows the state of the last cached config.
 */
package app.ui.logging;

import android.content.Context;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Optional;

import app.presenter.base.BasePresenter;

import io.reactivex.Single;

public class LoggingPresenterImpl extends BasePresenter implements LoggingPresenter {

    private final UserRepository repository;
    private final Context context;
    private final LoggingView view;
    /**
     * Last config received, kept so onError can redisplay the previous state.
     */
    private DeviceConfig config;

    public LoggingPresenterImpl(Context context, UserRepository repository, LoggingView view) {
        // Only the application context is kept, so a request still running does not hold on to the
        // activity.
        this.context = context.getApplicationContext();
        this.repository = repository;
        this.view = view;
    }

    private Single<Optional<DeviceConfig>> loadDeviceConfig() {
        // Optional wraps the result because a Single cannot emit null.
        return Single.just(repository)
                .map(r -> Optional.fromNullable(r.getDeviceConfig(AppPreferences.getRenderName(context))));
    }

    // Requests the opposite of the current send-log flag.
    private Single<Optional<DeviceConfig>> loadSendLogConfig() {
        return loadDeviceConfig()
                .map(opt -> {
                    String name = AppPreferences.getRenderName(context);
                    DeviceConfig c = opt.orNull();
                    // No current config counts as off, so sendLog becomes true; a config with
                    // sendLog true gives false.
                    boolean sendLog = c == null || !c.getSendLog();
                    return Optional.fromNullable(repository.getDeviceConfigForced(name, sendLog));
                });
    }

    @Override
    public void toggleLogging() {
        view.showProgress();
        executeSingleWith(loadSendLogConfig(), new LoggingCallback());
    }

    @Override
    public void resume() {
        super.resume();
        // Every resume reloads, so a change made elsewhere shows up when the screen returns.
        view.showProgress();
        executeSingleWith(loadDeviceConfig(), new LoggingCallback());
    }

    private class LoggingCallback extends LoggingMaybeObserver<Optional<DeviceConfig>> {
        @Override
        public void onSuccess(Optional<DeviceConfig> config) {
            super.onSuccess(config);
            LoggingPresenterImpl.this.config = config.orNull();
            // A missing config is shown as disabled.
            LoggingPresenterImpl.this.view.setLoggingEnabled(LoggingPresenterImpl.this.config != null
                    && LoggingPresenterImpl.this.config.getSendLog());
            LoggingPresenterImpl.this.view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The cached config is left untouched, so the button and hint keep their previous
            // state.
            LoggingPresenterImpl.this.view.setLoggingEnabled(LoggingPresenterImpl.this.config != null
                    && LoggingPresenterImpl.this.config.getSendLog());
            LoggingPresenterImpl.this.view.hideProgress();
            LoggingPresenterImpl.this.view.showError();
        }
    }
}
