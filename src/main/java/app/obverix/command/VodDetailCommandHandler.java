/*
 * Online, dismisses the no-connection UI and opens the VOD detail screen for the command's id and
 * params. Offline, it hands the command back to the activity through sendCommand.
 */
package app.obverix.command;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.network.DeviceUtils;

import app.obverix.helpers.PlayerLauncher;
import app.command.handler.CommandHandler;

public class VodDetailCommandHandler implements CommandHandler {

    @Override
    public void handle(BaseActivity activity, Command cmd) {
        VodDetailCommand command = (VodDetailCommand) cmd;
        int vodItemId = command.getVodItemId();
        if (DeviceUtils.isNetworkAvailable()) {
            activity.dismissNoConnection();
            PlayerLauncher.openVodDetail(activity, vodItemId, command.getAdditionalParams());
        } else {
            activity.sendCommand(command);
        }
    }
}
