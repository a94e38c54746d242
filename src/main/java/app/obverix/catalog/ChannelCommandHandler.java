/*
 * Routes open-channel commands. One provider id gets its own handling here: the smart TV
 * connection is checked before the player starts. Every other provider falls through to the
 * inherited opener. The same id is also kept out of the inherited isNonBblProvider check.
 */
package app.obverix.catalog;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.obverix.helpers.PlayerLauncher;
import app.channel.ui.ChannelOpener;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;

import java.util.List;
import java.util.Map;

public class ChannelCommandHandler extends ChannelOpener {

    @Override
    protected void launchChannel(BaseActivity activity, OpenChannelCommand command, ChannelItem item) {
        final String channelId = item.getId();
        final String providerId = command.getChannelProvider();
        final boolean forceTv = command.isDeviceOnly();
        final List<String> providers = item.getProviders();
        final Map<String, String> additionalParams = command.getAdditionalParams();
        if ("amedia".equals(providerId)) {
            SmartTvManager manager = SmartTvManager.fromContext(activity);
            ConnectionState state = manager.getState();
            int version = manager.getMode();
            // Playback is blocked only when the state is TRANSLATION and the mode is below 2, and
            // a device-only command overrides the block. For example, TRANSLATION with mode 1 and
            // no device-only flag resets the throttle and shows the unavailable message, while
            // mode 2 or a device-only command starts the player.
            if (state == ConnectionState.TRANSLATION && version < 2 && !forceTv) {
                resetThrottle();
                showSmartTvUnavailable(activity, command, item);
            } else {
                PlayerLauncher.startPlayerAuto(activity, channelId, providers, forceTv, additionalParams);
            }
        } else {
            super.launchChannel(activity, command, item);
        }
    }

    @Override
    protected boolean isNonBblProvider(String providerId) {
        return !"amedia".equals(providerId) && super.isNonBblProvider(providerId);
    }
}
