/*
 * Shows a full-screen spinner while MsisdnPresenter looks up the number, then calls the host
 * activity's showAuthStart with the Msisdn or with null. onActivityCreated checks that the
 * activity implements AuthView, keeps it and builds the presenter, which onResume then resumes and
 * initializes. showContent, hideError and showEmpty do nothing here.
 */
package auth.msisdn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.ui.activity.authbase.AuthView;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.di.AppContainer;
import app.ui.fragments.LoaderFragment;

public class MsisdnSpinnerFragment extends LoaderFragment implements
	MsisdnView {
	private MsisdnPresenter presenter;
	private AuthView authEntryPoint;

	public static MsisdnSpinnerFragment newInstance() {
		return new MsisdnSpinnerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.fragment_fullscreen_spinner, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.pause();
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		androidx.fragment.app.FragmentActivity activity = getActivity();
		// A host that is not an AuthView fails here, before any presenter exists.
		if (!(activity instanceof AuthView)) {
			throw new IllegalArgumentException(" Activity must implement OnAuthEntryPoint");
		}
		authEntryPoint = (AuthView) activity;
		// The presenter is created in onActivityCreated, so onPause and onResume depend on
		// onActivityCreated having run first.
		presenter = new MsisdnPresenter(RepositoryProvider.getBaseRepository(activity), this);
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.resume();
		// Each onResume resumes the presenter and then starts a new lookup.
		presenter.initialize();
	}

	@Override
	public void showContent() {
		//stub
	}

	@Override
	public void hideError() {
		//stub
	}

	@Override
	public void showEmpty() {
		//stub
	}

	@Override
	public void showError() {
		// On failure, sends the phone-number-entry analytics event, then opens the start screen
		// with no Msisdn.
		AnalyticsTracker.sendPhoneNumberEntry(AppContainer.getContext());

		authEntryPoint.showAuthStart(null);
	}

	@Override
	public void onMsisdnReceived(Msisdn msisdn) {
		authEntryPoint.showAuthStart(msisdn);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public void showLoading() {
		// Shows the loader with a null argument.
		showLoader(null);
	}

	@Override
	public String getToolbarTitle() {
		return "";
	}
}
