/*
 * Registers the live-TV module's parts with the ComponentManager in one pass. These are catalog
 * resolvers, block parsing and actions, and provider metadata. They also include per-provider
 * player factories, the smart-TV presenter and extension, command and deep-link handlers, a
 * favorites block source, channel search config and a cleanable remote service. Most entries are
 * keyed by a string tag, usually a provider code or a class name, while registerDefault entries
 * carry no tag.
 */
package app.live.bindings;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.IProviderInfo;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.livetv.data.model.command.OpenLiveCatalogCommand;

import app.channel.ui.LiveBlockLoaderRegistry;
import app.deeplink.handler.DeepLinkHandler;
import app.command.handler.CommandHandler;
import app.config.resolve.FeatureResolver;
import app.di.ComponentManager;
import app.di.feature.BlockActionFactory;
import app.di.feature.BlockParser;
import app.di.feature.ConfigProvider;
import app.di.feature.SmartTvPresenterFactory;
import app.block.source.BlockDataSource;
import app.live.catalog.CatalogProvider;
import app.live.deeplink.command.OpenChannelCommandHandler;
import app.live.deeplink.command.OpenLiveCatalogCommandHandler;
import app.live.player.AlternateLivePlayerFactory;
import app.live.player.DefaultLivePlayerFactory;
import app.live.smarttv.LiveBehaviorProvider;
import app.live.smarttv.LiveExtensionFactory;
import app.livetv.data.BblProviderInfo;
import app.livetv.data.DikoetvProviderInfo;
import app.livetv.data.remote.RemoteServices;
import app.livetv.favorites.block.BlockTypeFactory;
import app.livetv.favorites.block.LiveFavoriteBlockProvider;
import app.search.tv.ChannelSearchBinderFactory;
import f.d.a.m.player.PlayerBehaviorFactory;
import f.d.a.m.smarttv.SmartTvExtensionLoader;

public class LiveTvBindings {
    public void registerBindings(ComponentManager registry) {
        // One CatalogProvider class is registered under four flavor tags;
        // CatalogProvider.hasFeature itself returns true only for "adult".
        registry.register(FeatureResolver.class, "tv", CatalogProvider.class, null, 2, false);
        registry.register(FeatureResolver.class, "rtktv", CatalogProvider.class, null, 2, false);
        registry.register(FeatureResolver.class, "adult", CatalogProvider.class, null, 2, false);
        registry.register(FeatureResolver.class, "dikoetv", CatalogProvider.class, null, 2, false);
        registry.register(BlockParser.class, BlockTypeFactory.class.getName(), BlockTypeFactory.class, null, 1, false);
        registry.registerDefault(BlockActionFactory.class, LiveBlockLoaderRegistry.class, null, 1, true);
        // Both provider info classes go in twice, under IProviderInfo and ILiveTvProviderInfo,
        // with the same tags; LiveBehavior.getFavoriteKey asks the registry for the
        // ILiveTvProviderInfo tagged with its provider id.
        registry.register(IProviderInfo.class, "bbl", BblProviderInfo.class, null, 2, true);
        registry.register(IProviderInfo.class, DikoetvProviderInfo.code, DikoetvProviderInfo.class, null, 2, true);
        registry.register(ILiveTvProviderInfo.class, "bbl", BblProviderInfo.class, null, 2, true);
        registry.register(ILiveTvProviderInfo.class, DikoetvProviderInfo.code, DikoetvProviderInfo.class, null, 2, true);
        // The player factory is chosen per provider tag: "bbl" builds a RegularLivePlayer, the
        // dikoetv code a FilmLivePlayer.
        registry.register(PlayerBehaviorFactory.class, "bbl", DefaultLivePlayerFactory.class, null, 0, true);
        registry.register(PlayerBehaviorFactory.class, DikoetvProviderInfo.code, AlternateLivePlayerFactory.class, null, 0, true);
        registry.register(SmartTvPresenterFactory.class, LiveBehaviorProvider.class.getName(), LiveBehaviorProvider.class, null, 0, false);
        // Command handlers are keyed by the canonical name of the command class each one casts to.
        registry.register(CommandHandler.class, OpenChannelCommand.class.getCanonicalName(), OpenChannelCommandHandler.class, null, 1, false);
        registry.register(CommandHandler.class, OpenLiveCatalogCommand.class.getCanonicalName(), OpenLiveCatalogCommandHandler.class, null, 1,
                false);
        // The fully qualified name tells this module's deep-link handler apart from the imported
        // interface of the same simple name.
        registry.register(DeepLinkHandler.class, app.live.deeplink.uri.DeepLinkHandler.class.getCanonicalName(), app.live.deeplink.uri.DeepLinkHandler.class, null, 1, false);
        registry.registerDefault(BlockDataSource.class, LiveFavoriteBlockProvider.class, null, 0, true);
        registry.register(ConfigProvider.class, ChannelSearchBinderFactory.class.getCanonicalName(), ChannelSearchBinderFactory.class, null, 1, false);
        // LiveExtensionFactory stores the "live" extension that LiveBehavior.resolveExtension
        // looks up by that key.
        registry.registerDefault(SmartTvExtensionLoader.class, LiveExtensionFactory.class, null, 0, true);
        registry.register(Cleanable.class, "liblivetv", RemoteServices.class, null, 1, true);
    }
}
