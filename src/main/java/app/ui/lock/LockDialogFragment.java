/*
 * A screen that asks the user to confirm a lock and reports the result to its host activity.
 * onActivityCreated checks that the activity implements LockDialogHost and creates a LockPresenter
 * with the base repository. The lock button calls the presenter. The presenter answers through
 * showLoading, showUnlocked or showLockError, and the last two are passed on to the host. The
 * cancel button goes straight to the host's onDismissed.
 */
package app.ui.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.di.AppContainer;
import app.dialog.SmartTvFeatureCallbacks;
import app.ui.fragments.LoaderFragment;

import com.galbero.tv.base.util.repository.RepositoryProvider;

public class LockDialogFragment extends LoaderFragment implements LockView {

    /**
     * Host contract: the activity hears whether locking succeeded, plus the shared feature
     * callbacks used for dismissal.
     */
    public interface LockDialogHost extends SmartTvFeatureCallbacks {

        void onLockAccepted();
        void onLockRejected();
    }

    private View contentView;
    private LockDialogHost host;
    private LockController lockController;


    private void bindViews(View view) {

        contentView = view.findViewById(ViewIds.confirm_content);

        view.findViewById(ViewIds.btn_lock).setOnClickListener(this::onLockClick);
        view.findViewById(ViewIds.btn_cancel).setOnClickListener(this::onCancelClick);

    }

    public static LockDialogFragment newInstance() {

        return new LockDialogFragment();
    }

    private void onCancelClick(View view) {
        disableClicksBriefly(view);
        host.onDismissed();
    }

    private void onLockClick(View view) {

        disableClicksBriefly(view);
        lockController.lock();
    }

    /**
     * Turns clicks off for 500 milliseconds so a quick double tap cannot fire the action twice.
     * The re-enable is posted to the same view.
     */
    private void disableClicksBriefly(View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), 500);
    }

    @Override
    public void showUnlocked() {

        host.onLockAccepted();
    }

    /**
     * The presenter is paused before super.onPause and resumed after super.onResume.
     */
    @Override
    public void onPause() {

        lockController.pause();
        super.onPause();
    }

    /**
     * The presenter is created here, not in onCreate, so lock, pause and resume depend on this
     * having run first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();

        if (!(activity instanceof LockDialogHost)) {
            throw new IllegalStateException("Activity must implement OnLockAccess");
        }
        host = (LockDialogHost) activity;

        lockController = new LockPresenter(this, RepositoryProvider.getBaseRepository(AppContainer.getContext()));
    }

    @Override
    public void onResume() {

        super.onResume();
        lockController.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }

    /**
     * The loader covers only the confirm content. hideLoading is empty, so showContent is what
     * removes it.
     */
    @Override
    public void	showContent() {

        hideLoader(contentView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public void	showLoading() {

        showLoader(contentView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.dialog_lock_access, container, false);
    }

    @Override
    public void showLockError() {

        host.onLockRejected();
    }

    @Override
    public String getToolbarTitle() {

        return "";
    }

    @Override
    public void showEmpty() {}

    @Override
    public void hideLoading() {}
}
