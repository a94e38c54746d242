/*
 * Shows a dialog whose connect button forwards a Command to the host activity through sendCommand.
 * newInstance stores the command under "command", and onCreate reads it back and throws when it is
 * absent, so the field is set before any click. The view comes from the
 * dialog_update_indent_status layout.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.ActivityHost;

import app.core.LayoutRes;
import app.core.ViewIds;

public class ConnectDialogFragment extends BaseDialogFragment {

    private Command command;

    private void setupButtons(View view) {
        view.findViewById(ViewIds.btn_connect).setOnClickListener(v -> onConnectClicked());
    }

    private void readArguments() {
        Bundle args = getArguments();
        // A missing arguments bundle and a missing entry are treated the same way: both reach the
        // throw below, so instances should come from newInstance.
        Command command = args == null ? null : args.getParcelable("command");
        if(command == null) {
            throw new IllegalStateException("command can not be null");
        }

        this.command = command;
    }

    public static ConnectDialogFragment newInstance(Command command) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("command", command);

        ConnectDialogFragment fragment = new ConnectDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_update_indent_status, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupButtons(view);
    }

    /**
     * Uses the command captured in onCreate, and drops the click without effect when
     * getBaseActivity() returns null.
     */
    private void onConnectClicked() {
        ActivityHost activity = getBaseActivity();
        if(activity != null) {
            activity.sendCommand(command);
        }
    }
}
