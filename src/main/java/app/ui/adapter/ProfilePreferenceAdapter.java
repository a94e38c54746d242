package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.ProfilePreference;

import app.R;
import app.core.ViewIds;

/**
 * Rows of the profile settings list: title and description, then an arrow image for a row that
 * opens something or a switch for an on/off setting (ProfilePreference control type).
 */
public class ProfilePreferenceAdapter extends BaseListAdapter<ProfilePreference> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_profile_preference, parent, false);
        return new PreferenceViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, ProfilePreference item) {
        PreferenceViewHolder h = (PreferenceViewHolder) holder;
        h.title.setText(item.getTitle());
        h.description.setText(item.getDescription());
        h.description.setVisibility(item.getDescription() == null || item.getDescription().length() == 0 ? View.GONE : View.VISIBLE);
        boolean isSwitch = item.getControlType() == ProfilePreference.CONTROL_TYPE_SWITCH;
        h.image.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        h.switchView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        // The listener is detached while the stored state is applied, so binding reports no change.
        h.switchView.setOnCheckedChangeListener(null);
        h.switchView.setChecked(item.isChecked());
        h.switchView.setOnCheckedChangeListener(item.getOnCheckedChangeListener());
        h.itemView.setOnClickListener(isSwitch ? v -> h.switchView.toggle() : item.getOnClickListener());
    }

    public int indexOf(ProfilePreference preference) {
        return getItemPosition(preference);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    private static class PreferenceViewHolder extends BaseViewHolder {
        final TextView title;
        final TextView description;
        final View image;
        final CompoundButton switchView;

        PreferenceViewHolder(View itemView) {
            super(itemView, null);
            title = itemView.findViewById(ViewIds.profile_adapter_title);
            description = itemView.findViewById(ViewIds.profile_adapter_description);
            image = itemView.findViewById(ViewIds.profile_adapter_nav_image);
            switchView = itemView.findViewById(ViewIds.profile_adapter_nav_switch);
        }
    }
}
