/*
 * Opens the service section of the main menu screen. It uses the same network and login gating as
 * the profile handler.
 */
package app.command.handler;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.activity.main.AppMenuView;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.DeviceUtils;

import profile.settings.ProfileSection;

public class ServiceScreenCommandHandler implements CommandHandler {

    @Override
    public void handle(BaseActivity baseActivity, Command command) {

        // Ignored unless the activity is an app menu view.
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
            activity.setPendingCommand(command);
            activity.hideBuffering();
            return;
        }

        // Clears the menu and shows the empty state before selecting the section.
        AppMenuView appMenuView = (AppMenuView) baseActivity;
        appMenuView.showEmptyMenu();
        appMenuView.showEmptyState();
        // Unlike the profile handler, this passes the command itself along with the section rather
        // than null.
        appMenuView.onItemSelected(ProfileSection.SERVICE, command);
    }
}
