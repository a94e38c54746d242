/*
 * Handles an open-video-detail command. With a network connection it hides the no-connection state
 * and opens the item's detail screen. Without one it hands the same command back to the activity
 * through sendCommand.
 */
package app.start.command;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.network.DeviceUtils;

import app.command.handler.CommandHandler;
import app.start.tv.StartNavigator;

public class StartCommandHandler implements CommandHandler {

    @Override
    public void handle(BaseActivity activity, Command command) {
        // The command must be an OpenVideoDetailCommand; any other type fails here with
        // ClassCastException.
        OpenVideoDetailCommand openDetailCommand = (OpenVideoDetailCommand) command;

        if (DeviceUtils.isNetworkConnected()) {
            activity.dismissNoConnection();
            StartNavigator.openVideoDetail(activity, openDetailCommand.getVodItemUrl(), openDetailCommand.getAdditionalParams());
        } else {
            activity.sendCommand(openDetailCommand);
        }
    }
}
