/*
 * Fetches an Msisdn from the repository and tells a MsisdnView whether it holds a number.
 * initialize shows the loader and subscribes to a deferred requestMsisdn call. A non-empty number
 * goes to onMsisdnReceived; an empty number or an error goes to showError.
 */
package auth.msisdn;

import android.text.TextUtils;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Preconditions;

import app.presenter.base.BasePresenter;
import io.reactivex.Single;

public class MsisdnPresenter extends BasePresenter {
	private final MsisdnView view;
	private final UserRepository repository;

	MsisdnPresenter(UserRepository commonRepository, MsisdnView view) {
		// Both arguments must be non-null; otherwise checkNotNull throws a NullPointerException
		// that names the argument.
		this.repository = Preconditions.checkNotNull(commonRepository, "commonRepository");
		this.view = Preconditions.checkNotNull(view, "view");
	}

	public void initialize() {
		view.showLoading();

		executeSingleWith(buildMsisdnRequest(), new MsisdnCallback());
	}

	private Single<Msisdn> buildMsisdnRequest() {
		return Single.just(repository)
			.map(UserRepository::requestMsisdn);
	}

	private final class MsisdnCallback extends LoggingMaybeObserver<Msisdn> {

		@Override
		public void onSuccess(Msisdn msisdn) {
			if (!TextUtils.isEmpty(msisdn.getMsisdn())) {
				view.onMsisdnReceived(msisdn);
			} else {
				view.showError();
			}
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);

			view.showError();
		}
	}
}
