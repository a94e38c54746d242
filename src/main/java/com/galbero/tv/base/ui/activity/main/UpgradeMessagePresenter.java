/*
 * Looks for an upgrade message on every resume and shows it. The MSISDN flag in AppPreferences
 * picks the source: with it, the message stored under the cached user's UID; without it, the
 * general message. Only messages typed "upgrade_app" reach the view, and the view is told the
 * check is done on completion or on error.
 */
package com.galbero.tv.base.ui.activity.main;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import io.reactivex.Observable;

public class UpgradeMessagePresenter extends BasePresenter implements MainPresenter {
    private UpdateView view;
    private UserRepository commonRepository;

    public UpgradeMessagePresenter(UpdateView updateView, UserRepository userRepository) {
        this.view = updateView;
        this.commonRepository = userRepository;
    }

    private Observable<Optional<Message>> observeUserMessage() {
        // With no cached user, the filter drops the value, so the stream completes empty and only
        // onUpgradeCheckDone fires.
        return Observable.just(commonRepository)
                .map(repository -> Optional.fromNullable(repository.getCachedUserInfo()))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(UserInfo::getUID)
                .map(uid -> Optional.fromNullable(commonRepository.getMessageById(uid)));
    }

    private Observable<Message> observeUpgradeMessage() {
        // Emits at most one message, since each source emits at most one value.
        return Observable.just(AppContainer.getContext())
                .map(AppPreferences::hasMsisdn)
                .flatMap(this::observeMessageFor)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .filter(message -> "upgrade_app".equals(message.getType()));
    }

    private Observable<Optional<Message>> observeMessageFor(boolean hasSession) {
        return hasSession ? observeUserMessage() : observeUnauthorizedMessage();
    }

    private Observable<Optional<Message>> observeUnauthorizedMessage() {
        return Observable.just(commonRepository)
                .map(repostitory -> Optional.fromNullable(repostitory.getMessage()));
    }

    @Override
    public void resume() {
        super.resume();
        // Runs the check on every resume; there is no loaded flag here.
        destroy();
    }

    @Override
    public void destroy() {
        executeObservable(observeUpgradeMessage(), new UpgradeSubscriber());
    }

    private final class UpgradeSubscriber extends LoggingObserver<Message> {

        @Override
        public void onComplete() {
            UpgradeMessagePresenter.this.view.onUpgradeCheckDone();
        }

        @Override
        public void onNext(Message value) {
            UpgradeMessagePresenter.this.view.showMessage(value);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UpgradeMessagePresenter.this.view.onUpgradeCheckDone();
        }
    }
}
