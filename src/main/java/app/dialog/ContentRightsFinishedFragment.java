/*
 * Tells the user that rights to some content have ended and offers one button that either asks the
 * host to delete that content or simply goes back. The id, provider and serial arguments are read
 * in onCreate, and onViewCreated labels the button. The host is picked up in onActivityCreated
 * only if it implements OnRightsDeleteListener, so a host without it is accepted. A click deletes
 * only when the listener, id and provider are all present.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;

public class ContentRightsFinishedFragment extends BaseDialogFragment {

    private String contentId;
    private boolean serial;
    private String provider;
    private OnRightsDeleteListener deleteListener;

    private void loadArguments() {
        Bundle args = getArguments();
        this.contentId = args == null ? null : args.getString("id");
        // Missing arguments leave id and provider null and serial false; newInstance produces
        // exactly this state through its null arguments.
        this.serial = args != null && args.getBoolean("serial", false);
        this.provider = args == null ? null : args.getString("provider");
    }

    private void bindViews(View mainView) {
        TextView deleteButton = (TextView) mainView.findViewById(ViewIds.btn_delete);
        // An empty id or provider gives the close label; for example, newInstance passes nulls and
        // therefore gets close rather than delete.
        final int textRes = (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(provider))
                ? StringResources.dialog_content_rights_finished_close
                : StringResources.dialog_content_rights_finished_delete;

        deleteButton.setText(textRes);
        deleteButton.setOnClickListener(view -> onDeleteClicked());
    }

    public static ContentRightsFinishedFragment newInstance() {
        return createWithArguments(null, null, false);
    }

    public static ContentRightsFinishedFragment createWithArguments(String id, String provider, boolean isSerial) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("serial", isSerial);
        args.putString("provider", provider);

        ContentRightsFinishedFragment frag = new ContentRightsFinishedFragment();
        frag.setArguments(args);
        return frag;
    }

    private void onDeleteClicked() {
        if (deleteListener == null || TextUtils.isEmpty(contentId) || TextUtils.isEmpty(provider)) {
            // Falls back to the activity's back handling; getActivity can return null once the
            // fragment is detached, hence the check.
            ComponentActivity activity = getActivity();
            if (null != activity) {
                activity.onBackPressed();
            }
        } else {
            deleteListener.onDeleteConfirmed(contentId, provider, serial);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Optional: if the host does not implement the interface, deleteListener stays null and
        // the button can only go back.
        if (getActivity() instanceof OnRightsDeleteListener) {
            deleteListener = (OnRightsDeleteListener) getActivity();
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
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_content_rights_finished, container, false);
    }

    public interface OnRightsDeleteListener {
        void onDeleteConfirmed(String contentId, String provider, boolean isSerial);
    }
}
