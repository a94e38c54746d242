/*
 * Registers this provider's startup handler, provider info and player factory with the component
 * manager, each under its interface and a string key.
 */
package app.rtk.registry;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;

import app.di.ComponentManager;
import app.di.feature.Startable;
import app.rtk.player.RtkPlayerFactory;
import app.rtk.provider.RtkProviderInfo;
import app.rtk.provider.RtkStartupHandler;

import f.d.a.m.player.PlayerBehaviorFactory;

public class RtkModuleRegistrar {

	public void registerServices(ComponentManager componentManager) {
		// Only the startup handler is registered with a ready instance; the provider info and
		// player factory pass null with their class.
		componentManager.register(Startable.class, "rostelecom", RtkStartupHandler.class, new RtkStartupHandler(), 2, true);
		componentManager.register(ILiveTvProviderInfo.class, "rtk", RtkProviderInfo.class, null, 2, true);
		componentManager.register(PlayerBehaviorFactory.class, "rtk", RtkPlayerFactory.class, null, 0, true);
	}
}
