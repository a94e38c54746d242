/*
 * Shows the profile screen as a closeable dialog with a list of preference rows, the formatted
 * phone number and a change button. onCreate builds the presenter, onViewCreated logs the visit
 * and binds views, and onActivityCreated requires the host activity to be an
 * OnItemSelectedListener. The presenter runs between onResume and onPause and pushes rows back
 * through the ProfileView callbacks. Section choices and the change button are forwarded to the
 * host activity's listener.
 */
package profile.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.ProfilePreference;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.dialog.CloseableDialogFragment;
import app.ui.adapter.ProfilePreferenceAdapter;

import java.util.List;

public class ProfileFragment extends CloseableDialogFragment implements ProfileView, View.OnClickListener {

    /**
     * One adapter instance outlives view recreation, so rows already loaded stay in it when the
     * view is rebuilt; bindViews attaches it only when the list has none.
     */
    private final ProfilePreferenceAdapter adapter = new ProfilePreferenceAdapter();

    private ProfilePresenter presenter;
    private View changeButton;
    private RecyclerView preferenceList;
    /**
     * Set from the host activity in onActivityCreated and null before that, which
     * onSectionSelected guards against.
     */
    private OnItemSelectedListener listener;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.pause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A host that does not implement the listener fails here at once with a message naming the
        // activity, rather than later on a click.
        try {
            listener = (OnItemSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement ProfileFragment.OnItemSelectedListener");
        }
    }

    @Override
    public void updatePreference(ProfilePreference preference) {
        // A preference not in the adapter gives a negative index and is ignored. The non-null
        // payload asks RecyclerView for a partial rebind of that row instead of a full one.
        int position = adapter.indexOf(preference);
        if (position >= 0) {
            adapter.notifyItemChanged(position, new Object());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume the presenter builds the preference list; later resumes only restart
        // the time-zone ticker.
        presenter.resume();
    }

    @Override
    public String getToolbarTitle() {
        return getResources().getString(StringResources.profile_caption);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.sendProfileOpen(AppContainer.getContext());
        AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());

        bindViews(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists, so the presenter is ready when onResume calls it.
        presenter = new ProfilePresenterImpl(getActivity(), this,
                RepositoryProvider.getBaseRepository(getActivity()));
    }

    @Override
    public void showPreferences(List<ProfilePreference> preferences) {
        adapter.setItems(preferences);

        // The change button stays hidden until rows arrive, matching the empty check in bindViews.
        changeButton.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_profile, container, false);
    }

    private void bindViews(View view) {
        preferenceList = view.findViewById(ViewIds.profile_preference_list);

        // Skips setup when the list already has an adapter attached.
        if (preferenceList.getAdapter() == null) {
            preferenceList.setLayoutManager(new LinearLayoutManager(getActivity()));
            preferenceList.setAdapter(adapter);
        }

        TextView phoneText = view.findViewById(ViewIds.profile_user_phone);
        phoneText.setText(ActivityResultUtils.formatPhoneNumber(AppPreferences.getMsisdnFromAppContext()));

        changeButton = view.findViewById(ViewIds.profile_action_change);
        // Hidden while no rows are loaded; a recreated view whose adapter still holds rows shows
        // it right away.
        changeButton.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.profile_action_change) {
            // The change button maps to the log-out section with no command attached.
            listener.onItemSelected(ProfileSection.LOG_OUT, null);
        }
    }

    @Override
    public void showStorageUnavailable() {
        BaseActivity activity = getBaseActivity();
        // The toast is skipped when no base activity is returned.
        if (activity != null) {
            activity.showToast(getString(StringResources.profile_default_storage_sdcard_not_available),
                    0);
        }
    }

    @Override
    public void onSectionSelected(ProfileSection section) {
        // Ignored before onActivityCreated has set the listener.
        if (listener != null) {
            listener.onItemSelected(section, null);
        }
    }

    /**
     * Host activities must implement this; every call made in this class passes a null command.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ProfileSection type, Command command);
    }
}
