/*
 * Shows the terms of use text under a toolbar with a close icon and a share action that shares a
 * terms address. newInstance stores the optional address in the arguments, and onCreate copies it
 * into termsUrl. The toolbar's menu listener reads termsUrl when share is tapped and substitutes a
 * fixed default address if it is null or empty.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.NavigationUtils;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.tv.client.core.MenuRes;
import app.core.StringResources;
import app.core.StyleIds;
import app.core.ViewIds;
import app.di.AppContainer;

public class AuthTermsFragment extends LoaderFragment {
    /**
     * Null when no address was passed; on the first share tap it is replaced by the default and
     * kept.
     */
    private String termsUrl;

    public static AuthTermsFragment newInstance(@Nullable String buyUrl) {
        final AuthTermsFragment fragment = new AuthTermsFragment();

        // Without an address no arguments bundle is attached, so getArguments returns null later
        // and onCreate skips the read.
        if (buyUrl != null) {
            final Bundle args = new Bundle();
            // This key must match the one read back in onCreate.
            args.putString("AuthorizationTermsUrl", buyUrl);
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    protected int getNavigationIconRes() {
        return DrawableRes.ic_close;
    }

    @Override
    public String getToolbarTitle() {
        return getString(StringResources.auth_terms_message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.addVisibleFlowScreen(getToolbarTitle());
        final TextView termsView = (TextView) view.findViewById(ViewIds.auth_terms_view);
        termsView.setText(getString(StringResources.auth_terms_body));


        // The menu is inflated straight onto the toolbar, not through the options menu, which
        // onCreate turns off after LoaderFragment turns it on.
        getToolbar().inflateMenu(MenuRes.auth_term_use);
        getToolbar().setOnMenuItemClickListener(item -> {
            final int itemId = item.getItemId();

            if (itemId == ViewIds.action_share) {

                if (TextUtils.isEmpty(termsUrl)) {
                    termsUrl = "http://tv-operator.example/";
                }

                NavigationUtils.share(getActivity(), termsUrl);
            }

            // Returning false reports the item as not consumed, for share as well as for any other
            // item.
            return false;
        });

        // Hides a soft keyboard that may still be open from the previous screen.
        KeyboardUtils.hideKeyboard(view, AppContainer.getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides the true that LoaderFragment.onCreate sets, so the base class's
        // onCreateOptionsMenu is not used for this screen.
        setHasOptionsMenu(false);
        final Bundle args = getArguments();

        if (args != null) {
            termsUrl = args.getString("AuthorizationTermsUrl");
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a copy of the inflater wrapped in the no-action-bar app theme, so the
        // layout uses that theme whatever the host's theme is.
        final LayoutInflater theme = inflater.cloneInContext(
                new androidx.appcompat.view.ContextThemeWrapper(getActivity(), StyleIds.AppTheme_NoActionBar));
        return theme.inflate(LayoutRes.fragment_authorization_termsofuse, container, false);
    }

}
