/*
 * Base fragment that logs each lifecycle callback with the class name and an optional id supplied
 * by a subclass. On destroy it hands the fragment to LeakCanary's RefWatcher. It also gives
 * subclasses typed access to a hosting BaseActivity. This class only stores the cancelable flag.
 * The helpers that need the activity return null or false, instead of failing, when the host is
 * not a BaseActivity or the fragment is detached.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.SnackbarUtils;

import app.core.BaseApplication;
import app.di.AppContainer;

import com.squareup.leakcanary.RefWatcher;

public abstract class BaseScreenFragment extends Fragment {
    private static final String TAG = BradburyLogger.makeLogTag(BaseScreenFragment.class);
    // False keeps the screen up on outside taps (AuthBaseActivity.onCloseDialogTable), as a dialog's cancelable flag does.
    private boolean cancelable = true;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * An empty or null log id drops the id part, so a fragment that doesn't override getLogId logs
     * just "method cls: Name".
     */
    private void logLifecycle(String method) {
        CharSequence logId = getLogId();

        if (TextUtils.isEmpty(logId)) {
            BradburyLogger.logDebug(TAG, method + " cls: " + getClass().getSimpleName());

        } else {
            BradburyLogger.logDebug(TAG,
                    method + " cls: " + getClass().getSimpleName() + " id: " + logId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
    }

    @Nullable
    protected BaseActivity getBaseActivity() {
        // getActivity gives null when the fragment is detached; instanceof is false for null, so
        // null is returned then as well.
        final androidx.fragment.app.FragmentActivity ctx = getActivity();

        BaseActivity baseActivity = null;
        if (ctx instanceof BaseActivity) {
            baseActivity = (BaseActivity) ctx;
        }
        return baseActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("onActivityCreated");
    }

    /**
     * Subclasses override this to tag log lines; returning "42" makes onResume log "onResume cls:
     * Name id: 42".
     */
    protected CharSequence getLogId() {
        return "";
    }

    /**
     * True only for a BaseActivity host whose isPhone returns false.
     */
    public boolean isActivityUsable() {
        final BaseActivity baseActivity = getBaseActivity();
        return baseActivity != null && !baseActivity.isPhone();
    }

    /**
     * True only for a BaseActivity host whose isDoubleClick returns true.
     */
    public boolean isActivityReady() {
        final BaseActivity baseActivity = getBaseActivity();
        return baseActivity != null && baseActivity.isDoubleClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("onPlayerStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onViewCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher can be null, and then nothing is watched; when it is present it receives
        // this fragment after super.onDestroy has run.
        final RefWatcher refWatcher =
                BaseApplication.getRefWatcher(AppContainer.getContext());

        if (refWatcher != null) {
            refWatcher.watch(this);
        }
        logLifecycle("onDestroy");
    }

    /**
     * Shows the general error snackbar only while both the view and a BaseActivity host exist, and
     * otherwise does nothing.
     */
    public void showLikeError() {
        final BaseActivity baseActivity = getBaseActivity();
        final View view = getView();

        if (view != null && baseActivity != null) {
            SnackbarUtils.showGeneralError(baseActivity, view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView");
    }
}
