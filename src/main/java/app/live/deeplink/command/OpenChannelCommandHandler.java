/*
 * Opens a channel for an OpenChannelCommand by handing it to a ChannelOpener, passing the same
 * activity both as AuthBaseActivity and as BaseActivity.
 */
package app.live.deeplink.command;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.channel.ui.ChannelOpener;
import app.command.handler.CommandHandler;

public class OpenChannelCommandHandler implements CommandHandler {
    private ChannelOpener router = new ChannelOpener();

    @Override
    public void handle(BaseActivity baseActivity, Command command) {
        // Both casts throw ClassCastException unless the activity is an AuthBaseActivity and the
        // command an OpenChannelCommand.
        AuthBaseActivity activity = (AuthBaseActivity) baseActivity;
        router.openChannel(activity, baseActivity, (OpenChannelCommand) command);
    }
}
