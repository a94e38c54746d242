/*
 * Calls skipRating() on the given fragment only when it is a RateAppDialogFragment; any other
 * fragment, or null, is ignored.
 */
package app.fragment.util;

import androidx.fragment.app.Fragment;

import app.ui.rating.RateAppDialogFragment;

public class FragmentDispatcher {

    public static void notifyContentFragment(Fragment fragment) {

        if (fragment instanceof RateAppDialogFragment) {
            ((RateAppDialogFragment) fragment).skipRating();
        }
    }
}
