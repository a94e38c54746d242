/*
 * Base presenter for a purchase screen that holds the view and, by default, cancels by navigating
 * back. Its BuyResponseSubscriber turns a (status, response) pair from a purchase request into
 * exactly one view outcome, and subclasses choose how a service error is shown.
 */
package f.b.a.d.buy;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Preconditions;

import app.presenter.base.BasePresenter;

import androidx.core.util.Pair;

public abstract class BuyPresenter extends BasePresenter implements Cancellable {

    /**
     * Never null; the constructor rejects null with a NullPointerException.
     */
    private final BuyView          view;

    protected BuyPresenter(BuyView view) {
        this.view = Preconditions.checkNotNull( view, "view");
    }

    @Override
    public void cancel(boolean processPopup) {
        view.onNavigateBack();
    }


    @Override
    public void destroy() {
       throw new UnsupportedOperationException(" Unknown this is operation ");
    }

    protected abstract void onServiceError(int status, Error error);

    /**
     * Inner, non-static class, so it reaches the enclosing presenter's view and its
     * onServiceError.
     */
    public abstract class BuyResponseSubscriber extends LoggingObserver<Pair<Integer,ResponseApp<Indent>>> {

        @Override
        public void onNext(Pair<Integer,ResponseApp<Indent>> pair) {
            // Content is shown first, so the loader is hidden whatever branch follows.
            BuyPresenter.this.view.showContent();
            final int status = pair.first;
            final ResponseApp<Indent> data = pair.second;
            final Indent result = data.getResult();
            Error serviceError = data.getError();
            Exception exception = data.getException();
            // Checked in this order: status on, then processing or alert, then suspend, then
            // service error, then exception, then empty. For example, a null result with both an
            // error and an exception calls onServiceError only.
            if (result != null && result.isStatusOn()) {
                view.showPurchaseResult( result);
            }
            else if( result != null && (result.isStatusProcessing() || result.isStatusAlert())) {
                view.showAlert(result.getErrorMessage(), result.getConnectButtonTitle(), result.getId());
            } else if( result != null && result.isStatusSuspend()) {
                view.showSuspendMessage(result.getErrorMessage());
            } else if( serviceError != null ) {
                onServiceError( status, serviceError);
            }
            else if( exception != null ) {
                view.showError( status, exception);
            }
            else view.showEmpty();
        }

        @Override
        public void onError(Throwable e) {
            // After the superclass logging, a failed request is shown as empty content.
            super.onError(e);
            view.showEmpty();
        }
    }


}
