package auth.manual;

import com.galbero.tv.base.data.model.app.Error;

import app.presenter.PresenterView;

/**
 * Callbacks that the SMS presenter uses on the manual phone screen: loading, keyboard state, the
 * sent result and three kinds of error.
 */
public interface AuthManualView extends PresenterView {

	void showLoading();

	void showError();

	void setKeyboardVisible(boolean visible);

	void onSmsSent(String phoneNumber);

	void showApiError(Error error);

	void showUnexpectedError(Throwable throwable);
}
