/*
 * Callbacks that MsisdnPresenter uses to show loading, report a failed lookup or deliver the
 * number.
 */
package auth.msisdn;

import com.galbero.tv.base.data.model.bradbury.Msisdn;

import app.presenter.PresenterView;

public interface MsisdnView extends PresenterView {
	void showLoading();

	void showError();

	void onMsisdnReceived(Msisdn msisdn);
}
