/*
 * Requests an SMS code by running the repository's validateDevice call through the base presenter
 * and passing the outcome to an AuthManualView. requestSmsCode stores the number, shows the loader
 * and subscribes SmsCallback. SmsCallback then chooses the result: a successful response calls
 * onSmsSent, an API error calls showApiError, an exception calls showUnexpectedError, and any
 * other response calls showError.
 */
package auth.manual;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;

import app.presenter.base.BasePresenter;
import io.reactivex.Single;

public class SmsPresenterImpl extends BasePresenter implements SmsPresenter {
	/**
	 * Holds the number of the latest request; onSmsSent reports this value rather than anything
	 * read from the response.
	 */
	private String lastPhone;
	private UserRepository repository;
	private AuthManualView view;

	SmsPresenterImpl(UserRepository repository, AuthManualView view) {
		this.repository = repository;
		this.view = view;
	}

	public void initialize() {
		throw new UnsupportedOperationException(" class doesn't support initialize ");
	}

	@Override
	public void requestSmsCode(String phoneNumber) {
		this.lastPhone = phoneNumber;
		view.showLoading();

		executeSingleDisposable(
			buildSmsRequest(phoneNumber),
			new SmsCallback(),
			() -> {
				view.showContent();
				view.setKeyboardVisible(true);
			});
	}

	private Single<ResponseApp<Boolean>> buildSmsRequest(String phoneNumber) {
		// validateDevice runs inside map, so it runs only when the Single is subscribed, not when
		// the Single is built.
		return Single.just(repository)
			.map(repository -> repository.validateDevice(phoneNumber));
	}

	private class SmsCallback extends LoggingMaybeObserver<ResponseApp<Boolean>> {

		@Override
		public void onSuccess(ResponseApp<Boolean> responseApp) {
			super.onSuccess(responseApp);

			view.showContent();

			Error apiError = responseApp.getError();
			Exception exception = responseApp.getException();
			if (responseApp.isSuccessful()) {
				view.onSmsSent(lastPhone);
			} else if (apiError != null) {
				view.setKeyboardVisible(true);
				view.showApiError(apiError);
			} else if (exception != null) {
				view.setKeyboardVisible(false);
				view.showUnexpectedError(exception);
			} else {
				view.showError();
			}
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);

			view.showContent();
			view.showError();
			view.setKeyboardVisible(true);
		}
	}
}
