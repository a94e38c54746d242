/*
 * Reacts to a confirm press on message screens by running a repository call through the base
 * presenter's completable executor. The fragment owns it and drives its pause and resume.
 */
package app.auth.confirm;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.google.common.base.Preconditions;

import app.presenter.Presenter;
import app.presenter.base.BasePresenter;
import io.reactivex.Completable;
import io.reactivex.Single;

public class AuthConfirmPresenter extends BasePresenter implements Presenter {

    private final UserRepository commonRepository;

    AuthConfirmPresenter(final UserRepository repository) {
        // A null repository fails here at construction rather than later inside the stream.
        commonRepository = Preconditions.checkNotNull(repository, "ICommonRepository");
    }

    public void onMessageEvent(final int type, final Message message) {
        // Only the message screens (types 0 and 7) trigger a sync
        if (type != 0 && type != 7) {
            return;
        }
        if (message != null) {
            executeCompletable(createMessageObservable());
        }
    }

    private Completable createMessageObservable() {
        // The stream calls isAuthorized on the repository and drops the result, so it only signals
        // completion once that call has returned.
        return Single.just(commonRepository)
                .map(UserRepository::isAuthorized)
                .ignoreElement();
    }
}
