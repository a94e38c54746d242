/*
 * Shows a logout confirmation screen and forwards the user's choice to the host activity, which
 * must implement AuthLogoutListener. onCreateView inflates the layout and registers the fragment
 * itself as the click listener of the confirm and cancel buttons. onActivityCreated checks the
 * host and stores it, and throws otherwise. onClick then sends each button to the matching
 * listener method.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.util.BradburyLogger;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.fragments.BaseScreenFragment;

public class AuthLogoutFragment extends BaseScreenFragment
        implements View.OnClickListener {

    public interface AuthLogoutListener {

        /**
         * Позволяет уведомлять родительскую активити о нажатии кнопки "Отмена"
         */
        void onCancelLogout();
        /***
         * Позволяет уведомлять родительскую активити о нажатии кнопки "Подтвердить"
         */
        void onConfirmLogout();

    }
    private static final String LOG_TAG = BradburyLogger.makeLogTag(AuthLogoutFragment.class);
    /**
     * Set only in onActivityCreated; onClick relies on it being there.
     */
    private AuthLogoutListener logoutListener;


    public static AuthLogoutFragment newInstance() {
        return new AuthLogoutFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Class<AuthLogoutListener> expectedListenerClass = AuthLogoutListener.class;
        final Object listener = getActivity();

        // isInstance also rejects a null activity, so a fragment without a host fails here rather
        // than later in onClick.
        if (expectedListenerClass.isInstance(listener)) {
            AuthLogoutFragment.this.logoutListener = expectedListenerClass.cast(listener);
        } else {
            throw new IllegalArgumentException(" Activity must implement AuthLogoutFragment.OnLogoutListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_auth_logout, container, false);

        v.findViewById(ViewIds.btn_confirm).setOnClickListener(this);
        v.findViewById(ViewIds.btn_cancel).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == ViewIds.btn_confirm) {
            logoutListener.onConfirmLogout();
        } else if (id == ViewIds.btn_cancel) {
            logoutListener.onCancelLogout();
        } else {
            // Any other view id only logs a warning, and no listener method is called.
            BradburyLogger.logWarning(LOG_TAG, "Unknown click by view " + v);
        }
    }
}
