/*
 * Runs the age-confirmation request against the repository and reports the result to the view.
 * confirm shows the loader, then runs a Single wrapping IndentRepository.confirmAge through
 * BasePresenter's executeSingleWith. ConfirmCallback restores the content on every outcome, then
 * calls onConfirmed for true, or onConfirmError for false or a thrown error.
 */
package app.ui.confirmage;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Preconditions;

import app.presenter.base.BasePresenter;

import io.reactivex.Single;

public class ConfirmAgePresenterImpl extends BasePresenter implements ConfirmAgePresenter {

    private IndentRepository serviceRepository;
    private ConfirmAgeView view;

    public ConfirmAgePresenterImpl(IndentRepository repository, ConfirmAgeView view) {
        Preconditions.checkNotNull(repository, " serviceRepository ");
        Preconditions.checkNotNull(view, " view ");
        this.serviceRepository = repository;
        this.view = view;
    }


    private Single<Boolean> buildConfirmAgeRequest(){
        // Wrapping the repository in Single.just defers confirmAge until executeSingleWith
        // subscribes, instead of calling it while the request is built.
        return Single.just(serviceRepository).map(IndentRepository::confirmAge);
    }


    @Override
    public void confirm() {
        view.showLoading();
        executeSingleWith(buildConfirmAgeRequest(), new ConfirmCallback());
    }

    private class ConfirmCallback extends LoggingMaybeObserver<Boolean> {
        @Override
        public void onSuccess(Boolean is18) {
            super.onSuccess(is18);
            view.showContent();
            // A false result is turned into an IllegalArgumentException, so the fragment handles a
            // refusal the same way as a failed request.
            if (is18){
                view.onConfirmed();
            }else{
                view.onConfirmError(new IllegalArgumentException("confirm result is false"));
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showContent();
            view.onConfirmError(e);
        }
    }
}
