/*
 * Turns the user's session state into a lock result. lock shows loading and runs loadLockState
 * through the base presenter's executeObservable. With a session the user info is refreshed and
 * the result is true; without one it is false. The observer maps true to showUnlocked, and false
 * or an error to showLockError.
 */
package app.ui.lock;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.presenter.base.BasePresenter;

import io.reactivex.Observable;

public class LockPresenter extends BasePresenter implements LockController {


    private final UserRepository repository;
    private final LockView view;


    public LockPresenter(LockView view, UserRepository repository) {

        this.view = view;
        this.repository = repository;
    }

    /**
     * A failed refresh is replaced by an empty response, so a logged-in user still gets true. The
     * refresh result itself is thrown away.
     */
    private Observable<Boolean> applyLockState(boolean isLoggedIn) {
        return isLoggedIn
                ? Observable.just(repository)
                .map(UserRepository::refreshUserInfo)
                .onErrorReturnItem(new ResponseApp<>())
                .map(info -> true)
                : Observable.just(false);

    }

    private Observable<Boolean> loadLockState() {
        return Observable.just(repository)
                .map(UserRepository::hasSession)
                .flatMap(this::applyLockState);
    }

    @Override
    public void lock() {

        view.showLoading();
        executeObservable(loadLockState(), new LockStateObserver());
    }

    private final class LockStateObserver extends LoggingObserver<Boolean> {

        @Override
        public void onNext(Boolean success) {

            if (success) {
                view.showUnlocked();
            } else {
                view.showLockError();
            }
        }

        /**
         * Errors from the session check itself, which the refresh fallback does not cover, also
         * end in showLockError after being logged by the parent observer.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showLockError();
        }
    }
}
