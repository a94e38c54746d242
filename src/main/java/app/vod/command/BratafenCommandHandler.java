package app.vod.command;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.command.handler.CommandHandler;
import app.ivi.blocks.ServiceAvailabilityChecker;

/**
 * Delegates an OpenBratafenCommand to the availability checker.
 */
public class BratafenCommandHandler implements CommandHandler {
    private ServiceAvailabilityChecker availabilityChecker = new ServiceAvailabilityChecker();

    @Override
    public void handle(BaseActivity baseActivity, Command command) {
        // The cast assumes only OpenBratafenCommand is routed here.
        availabilityChecker.checkChannel(baseActivity, baseActivity, (OpenBratafenCommand)command);
    }
}
