/*
 * Registers the Obverix implementations with the ComponentManager in one pass of
 * registerProviders. Each call binds an interface type to an implementation class, either by type
 * alone or under a string key. Every binding passes a null instance except the two dictionary sync
 * bindings, which share one prebuilt object. Keys are either fixed provider names ("obverix",
 * "amedia", "amediavod", "amediatekav2", "libamediateka") or class names from getName or
 * getCanonicalName, so a lookup must use the same string form. The method returns nothing and only
 * adds bindings to manager.
 */
package app.bindings;

import com.galbero.tv.obverix.data.net.ObverixApiProvider;
import com.galbero.tv.obverix.ui.activity.player.ObverixPlayerCreator;
import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.IProviderInfo;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.util.loader.GlideConfigModule;

import app.obverix.blocks.ObverixBlockFactory;
import app.obverix.blocks.source.FavoritesBlockProvider;
import app.obverix.blocks.source.VodPosterProvider;
import app.obverix.catalog.CatalogPresenterFactory;
import app.obverix.command.ObverixDeepLinkHandler;
import app.obverix.command.ChannelCommand;
import app.obverix.command.ChannelCommandHandler;
import app.obverix.command.OfflineVodCommandHandler;
import app.obverix.command.OpenPlayerCommand;
import app.obverix.command.OpenPlayerCommandHandler;
import app.obverix.command.VodDetailCommand;
import app.obverix.command.VodDetailCommandHandler;
import app.obverix.command.VodItemCommand;
import app.obverix.player.ObverixExtensionRegistrar;
import app.obverix.player.LivePresenterFactory;
import app.obverix.player.VodPresenterFactory;
import app.obverix.provider.ObverixDataSource;
import app.obverix.provider.ObverixDictionarySync;
import app.obverix.provider.ObverixDictionarySyncImpl;
import app.obverix.provider.ObverixLiveTvProviderInfo;
import app.obverix.provider.ObverixLocalDataSource;
import app.obverix.provider.ObverixRepository;
import app.obverix.provider.ObverixRoomDataSource;
import app.obverix.provider.ObverixVodProviderInfo;
import app.command.handler.CommandHandler;
import app.config.resolve.FeatureResolver;
import app.deeplink.handler.DeepLinkHandler;
import app.di.ComponentManager;
import app.di.feature.BlockActionFactory;
import app.di.feature.BlockParser;
import app.di.feature.ConfigProvider;
import app.di.feature.DownloadProvider;
import app.di.feature.DownloadStarterFactory;
import app.di.feature.SmartTvPresenterFactory;
import app.di.feature.Startable;
import app.download.obverix.ObverixDownloadFactory;
import app.download.obverix.DownloadControllerFactory;
import app.block.source.BlockDataSource;
import app.block.source.FavoriteTypeSource;
import app.fragment.tags.ObverixFragmentTag;
import app.fragment.tags.ObverixV2FragmentTag;
import app.resume.obverix.ObverixResumeHandler;
import app.search.content.ObverixSearchProviderFactory;
import app.search.vod.LikeActionHandler;
import app.vod.favorites.LikeHandler;
import app.vod.history.SavedPositionActions;
import f.d.a.m.player.PlayerBehaviorFactory;
import f.d.a.m.smarttv.SmartTvExtensionLoader;

/**
 * Registers the Obverix implementations with the component manager.
 */

public class ProviderBindings {

