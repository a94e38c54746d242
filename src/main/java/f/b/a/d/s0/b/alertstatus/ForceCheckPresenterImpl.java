/*
 * Looks up an indent on request and tells the view whether it may proceed. forceCheck shows the
 * loader, then subscribes the inner observer through BasePresenter's executeObservable to the
 * repository's optional-indent stream. Each emission is checked: an indent whose status is on or
 * pending off goes to view.showIndent. A missing indent, any other status, or an error only hides
 * the loader.
 */
package f.b.a.d.s0.b.alertstatus;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import app.presenter.base.BasePresenter;

public class ForceCheckPresenterImpl extends BasePresenter implements ForceCheckPresenter {

    private static final String TAG = BradburyLogger.makeLogTag(ForceCheckPresenterImpl.class);

    private final IndentRepository indentRepository;
    private final AlertStatusView view;

    public ForceCheckPresenterImpl(final IndentRepository serviceRepositories, final AlertStatusView view) {
        // Both arguments must be non-null; checkNotNull throws NullPointerException carrying the
        // given name.
        this.indentRepository = Preconditions.checkNotNull(serviceRepositories, "serviceRepositories");
        this.view = Preconditions.checkNotNull(view, "view");
    }

    @Override
    public void forceCheck(final int indentId) {
        view.showLoading();
        executeObservable(indentRepository.observeOptionalIndentById(indentId),
                new ForceCheckSubscriber());
    }

    private final class ForceCheckSubscriber extends LoggingObserver<Optional<Indent>> {
        @Override
        public void onNext(final Optional<Indent> indentOpt) {
            // An absent Optional becomes null here, which the check below sends to the showContent
            // branch.
            final Indent indent = indentOpt.orNull();
            BradburyLogger.logDebug(TAG, " ForceCheckIndentSubscriber indent: " + (indent == null ? "indent null!" : indent));
            // This branch does not call showContent, so the loader is left for the view's indent
            // handling.
            if (indent != null && (indent.isStatusOn() || indent.isStatusPendingOff())) {
                view.showIndent(indent);
            } else {
                view.showContent();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Lets the base observer log the error first, then hides the loader so the screen is
            // usable again.
            super.onError(e);
            view.showContent();
        }
    }
}
