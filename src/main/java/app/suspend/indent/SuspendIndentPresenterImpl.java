/*
 * Runs the suspend request for one indent. It reloads the indent by its service id. If that copy
 * is already on, it reports success after a short delay; otherwise it calls getIndentResponse and
 * turns the response into a status code plus indent. IndentResultObserver then routes the result
 * to onSuspended, showStatus or showError. Results are delivered on the Android main thread.
 */
package app.suspend.indent;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.presenter.base.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SuspendIndentPresenterImpl extends BasePresenter implements SuspendPresenter {
    private SuspendIndentView view;
    private Indent indent;
    private IndentRepository dataManager;

    public SuspendIndentPresenterImpl(SuspendIndentView view, Indent indent, IndentRepository dataManager) {
        this.view = view;
        this.indent = indent;
        this.dataManager = dataManager;
    }

    @Override
    public void suspend() {
        view.showLoading();
        // view.showContent is passed as the third argument to executeObservableDisposable.
        executeObservableDisposable(
                loadIndent(),
                new IndentResultObserver(),
                () -> view.showContent()
        );
    }

    private Observable<IndentResult> loadIndent() {
        return Observable.just(indent)
                .map(Indent::getServiceId)
                .map(dataManager::getIndentById)
                .flatMap(indent -> indent.isStatusOn() ? Observable.just(successResult(indent)).delay(500, TimeUnit.MILLISECONDS) : suspendIndent(indent))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private IndentResult successResult(Indent indent) {
        // Code 0 means success everywhere in this class.
        return new IndentResult(0, indent);
    }

    private Observable<IndentResult> suspendIndent(Indent indent) {
        return Observable.just(indent)
                .map(Indent::getServiceId)
                .map(dataManager::getIndentResponse)
                .map(this::errorResult);
    }

    private IndentResult errorResult(ResponseApp<Indent> indentResponseApp) {
        if (indentResponseApp.isSuccessful())
            return new IndentResult(0, indentResponseApp.getResult());
        else {
            com.galbero.tv.base.data.model.app.Error error = indentResponseApp.getError();
            // A failed response without an error body maps to -1, which the view handles as a
            // generic error.
            int errorCode = error != null ? error.getStatusCode() : -1;
            return new IndentResult(errorCode, null);
        }
    }

    private final class IndentResultObserver extends LoggingObserver<IndentResult> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Thrown errors, for example from the repository, become code -1.
            view.showError(-1);
        }

        @Override
        public void onNext(IndentResult indentResult) {
            Indent indent = indentResult.indent;
            int errorCode = indentResult.statusCode;

            // Code 0 with an indent that is on counts as success. Code 0 with a null or not-on
            // indent shows that status instead, and any other code goes to showError.
            if (errorCode == 0) {
                if (indent != null && indent.isStatusOn())
                    view.onSuspended(indent);
                else
                    view.showStatus(indent);
            } else
                view.showError(errorCode);
        }
    }

    /**
     * Pairs a status code, with 0 meaning success, and an indent that is null on failure.
     */
    private static class IndentResult {
        private final int statusCode;
        private final Indent indent;

        IndentResult(int statusCode, Indent indent) {
            this.statusCode = statusCode;
            this.indent = indent;
        }
    }
}
