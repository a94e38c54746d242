/*
 * Connects a promo by id through the repository and maps the outcome onto LanviTecView calls.
 * connectPromo checks connectivity first, then shows the loader and runs fetchPromo through
 * BasePresenter. ConnectSubscriber restores the content view and picks success, conflict, service
 * or network feedback from the response or error.
 */
package app.ui.lanvitec;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import io.reactivex.Observable;

import java.net.HttpURLConnection;

public class LanviTecInteractor extends BasePresenter implements LanviTecPresenter {

    private LanviTecView view;
    private IndentRepository service;

    LanviTecInteractor(LanviTecView view, IndentRepository service) {
        this.view = view;
        this.service = service;
    }

    /**
     * The repository call runs inside map when the Observable is subscribed, not when it is built;
     * an exception it throws reaches ConnectSubscriber.onError.
     */
    private Observable<ResponseApp<ServiceItem>> fetchPromo(int id) {
        return Observable.just(id)
                .map(service::getServiceResponse);
    }

    @Override
    public void connectPromo(int id) {
        // When offline, no request is made and the loader is never shown; the view gets a network
        // error without the link.
        if (!DeviceUtils.isNetworkAvailable(AppContainer.getContext())) {
            view.showNetworkError(false);
        } else {
            view.showLoading();
            executeObservableDisposable(fetchPromo(id),
                    new ConnectSubscriber(),
                    () -> view.showContent());
        }
    }

    private class ConnectSubscriber extends LoggingObserver<ResponseApp<ServiceItem>> {
        @Override
        public void onNext(ResponseApp<ServiceItem> app) {
            view.showContent();
            if (app.isSuccessful()) {
                view.showConnected(true);
            } else {
                // A failed response with no error object yields -1 and falls to the default
                // branch. For example, 404 shows a service error with the link, 500 a network
                // error with the link, and 409 reports connected without trial.
                int code = app.getError() == null ? -1 : app.getError().getStatusCode();
                switch (code) {
                    case HttpURLConnection.HTTP_CONFLICT:
                        view.showConnected(false);
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        view.showServiceError(true);
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        view.showNetworkError(true);
                        break;
                    default:
                        view.showServiceError(false);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            view.showContent();
            if (DeviceUtils.isNetworkError(throwable)) {
                view.showNetworkError(false);
            } else {
                view.showServiceError(false);
            }
        }
    }
}
