/*
 * Resolves a welcome screen's service code through the repository and sends the user to one of
 * three destinations depending on the reply. Each resume starts a fresh request with a fresh
 * ResultSubscriber, and the request is cut off five seconds after subscription. The subscriber
 * logs purchase analytics on an HTTP 200 success and maps failure codes and errors to the view's
 * open methods. It falls back to openWithTitle when no reply came at all.
 */
package app.ui.welcome;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import io.reactivex.Observable;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public class WelcomePresenter extends BasePresenter implements WelcomeContract {

    private final WelcomeView view;
    private final IndentRepository service;
    private final WelcomeScreen screen;

    WelcomePresenter(WelcomeView view, IndentRepository service, WelcomeScreen screen) {
        this.view = view;
        this.service = service;
        this.screen = screen;
    }

    /**
     * takeUntil completes the stream once the five-second timer fires, so a late reply is ignored;
     * each reply before that reaches onNext.
     */
    private Observable<ResponseApp<Indent>> fetchService() {
        return Observable.just(screen)
                .map(WelcomeScreen::getServiceCode)
                .flatMap(service::observeIndentResponse)
                .takeUntil(Observable.timer(5L, TimeUnit.SECONDS));
    }

    @Override
    public void resume() {
        super.resume();
        executeObservable(fetchService(), new ResultSubscriber(screen));
    }

    private final class ResultSubscriber extends LoggingObserver<ResponseApp<Indent>> {

        /**
         * Set by the first reply; onComplete reads it to tell a timeout from a normal completion
         * after a reply.
         */
        private boolean responded;
        private final WelcomeScreen welcomeScreen;

        ResultSubscriber(WelcomeScreen welcomeScreen) {
            this.welcomeScreen = welcomeScreen;
        }

        @Override
        public void onNext(ResponseApp<Indent> app) {
            responded = true;
            if (app.isSuccessful()) {
                Indent indent = app.getResult();
                int status = app.getStatusCode();
                // Analytics fire only for HTTP 200; a successful reply with, say, 201 still opens
                // the title but sends no events.
                if (status == HttpURLConnection.HTTP_OK) {
                    AnalyticsTracker.sendSubscriptionEvent(AppContainer.getContext(),
                            welcomeScreen.getTitle(),
                            indent.isTrial(),
                            null);
                    AnalyticsTracker.sendPurchaseFromStartScreen(AppContainer.getContext(),
                            welcomeScreen.getTitle());
                }
                view.openWithTitle(indent.getTitle(), true);
            } else {
                int statusCode = app.getStatusCode();
                // For example, 401 and 404 open home with the link, 500 opens the fallback with
                // it, and 409 opens with no title but with the link. Any other code, such as 403,
                // opens home without the link.
                switch (statusCode) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        view.openHome(true);
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        view.openFallback(true);
                        break;
                    case HttpURLConnection.HTTP_CONFLICT:
                        view.openWithTitle(null, true);
                        break;
                    default:
                        view.openHome(false);
                }
            }
        }

        @Override
        public void onComplete() {
            // Timed out before any response arrived
            if (!responded) {
                view.openWithTitle(null, false);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Errors never carry the deep link: network failures go to the fallback and every
            // other error goes home.
            if (DeviceUtils.isNetworkError(e)) {
                view.openFallback(false);
            } else {
                view.openHome(false);
            }
        }
    }

}
