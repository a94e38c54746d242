/*
 * Registers the application's default service implementations and keyed handlers with a
 * ComponentManager in one pass. registerDefault binds an interface to one implementation class.
 * register binds an implementation under a string key, so several handlers of one interface can
 * coexist and be selected by key. Each call also passes an optional prebuilt instance, an integer
 * and a boolean, whose meaning is defined by ComponentManager.
 */
package app.registry;

import com.galbero.tv.base.data.AppDataRepository;
import com.galbero.tv.base.data.DataRefreshTask;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.ObserverRegistryProvider;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.command.OpenAppMenuItemCommand;
import com.galbero.tv.base.data.model.command.OpenProfileScreenCommand;
import com.galbero.tv.base.data.model.command.OpenServiceDetailsCommand;
import com.galbero.tv.base.data.network.BradburyDataProviderFactory;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.data.network.NetworkServiceManager;
import com.galbero.tv.base.util.json.BlockCreator;

import app.block.handler.BlockHandler;
import app.block.handler.CentralPromoBannerHandler;
import app.block.handler.FavoritesBlockHandler;
import app.block.handler.MultiproviderBlockHandler;
import app.block.handler.SavedVodPositionBlockHandler;
import app.command.handler.AppMenuItemCommandHandler;
import app.command.handler.CommandHandler;
import app.command.handler.ProfileScreenCommandHandler;
import app.command.handler.ServiceScreenCommandHandler;
import app.deeplink.handler.AppMenuDeepLinkHandler;
import app.deeplink.handler.DeepLinkHandler;
import app.deeplink.handler.ProfileDeepLinkHandler;
import app.di.ComponentManager;
import app.di.feature.ActionListFactory;
import app.di.feature.BlockActionFactory;
import app.di.feature.BlockParser;
import app.di.feature.NetworkFactory;
import app.di.feature.Startable;

public class ServiceRegistry {
    public void registerAll(ComponentManager mgr) {
        // The only registration here that supplies a prebuilt instance; the DataRefreshTask object
        // is created when registerAll runs, and the Startable interface itself is given as the
        // class.
        mgr.registerDefault(Startable.class, Startable.class, new DataRefreshTask(), 2, true);

        // Interface and implementation differ here, with LocalDataStore served by
        // AppDataRepository, while the next two register their classes against themselves.
        mgr.registerDefault(LocalDataStore.class, AppDataRepository.class, null, 1, false);
        mgr.registerDefault(RepositoryProvider.class, RepositoryProvider.class, null, 2, false);
        mgr.registerDefault(ObserverRegistryProvider.class, ObserverRegistryProvider.class, null, 2, false);
        mgr.registerDefault(NetworkFactory.class, BradburyDataProviderFactory.class, null, 2, false);

        // Deep-link handlers are keyed by their own canonical class name, so each key is unique
        // per handler.
        mgr.register(
                DeepLinkHandler.class,
                ProfileDeepLinkHandler.class.getCanonicalName(),
                ProfileDeepLinkHandler.class,
                null,
                1, false);
        mgr.register(
                DeepLinkHandler.class,
                AppMenuDeepLinkHandler.class.getCanonicalName(),
                AppMenuDeepLinkHandler.class,
                null,
                1, false);
        // Command handlers are keyed by the canonical name of the command class they handle, not
        // of the handler, so a lookup by command type finds e.g. AppMenuItemCommandHandler for
        // OpenAppMenuItemCommand.
        mgr.register(
                CommandHandler.class,
                OpenAppMenuItemCommand.class.getCanonicalName(),
                AppMenuItemCommandHandler.class,
                null,
                1, false);
        mgr.register(
                CommandHandler.class,
                OpenProfileScreenCommand.class.getCanonicalName(),
                ProfileScreenCommandHandler.class,
                null,
                1, false);
        mgr.register(
                CommandHandler.class,
                OpenServiceDetailsCommand.class.getCanonicalName(),
                ServiceScreenCommandHandler.class,
                null,
                1, false);

        // Keyed with getName rather than getCanonicalName; the two differ only for nested classes,
        // where getName uses $.
        mgr.register(
                BlockParser.class,
                BlockCreator.class.getName(),
                BlockCreator.class,
                null,
                1, false);
        mgr.registerDefault(BlockActionFactory.class, ActionListFactory.class, null, 1, true);
        // Keyed by the literal "libmainold" rather than by a class name.
        mgr.register(Cleanable.class, "libmainold", NetworkServiceManager.class, null, 1, true);

        // Block handlers
        mgr.register(
                BlockHandler.class,
                "content_watch",
                SavedVodPositionBlockHandler.class,
                null,
                0, false);
        // Block handlers are keyed by block type strings such as "content_favorites", and all of
        // them pass 0 for the integer argument, unlike the other registrations.
        mgr.register(
                BlockHandler.class,
                "content_favorites",
                FavoritesBlockHandler.class,
                null,
                0, false);
        mgr.register(
                BlockHandler.class,
                "banner_cpb",
                CentralPromoBannerHandler.class,
                null,
                0, false);
        mgr.register(
                BlockHandler.class,
                "multiprovider_selections",
                MultiproviderBlockHandler.class,
                null,
                0, false);
    }
}
