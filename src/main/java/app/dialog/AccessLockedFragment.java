/*
 * Shows a locked-access screen with a title taken from the fragment arguments, two buttons that
 * each offer a fixed number, and a cancel button that reports to the host activity. The factories
 * store one of two title strings under "title". onCreate reads that title back, and onViewCreated
 * writes it into the layout and wires the buttons. Each number goes either to the system dialer
 * or, when the isPhone boolean resource is false, into an alert that only displays it. Every
 * button click first disables that button for half a second.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.core.BoolRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.StyleIds;
import app.core.ViewIds;

/**
 * Screen with two call buttons and a cancel button. The host returned by getActivity() must implement
 * SmartTvFeatureCallbacks, or onActivityCreated throws.
 */
public class AccessLockedFragment extends app.ui.fragments.BaseScreenFragment {

    /**
     * The host activity, cast in onActivityCreated; only the cancel button uses it.
     */
    private SmartTvFeatureCallbacks listener;
    private String title;

    private void readArguments() {
        final Bundle args = getArguments();
        final String defaultTitle = getString(StringResources.dialog_access_locked_title);

        // Falls back to the default locked title when there are no arguments or the "title" entry
        // is missing or null, so a fragment created without the factories still shows a title.
        this.title = args == null ? defaultTitle : args.getString("title", defaultTitle);
    }

    private void bindViews(View root) {
        final AccessLockedFragment self = this;

        ((TextView)root.findViewById(ViewIds.dialog_title)).setText(this.title);
        root.findViewById(ViewIds.btn_call_tele2).setOnClickListener(self::onCallSubscriberClicked);
        root.findViewById(ViewIds.btn_call_no_tele2).setOnClickListener(self::onCallNonSubscriberClicked);
        root.findViewById(ViewIds.btn_cancel).setOnClickListener(self::onCancelClicked);
    }

    /**
     * Private, so the title is set only through the two factories below; the "title" key must
     * match the one readArguments uses.
     */
    private static AccessLockedFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);

        AccessLockedFragment dialog = new AccessLockedFragment();
        dialog.setArguments(args);

        return dialog;
    }

    public static AccessLockedFragment createAccessLocked(Context context) {
        return newInstance(context.getString(StringResources.dialog_access_locked_title));
    }

    public static AccessLockedFragment createAccessLockedReset(Context context) {
        return newInstance(context.getString(StringResources.dialog_access_locked_reset_title));
    }

    private void onCallNonSubscriberClicked(View view) {
        disableClickBriefly(view);
        callNumber("+70000000000");
    }

    private void onCallSubscriberClicked(View view) {
        disableClickBriefly(view);
        callNumber("611");
    }

    private void onCancelClicked(View view) {
        disableClickBriefly(view);
        // listener is set in onActivityCreated, or onActivityCreated throws, so it is not null by
        // the time this runs.
        listener.onDismissed();
    }

    private void dialPhone(String phoneNumber) {
        // An empty or null number returns without starting anything.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        final String uri = "tel:" + phoneNumber;
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));

        startActivity(intent);
    }

    private void callNumber(String phoneNumber) {
        // The isPhone resource picks the path: true opens the dialer, while false sends the same
        // string, for example "611", into the message of an alert dialog instead.
        if (getResources().getBoolean(BoolRes.isPhone)) {
            dialPhone(phoneNumber);
        }
        else {
            showCallDialog(phoneNumber);
        }
    }

    /**
     * Blocks repeated taps on the same button for 500 ms, so a double tap does not open the dialer
     * or the alert twice; the re-enable is posted to the view's own message queue.
     */
    private void disableClickBriefly(View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), 500);
    }

    private void showCallDialog(String phone) {
        // The number is passed as the format argument of the message string.
        final String message = getString(
                StringResources.dialog_access_locked_call_number,
                phone);

        final AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), StyleIds.AlertDialog);

        // Only a negative button is set; it cancels the dialog, and nothing else is done with the
        // number.
        builder.setMessage(message)
         .setNegativeButton(StringResources.button_close, (dialogInterface, which) -> {
                    dialogInterface.cancel();
                });

        builder.create().show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity owner = getActivity();

        if (owner instanceof SmartTvFeatureCallbacks) {
            this.listener = (SmartTvFeatureCallbacks) owner;
        }
        else {
            throw new IllegalStateException("Activity must implement SingleDialogInterface");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same call as BaseDialogFragment.onCreate, since this class extends BaseScreenFragment
        // directly.
        setHasOptionsMenu(false);
        // Runs in onCreate so the title is ready before onViewCreated binds it.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_access_locked, container, false);
    }
}
