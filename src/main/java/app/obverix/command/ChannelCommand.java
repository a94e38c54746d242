package app.obverix.command;

import com.galbero.tv.base.data.model.command.OpenChannelCommand;

/**
 * Opens the obverix channel with the given channel id
 */
public class ChannelCommand extends OpenChannelCommand {

    /**
     * The channel type is always "amedia". Callers supply only the channel id and screen.
     */
    public ChannelCommand(String channelId, String initialScreen) {
        super(channelId, "amedia", initialScreen);
    }
}
