/*
 * Base fragment that pushes its two visibility flags to a BaseActivity host on every resume and
 * looks up the host's menu items. Without such a host, both helpers do nothing or return null.
 */
package app.ui.fragments;

import android.view.MenuItem;

import com.galbero.tv.base.ui.activity.base.BaseActivity;

/**
 * Refreshes the host's action bar every time onResume runs, using the two overridable flags.
 */
public class MenuScreenFragment extends BaseScreenFragment {

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    /**
     * Returns null when the host is not a BaseActivity.
     */
    protected MenuItem findMenuItem(int itemId) {
        final BaseActivity baseActivity = getBaseActivity();

        if (baseActivity == null) {
            return null;
        } else {
            return baseActivity.findMenuItem(itemId);
        }
    }

    /**
     * shouldShowActionBar drives the host's search visibility and shouldShowSearch its smart TV
     * visibility. Subclasses override the two flags, not this method.
     */
    @Deprecated
    protected void updateActionBar() {
        final BaseActivity activity = getBaseActivity();

        if (activity != null) {
            activity.setSearchVisible(shouldShowActionBar());
            activity.setSmartTvVisible(shouldShowSearch());
        }
    }

    protected boolean shouldShowActionBar() {
        return true;
    }

    protected boolean shouldShowSearch() {
        return false;
    }
}
