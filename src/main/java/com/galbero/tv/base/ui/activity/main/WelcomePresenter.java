/*
 * Loads welcome screens from UserRepository and passes them, with the command given at
 * construction, to WelcomeView. destroy() starts the load, and resume() calls it until one load
 * reaches onSuccess.
 */
package com.galbero.tv.base.ui.activity.main;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;

import app.presenter.base.BasePresenter;

import io.reactivex.Single;

public class WelcomePresenter extends BasePresenter {
    private final UserRepository commonRepository;

    private WelcomeView view;

    private Command command;

    /**
     * Set only in onSuccess, so an error keeps it false and the next resume retries.
     */
    private boolean welcomeLoaded = false;

    public WelcomePresenter(UserRepository userRepository, WelcomeView welcomeView, Command command) {
        this.commonRepository = userRepository;
        this.view = welcomeView;
        this.command = command;
    }

    private Single<ResponseArrayApp<WelcomeScreen>> loadWelcomeScreens() {
        return Single.just(commonRepository).map(UserRepository::getWelcomeScreens);
    }

    @Override
    public void resume() {
        super.resume();
        if (!welcomeLoaded) {
            destroy();
        }
    }

    @Override
    public void destroy() {
        executeSingleWith(loadWelcomeScreens(), new WelcomeSubscriber());
    }

    private final class WelcomeSubscriber extends LoggingMaybeObserver<ResponseArrayApp<WelcomeScreen>> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showWelcomeError(e, command);
        }

        @Override
        public void onSuccess(ResponseArrayApp<WelcomeScreen> value) {
            // Three outcomes: a successful result list, an exception sent as an error, or neither,
            // sent as a null list.
            if (value.isSuccessful()) {
                view.showWelcomeScreens(value.getResult(), command);
            } else if (value.isException()) {
                view.showWelcomeError(value.getException(), command);
            } else {
                view.showWelcomeScreens(null, command);
            }
            welcomeLoaded = true;
        }
    }
}
