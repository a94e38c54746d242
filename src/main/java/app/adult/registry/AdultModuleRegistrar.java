/*
 * Registers the adult module's parts with the component manager: a startable service hook,
 * provider info, player factory and command handler.
 */
package app.adult.registry;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.command.OpenAdultCommand;

import app.adult.access.AdultAccessHandler;
import app.adult.liveplayer.AdultLivePlayerFactory;
import app.adult.service.AdultProviderInfo;
import app.adult.service.AdultServiceStarter;
import app.command.handler.CommandHandler;
import app.di.ComponentManager;
import app.di.feature.Startable;
import f.d.a.m.player.PlayerBehaviorFactory;

public class AdultModuleRegistrar {
    public void registerProviders(ComponentManager componentManager) {
        componentManager.register(Startable.class, "livetv_adult",
                AdultServiceStarter.class, null, 2, true);

        // The "adult" key matches the code AdultProviderInfo returns and the channel type that
        // AdultServiceStarter asks to update.
        componentManager.register(ILiveTvProviderInfo.class, "adult", AdultProviderInfo.class, null, 2, true);
        componentManager.register(PlayerBehaviorFactory.class, "adult", AdultLivePlayerFactory.class, null, 0, true);
        // The handler is keyed by the canonical class name of OpenAdultCommand, so renaming or
        // moving that class changes the lookup key.
        componentManager.register(CommandHandler.class, OpenAdultCommand.class.getCanonicalName(), AdultAccessHandler.class, null, 1, false);

    }
}
