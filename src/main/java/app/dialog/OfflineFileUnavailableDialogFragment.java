/*
 * Tells the user that an offline file is unavailable and offers two actions, delete and try later,
 * both forwarded to the host through OfflineFileCallbacks. newInstance packs id, the second id and
 * provider into the arguments. onCreate validates them, and onActivityCreated casts the activity
 * to the callback interface without a check, so a host that does not implement it fails there with
 * ClassCastException.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.core.LayoutRes;
import app.core.ViewIds;

public class OfflineFileUnavailableDialogFragment extends BaseDialogFragment {

    private OfflineFileCallbacks callbacks;

    private String id;
    private String provider;
    private String episodeId;

    public interface OfflineFileCallbacks {
        void onTryLater();

        void onDeleteConfirmed(String id, Integer seasonId, String episodeId, String provider, boolean downloadedModelsChanged);
    }

    /**
     * The second parameter is stored under "episode_id" and ends up in the episodeId field.
     */
    public static OfflineFileUnavailableDialogFragment newInstance(String id, String seasonId, String provider) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("episode_id", seasonId);
        bundle.putString("provider", provider);

        OfflineFileUnavailableDialogFragment fragment = new OfflineFileUnavailableDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_offline_file_not_available, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callbacks = (OfflineFileCallbacks) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupButtons(view);
    }

    private void setupButtons(View view) {
        view.findViewById(ViewIds.btn_delete).setOnClickListener(v -> onDeleteClicked());
        view.findViewById(ViewIds.btn_try_later).setOnClickListener(v -> onTryLaterClicked());
    }

    private void readArguments() {
        Bundle args = getArguments();
        String id = args == null ? null : args.getString("id");
        String seasonId = args == null ? null : args.getString("episode_id");
        String provider = args == null ? null : args.getString("provider");

        // An id or provider that is null or "" throws; the episode id may be null and is passed on
        // as is.
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(provider)) {
            throw new IllegalStateException("id and provider can not be null or empty");
        }

        this.id = id;
        this.episodeId = seasonId;
        this.provider = provider;
    }

    private void onDeleteClicked() {
        // The season argument is always null and downloadedModelsChanged is always false from this
        // dialog.
        callbacks.onDeleteConfirmed(id, null, episodeId, provider, false);
    }

    private void onTryLaterClicked() {
        callbacks.onTryLater();
    }
}
