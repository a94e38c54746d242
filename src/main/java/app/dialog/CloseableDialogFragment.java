/*
 * Base for screens that may show a toolbar whose navigation button tells the host activity,
 * through GenericDialogCallbacks, to dismiss the dialog. The toolbar is configured in
 * onViewCreated only when the layout holds a toolbar container with a Toolbar inside. Otherwise
 * getToolbar returns null and nothing is wired. Subclasses supply the title and may replace the
 * back icon, and onDestroyView unhooks the navigation click and drops the listener references.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.DrawableRes;
import app.core.ViewIds;
import app.ui.fragments.BaseScreenFragment;

public abstract class CloseableDialogFragment extends BaseScreenFragment {

    private Toolbar toolbar;
    /**
     * Protected so subclasses can report dismissal themselves; it is null after onDestroyView.
     */
    protected GenericDialogCallbacks closeListener;

    private View.OnClickListener navigationClickListener;

    private void setupToolbar() {
        toolbar.setNavigationIcon(getNavigationIconRes());
        // The listener is also kept in a field so onDestroyView can clear it together with the
        // toolbar hook.
        toolbar.setNavigationOnClickListener(navigationClickListener = new NavigationClickListener());

        Object title = toolbar.findViewById(ViewIds.toolbar_title);

        // The title is set only if the toolbar holds a TextView with the toolbar_title id; any
        // other case is skipped without error.
        if (title instanceof TextView) {
            ((TextView) title).setText(getToolbarTitle());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Class<GenericDialogCallbacks> expectedListenerClass = GenericDialogCallbacks.class;
        final Object listener = getActivity();

        if (expectedListenerClass.isInstance(listener)) {
            CloseableDialogFragment.this.closeListener = expectedListenerClass.cast(listener);
        } else {
            throw new IllegalArgumentException(" Activity must implement OnCloseContainerDialog");
        }
    }

    public abstract String getToolbarTitle();

    protected int  getNavigationIconRes() {
        return DrawableRes.ico_back;
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onViewCreated(View mainView, Bundle savedInstanceState) {
        super.onViewCreated(mainView, savedInstanceState);

        final View containerView = mainView.findViewById(ViewIds.dialog_toolbar_container);
        if (null != containerView) {
            final Object toolbarObj = containerView.findViewById(ViewIds.toolbar);

            if (toolbarObj instanceof Toolbar) {
                // The container is made visible only once a real Toolbar is found inside it, so a
                // layout without one keeps the container's own visibility.
                containerView.setVisibility(View.VISIBLE);
                toolbar = (Toolbar) toolbarObj;
                setupToolbar();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != toolbar) {
            toolbar.setNavigationOnClickListener(null);
        }

        navigationClickListener = null;
        closeListener = null;
    }

    private final class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // closeListener is nulled in onDestroyView, so a click after that is ignored.
            if (null != closeListener) {
                closeListener.onDialogDismissed();
            }
        }
    }
}
