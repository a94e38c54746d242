/*
 * Opens a profile section named by the command inside the main menu screen. It requires network
 * and login first, and defers or parks the command otherwise.
 */
package app.command.handler;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenProfileScreenCommand;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.activity.main.AppMenuView;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.DeviceUtils;

import profile.settings.ProfileSection;

import java.util.Locale;

public class ProfileScreenCommandHandler implements CommandHandler {
    @Override
    public void handle(BaseActivity baseActivity, Command command) {

        // The command is silently ignored unless the activity is an app menu view.
        if (!(baseActivity instanceof AppMenuView)) {
            return;
        }
        AuthBaseActivity activity = (AuthBaseActivity)baseActivity;

        if (!DeviceUtils.isNetworkAvailable()) {
            activity.sendCommand(command);
            return;
        }

        activity.dismissNoConnection();

        if (!AppPreferences.isLoggedIn()) {
            // Kept as the activity's pending command until login.
            activity.setPendingCommand(command);
            activity.hideBuffering();
            return;
        }

        AppMenuView appMenuView = (AppMenuView) baseActivity;
        // The cast assumes the command really is an open-profile-screen command.
        OpenProfileScreenCommand c = (OpenProfileScreenCommand) command;
        String screenId = c.getScreenId();
        appMenuView.showEmptyMenu();
        appMenuView.showEmptyState();
        // The id is upper-cased with the root locale to match an enum constant name, so "service"
        // becomes SERVICE. valueOf throws IllegalArgumentException for any id with no matching
        // constant.
        appMenuView.onItemSelected(ProfileSection.valueOf(screenId.toUpperCase(Locale.ROOT)), null);
    }
}
