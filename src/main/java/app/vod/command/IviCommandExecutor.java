/*
 * Handles an IviDetailVideoCommand by opening the video detail screen. A command without item info
 * goes to the activity's onUnhandledCommand when the activity implements IviCommandListener, and
 * is otherwise dropped. When the network is down, the same item and params are resent as a new
 * command with sender "MainActivity#network_error" instead of opening anything.
 */
package app.vod.command;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.ToolbarActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;

import app.command.handler.CommandHandler;

import java.util.Map;

public class IviCommandExecutor implements CommandHandler {

    @Override
    public void handle(BaseActivity activity, Command command) {
        dispatchDetailCommand(activity, (IviDetailVideoCommand) command);
    }

    private void dispatchDetailCommand(BaseActivity activity, IviDetailVideoCommand command) {
        final VodItemInfo vodItemInfo = command.getVodItemInfo();
        final Map<String, String> additionalParams = command.getAdditionalParams();

        if (vodItemInfo == null) {
            if (activity instanceof IviCommandListener) {
                ((IviCommandListener)activity).onUnhandledCommand(command);
            }
        } else {
            openPlayer(activity, vodItemInfo, additionalParams);
        }
    }

    private void openPlayer(BaseActivity activity, VodItemInfo vod, Map<String, String> params) {
        if (!DeviceUtils.isNetworkAvailable()) {
            activity.sendCommand(new IviDetailVideoCommand("MainActivity#network_error", vod, params));
        } else {
            activity.dismissNoConnection();

            VodNavigator.openVodDetail(activity, vod, params);

            // Only ToolbarActivity hosts are finished after navigation; any other activity stays
            // open.
            if (activity instanceof ToolbarActivity) {
                activity.finish();
            }
        }
    }
}
