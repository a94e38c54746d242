/*
 * Opens an app menu item for a command, either straight away or after a service check. When the
 * command asks for a check, the handler first requires a network connection and a logged-in user.
 * It then runs the repository's indent-and-services stream for the command's service group through
 * the activity's presenter. The observer's callback opens the item. Opening shows the item inside
 * the current screen when the activity is an app menu view, and otherwise starts a separate menu
 * item activity.
 */
package app.command.handler;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenAppMenuItemCommand;
import com.galbero.tv.base.ui.activity.MenuItemActivity;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.activity.main.AppMenuView;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.di.AppContainer;
import app.playback.indent.IndentStatusObserver;

import java.util.Map;

public class AppMenuItemCommandHandler implements CommandHandler {
    private IndentRepository menuRepository;

    /**
     * Created on the first call from the app context, then reused for this handler's lifetime.
     */
    private IndentRepository getMenuRepository() {
        if (menuRepository == null) {
            menuRepository = RepositoryProvider.getAccountRepository(AppContainer.getContext());
        }
        return menuRepository;
    }

    private void openAppMenuItem(AuthBaseActivity activity, OpenAppMenuItemCommand command) {
        String id = command.getItemId();
        Map<String, String> additionalParams = command.getAdditionalParams();

        // App menu views receive the extra parameters, but the separate activity gets only the
        // item id.
        if (activity instanceof AppMenuView) {
            ((AppMenuView) activity).showMenuAction(id, additionalParams);
        } else {
            activity.startActivity(MenuItemActivity.newIntent(activity, id));
        }
    }

    @Override
    public void handle(BaseActivity baseActivity, Command command) {

        AuthBaseActivity activity = (AuthBaseActivity)baseActivity;
        OpenAppMenuItemCommand openAppMenuItemCommand = (OpenAppMenuItemCommand) command;

        // Commands that need no service check skip the network and login steps entirely.
        if (!openAppMenuItemCommand.needCheckService()) {
            openAppMenuItem(activity, openAppMenuItemCommand);
            return;
        }

        if (!DeviceUtils.isNetworkAvailable()) {
            // When offline, the command is handed back to the activity and nothing is opened here.
            activity.sendCommand(openAppMenuItemCommand);
            return;
        }

        activity.dismissNoConnection();

        if (!AppPreferences.isLoggedIn()) {
            // Stored as pending rather than dropped, and buffering is hidden so the screen does
            // not keep waiting.
            activity.setPendingCommand(openAppMenuItemCommand);
            activity.hideBuffering();
            return;
        }

        // Opening is deferred to the observer's success callback, which ignores the indent value
        // it receives.
        activity.getPresenter().executeObservable(getMenuRepository().observeIndentAndServices(openAppMenuItemCommand.getServiceGroup()), new IndentStatusObserver(activity, openAppMenuItemCommand,
                indent -> openAppMenuItem(activity, openAppMenuItemCommand)));
    }
}
