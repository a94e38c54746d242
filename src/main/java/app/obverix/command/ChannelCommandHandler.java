/*
 * Hands a channel command to the catalog package's ChannelCommandHandler. The activity is cast to
 * AuthBaseActivity and the command to ChannelCommand, so any other types throw ClassCastException.
 */
package app.obverix.command;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.command.handler.CommandHandler;

public class ChannelCommandHandler implements CommandHandler {

    private app.obverix.catalog.ChannelCommandHandler channelOpener =
        new app.obverix.catalog.ChannelCommandHandler();

    @Override
    public void handle(BaseActivity activity, Command cmd) {
        channelOpener.openChannel((AuthBaseActivity) activity, activity, (ChannelCommand) cmd);
    }
}
