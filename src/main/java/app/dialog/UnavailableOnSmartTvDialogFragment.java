/*
 * Shows a dialog with three actions (watch on player, watch on smart TV, cancel), each forwarded
 * to UnavailableOnSmartTvCallbacks, which the activity must implement. The optional command and
 * title come from the arguments. A null command hides the player button, and an empty title falls
 * back to a string resource. While resumed, the dialog observes the current smart TV Connection:
 * if there is none at resume it dismisses at once, and an unforced disconnect or an error switches
 * to the player action automatically. Every action goes through helpers that do nothing once the
 * fragment is detached.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.smarttv.connection.ConnectionObserver;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.smarttv.connection.SmartTvManager;
import app.ui.fragments.BaseScreenFragment;

public class UnavailableOnSmartTvDialogFragment extends BaseScreenFragment {

    /**
     * The command may be null (the player button is then hidden) and the title may be empty (the
     * default title is then used).
     */
    public static UnavailableOnSmartTvDialogFragment newInstance(SmartTvCompatibleCommand command, String title) {
        UnavailableOnSmartTvDialogFragment dialog = new UnavailableOnSmartTvDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("command", command);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    public interface UnavailableOnSmartTvCallbacks extends SmartTvFeatureCallbacks {

        void onWatchOnPlayer(SmartTvCompatibleCommand command);

        void onWatchOnSmartTv();
    }

    private SmartTvCompatibleCommand command;
    private UnavailableOnSmartTvCallbacks callbacks;
    private String title;

    /**
     * Registered in onResume and removed in onPause. On disconnect or error it also removes itself,
     * so each registration triggers the fallback at most once.
     */
    private final ConnectionObserver connectionListener = new ConnectionObserver() {
        @Override
        public void onConnected(Connection connection, ConnectEvent connectEvent, PlayEvent playEvent) {

        }

        @Override
        public void onDisconnected(Connection connection, boolean forced) {
            connection.removeObserver(this);
            if(!forced) {
                // only fall back to the player when the disconnect was not forced
                watchOnPlayer();
            }
        }

        @Override
        public void onError(Connection connection, Throwable throwable) {
            connection.removeObserver(this);
            watchOnPlayer();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_unavailable, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = view.findViewById(ViewIds.title);
        title.setText(getDialogTitle());

        View watchPlayerButton = view.findViewById(ViewIds.btn_watch_on_player);
        watchPlayerButton.setOnClickListener(v -> watchOnPlayer());

        View watchSmartTvButton = view.findViewById(ViewIds.btn_watch_smarttv);
        watchSmartTvButton.setOnClickListener(v -> watchOnSmartTv());

        View cancelButton = view.findViewById(ViewIds.btn_cancel);
        cancelButton.setOnClickListener(v -> dismissDialog());

        // Without a command, the player action is unavailable, so its button is hidden and the
        // cancel button takes over its top margin to keep the spacing.
        if (command == null) {
            watchPlayerButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cancelButton.getLayoutParams();
            layoutParams.topMargin = ((ViewGroup.MarginLayoutParams) watchPlayerButton.getLayoutParams()).topMargin;
            cancelButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if(activity instanceof UnavailableOnSmartTvCallbacks) {
            callbacks = (UnavailableOnSmartTvCallbacks) activity;
        }else{
            throw new IllegalArgumentException("Activity must implement UnavailableOnSmartTvDialogFragment.Callbacks");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A null bundle leaves both fields null, which gives the default title and a hidden player
        // button.
        if (bundle != null) {
            command = bundle.getParcelable("command");
            title = bundle.getString("title");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connection is looked up again on each resume, so a connection that changed while
        // paused is the one observed.
        Connection connection = SmartTvManager.fromContext(AppContainer.getContext()).getConnection();
        if (connection != null) {
            connection.addObserver(connectionListener);
        } else {
            // With no connection, watching on the smart TV has no target, so the dialog dismisses
            // itself right away.
            dismissDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume.
        Connection connection = SmartTvManager.fromContext(AppContainer.getContext()).getConnection();
        if (connection != null) {
            // Only the connection current at pause is affected; an observer that already removed
            // itself on disconnect or error is simply absent.
            connection.removeObserver(connectionListener);
        }
    }

    /**
     * These three actions are ignored when isAdded() is false or callbacks is null.
     */
    private void dismissDialog() {
        if (isAdded() && callbacks != null) {
            callbacks.onDismissed();
        }
    }

    private void watchOnPlayer() {
        if (isAdded() && callbacks != null) {
            // The command can be null here: the observer fallback calls this even when the player
            // button was hidden.
            callbacks.onWatchOnPlayer(command);
        }
    }

    private void watchOnSmartTv() {
        if (isAdded() && callbacks != null) {
            callbacks.onWatchOnSmartTv();
        }
    }

    private String getDialogTitle() {
        // TextUtils.isEmpty treats null and "" the same, so both fall back to the resource title.
        return TextUtils.isEmpty(title) ?
                getString(StringResources.dialog_unavailable_on_smart_tv_title) : title;
    }
}
