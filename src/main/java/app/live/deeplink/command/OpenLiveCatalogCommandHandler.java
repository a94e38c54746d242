/*
 * Starts LiveTvCatalogActivity for an OpenLiveCatalogCommand, using the command's title and block
 * key plus the calling activity's search parameter.
 */
package app.live.deeplink.command;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.livetv.activity.catalog.LiveTvCatalogActivity;
import com.galbero.tv.livetv.data.model.command.OpenLiveCatalogCommand;

import app.command.handler.CommandHandler;

public class OpenLiveCatalogCommandHandler implements CommandHandler {

    @Override
    public void handle(BaseActivity baseActivity, Command command) {
        // Any other command type is ignored without error, unlike the cast-based channel handler.
        if (command instanceof OpenLiveCatalogCommand) {
            OpenLiveCatalogCommand liveCatalogCommand = (OpenLiveCatalogCommand) command;

            // The search parameter is read from the current activity, not from the command, so the
            // new screen gets whatever the caller holds.
            baseActivity.startActivity(
                    LiveTvCatalogActivity.newIntent(
                            baseActivity,
                            liveCatalogCommand.getTitle(),
                            liveCatalogCommand.getBlockKey(),
                            baseActivity.getSearchParameter()
                    )
            );
        }
    }
}