    /**
     * ObverixLiveTvProviderInfo is bound under "amedia" for both IProviderInfo and
     * ILiveTvProviderInfo, and ObverixVodProviderInfo under both "obverix" and "amediavod",
     * so each of these names resolves on either lookup.
     */
    public void registerProviders(ComponentManager manager) {
        // One instance is shared by the Startable and ObverixDictionarySync bindings, so the
        // object that is started is the same one that is injected. Passing separate instances
        // would split that state.
        ObverixDictionarySyncImpl dictionaryInstance = new ObverixDictionarySyncImpl();
        // "obverix" and "amediatekav2" both resolve to CatalogFragment and differ only in the
        // flag each tag passes to it.
        manager.registerNamed(FeatureResolver.class, "obverix", ObverixFragmentTag.class, null, 2, false);

        // Uses the same integer and flag as the "obverix" tag, so the two bindings differ only in
        // name and class.
        manager.registerNamed(FeatureResolver.class, "amediatekav2", ObverixV2FragmentTag.class, null, 2, false);

        // Named "obverix" and flagged true, unlike the unnamed ObverixDictionarySync binding
        // below, which is flagged false; both carry the same instance.
        manager.registerNamed(Startable.class, "obverix", ObverixDictionarySyncImpl.class, dictionaryInstance, 2, true);

        // Unnamed, so ObverixDictionarySync is resolved by type alone.
        manager.register(ObverixDictionarySync.class, ObverixDictionarySyncImpl.class, dictionaryInstance, 2, false);

        // The repository and the Room source are unnamed bindings, and each is the only
        // implementation of its type registered in this method.
        manager.register(ObverixDataSource.class, ObverixRepository.class, null, 1, false);

        manager.register(ObverixLocalDataSource.class, ObverixRoomDataSource.class, null, 1, false);

        // When its applyOptions runs, GlideBindings appends InputStream loaders for ObverixVodItem
        // and ObverixEpisode.
        manager.registerNamed(GlideConfigModule.class, "obverix", GlideBindings.class, null, 1, false);

        // Keyed by getName rather than getCanonicalName. The two forms differ for nested classes
        // ('$' versus '.'), so lookups must build the key the same way.
        manager.registerNamed(BlockParser.class, ObverixBlockFactory.class.getName(), ObverixBlockFactory.class, null, 1, false);

        manager.register(BlockActionFactory.class, CatalogPresenterFactory.class, null, 1, true);

        // Command handlers are keyed by the canonical name of the command class they handle.
        // VodItemCommand goes to OfflineVodCommandHandler, which receives what
        // ObverixDownloadHandler opens.
        manager.registerNamed(CommandHandler.class, ChannelCommand.class.getCanonicalName(), ChannelCommandHandler.class, null, 1, false);

        manager.registerNamed(CommandHandler.class, VodDetailCommand.class.getCanonicalName(), VodDetailCommandHandler.class, null, 1, false);

        manager.registerNamed(CommandHandler.class, OpenPlayerCommand.class.getCanonicalName(), OpenPlayerCommandHandler.class, null, 1, false);

        manager.registerNamed(CommandHandler.class, VodItemCommand.class.getCanonicalName(), OfflineVodCommandHandler.class, null, 1, false);

        // The deep link, search config and resume bindings are each keyed by their own
        // implementation's canonical name.
        manager.registerNamed(DeepLinkHandler.class, ObverixDeepLinkHandler.class.getCanonicalName(), ObverixDeepLinkHandler.class, null, 1, false);

        manager.registerNamed(ConfigProvider.class, ObverixSearchProviderFactory.class.getCanonicalName(), ObverixSearchProviderFactory.class, null, 1, false);

        // Shares the "amedia" key with the live provider info bindings registered below.
        manager.registerNamed(PlayerBehaviorFactory.class, "amedia", ObverixPlayerCreator.class, null, 0, true);

        manager.registerNamed(SavedPositionActions.class, ObverixResumeHandler.class.getCanonicalName(), ObverixResumeHandler.class, null, 0, false);

        // The two SmartTvPresenterFactory bindings differ only by key, and each key is the
        // factory's own getName.
        manager.registerNamed(SmartTvPresenterFactory.class, LivePresenterFactory.class.getName(), LivePresenterFactory.class, null, 0, false);

        manager.registerNamed(IProviderInfo.class, "amedia", ObverixLiveTvProviderInfo.class, null, 2, true);

        manager.registerNamed(IProviderInfo.class, "obverix", ObverixVodProviderInfo.class, null, 2, true);

        manager.registerNamed(IProviderInfo.class, "amediavod", ObverixVodProviderInfo.class, null, 2, true);

        manager.registerNamed(SmartTvPresenterFactory.class, VodPresenterFactory.class.getName(), VodPresenterFactory.class, null, 0, false);

        // Unnamed, so it is resolved by type alone.
        manager.register(SmartTvExtensionLoader.class, ObverixExtensionRegistrar.class, null, 0, true);

        manager.registerNamed(ILiveTvProviderInfo.class, "amedia", ObverixLiveTvProviderInfo.class, null, 2, true);

        manager.register(BlockDataSource.class, FavoritesBlockProvider.class, null, 0, true);

        // "amediavod" is the shared name for the like, favorite and download bindings.
        // ObverixDownloadHandler also passes this string to createDownloadEpisode, so renaming
        // it here alone would break the match.
        manager.registerNamed(LikeHandler.class, "amediavod", LikeActionHandler.class, null, 0, false);

        manager.registerNamed(FavoriteTypeSource.class, "amediavod", VodPosterProvider.class, null, 0, false);

        // This is the only binding keyed "libamediateka".
        manager.registerNamed(Cleanable.class, "libamediateka", ObverixApiProvider.class, null, 1, true);

        // ObverixDownloadFactory hands out a new ObverixDownloadHandler on each getDownloadActions
        // call.
        manager.registerNamed(DownloadProvider.class, "amediavod", ObverixDownloadFactory.class, null, 1, false);

        // Shares the "amediavod" key with the download provider above, so both resolve for the
        // same name.
        manager.registerNamed(DownloadStarterFactory.class, "amediavod", DownloadControllerFactory.class, null, 1, false);
    }
}
