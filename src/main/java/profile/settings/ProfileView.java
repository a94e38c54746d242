/*
 * Callbacks the profile presenter uses to show rows, redraw one row, report unavailable storage
 * and route a chosen section.
 */
package profile.settings;

import com.galbero.tv.base.data.model.app.ProfilePreference;

import java.util.List;

public interface ProfileView {
    void updatePreference(ProfilePreference preference);

    void showPreferences(List<ProfilePreference> preferences);

    void showStorageUnavailable();

    void onSectionSelected(ProfileSection section);
}
