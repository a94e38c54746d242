/*
 * Runs the connect flow for a "connect" popup. It finds the service matching the popup, loads that
 * service's indent and maps the response onto CancelPopupView calls. connect shows the loader,
 * builds the request with createConnectRequest and subscribes a ConnectSubscriber that keeps the
 * popup so showIndent can receive it.
 */
package app.tv.android.main.ui.screen.cancelpopup;

import androidx.core.util.Pair;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.PopupScreenFilter;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.presenter.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public class CancelPopupPresenterImpl extends BasePresenter implements CancelPopupPresenter {

    private IndentRepository repository;
    private CancelPopupView view;

    CancelPopupPresenterImpl(IndentRepository repository, CancelPopupView view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * Cancelling navigates back, which in CancelPopupDialog closes the dialog.
     */
    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        view.onNavigateBack();
    }

    @Override
    public void connect(PopupScreen popup, List<ServiceItem> services) {
        // Only "connect" popups are accepted; CancelPopupDialog calls this only from its "connect"
        // case.
        if (!"connect".equals(popup.getType())) {
            throw new IllegalArgumentException("PopupScreen type is not connect");
        }
        view.showLoading();
        Observable<Pair<Integer, ResponseApp<Indent>>> source = createConnectRequest(popup, services);
        executeObservable(source, new ConnectSubscriber(popup));
    }

    private Observable<Pair<Integer, ResponseApp<Indent>>> createConnectRequest(PopupScreen popup, List<ServiceItem> services) {
        // A one-item chain that goes from popup to matching service, to its id, to the
        // repository's indent request, which emits the request id paired with the response. If a
        // map step yields null, RxJava fails the stream and onError shows the empty state.
        return Observable.just(popup)
                .map(p -> PopupScreenFilter.findMatchingService(p, services))
                .map(ServiceItem::getId)
                .flatMap(id -> PopupScreenFilter.loadInputIndent(repository, id));
    }

    @Override
    public void purchaseService(int requestId) {
    }

    private final class ConnectSubscriber extends LoggingObserver<Pair<Integer, ResponseApp<Indent>>> {

        private PopupScreen popup;

        ConnectSubscriber(PopupScreen popup) {
            this.popup = popup;
        }

        @Override
        public void onNext(Pair<Integer, ResponseApp<Indent>> pair2) {
            view.showContent();
            int requestId = pair2.first;
            ResponseApp<Indent> response = pair2.second;

            Indent indent = response.getResult();
            com.galbero.tv.base.data.model.app.Error error = response.getError();
            Exception ex = response.getException();
            // The checks run in order, so an active indent wins over everything else and an error
            // body wins over an exception. For example, a response with no indent but both an
            // error and an exception goes to onPurchaseError.
            if (indent != null && indent.isStatusOn()) {
                view.showIndent(popup, indent);
            } else if (indent != null && (indent.isStatusProcessing() || indent.isStatusAlert())) {
                view.showAlert(indent.getErrorMessage(), indent.getConnectButtonTitle(), indent.getId());
            } else if (indent != null && indent.isStatusSuspend()) {
                view.showSuspendMessage(indent.getErrorMessage());
            } else if (error != null) {
                view.onPurchaseError(requestId, error);
            } else if (ex != null) {
                view.showError(requestId, ex);
            } else {
                view.showEmpty();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showEmpty();
        }
    }
}
