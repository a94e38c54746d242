/*
 * Wires the Start module into the ComponentManager by registering its implementations against the
 * app's extension interfaces. Most registrations carry a name key: a provider key such as start or
 * starttv, a block type string, or a class name. registerDefault calls carry none, and the
 * remaining numeric and boolean arguments are passed through as given.
 */
package app.start.registry;

import com.galbero.tv.base.data.model.IProviderInfo;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.util.loader.GlideConfigModule;
import com.galbero.tv.starttv.data.db.StartVodLocalRepository;
import com.galbero.tv.starttv.data.network.StartServiceApiFactory;

import f.d.a.m.smarttv.SmartTvExtensionLoader;
import app.di.ComponentManager;
import app.di.feature.BlockActionFactory;
import app.di.feature.BlockParser;
import app.di.feature.ConfigProvider;
import app.di.feature.DownloadProvider;
import app.di.feature.DownloadStarterFactory;
import app.di.feature.SmartTvPresenterFactory;
import app.di.feature.Startable;
import app.block.handler.BlockHandler;
import app.command.handler.CommandHandler;
import app.vod.history.SavedPositionActions;
import app.playback.selection.SelectionSource;
import app.block.source.BlockDataSource;
import app.block.source.FavoriteTypeSource;
import app.config.resolve.FeatureResolver;
import app.collections.SelectionCallback;
import app.deeplink.handler.DeepLinkHandler;
import app.vod.favorites.LikeHandler;
import app.start.command.StartDeepLinkHandler;
import app.like.LikeStartAction;
import app.search.SearchStartFactory;
import start.blocks.StartBlockFactory;
import start.favorites.FavoritesBlockProvider;
import start.favorites.FavoritesPosterUrlResolver;
import app.start.command.OpenPlayerCommand;
import app.start.command.OpenPlayerCommandHandler;
import app.start.command.OpenVideoDetailCommand;
import app.start.command.StartCommandHandler;
import app.start.command.PlaybackCommand;
import app.start.command.PlaybackCommandHandler;
import app.resume.ResumeStartAction;
import app.start.block.BannerBlockLoader;
import app.start.block.ContentBlockLoader;
import app.start.block.SelectionsBlockLoader;
import app.start.data.StartRepository;
import app.start.data.VodCache;
import app.start.fragment.StartFragmentProvider;
import app.start.download.StartDownloadFactory;
import app.start.download.StartDownloadProviderFactory;
import app.start.selection.StartSelectionProvider;
import app.start.vod.StartPlayerFactory;
import app.start.vod.StartVodExtensionFactory;
import app.start.provider.StartModuleInitializer;
import app.start.provider.StartProviderInfo;
import app.start.provider.StartRepositoryImpl;
import app.start.tabs.StartTabsProvider;
import app.starttv.selection.opener.SetSelectionOpener;

public class StartRegistrar {
    /**
     * Each call repeats every registration below on the given manager.
     */
    public void register(ComponentManager componentManager) {
        // The start key matches the string StartFragmentProvider passes to
        // CategoryFragment.newInstance and the provider string used in StartDownloadProvider.
        componentManager.register(FeatureResolver.class, "start", StartFragmentProvider.class, null, 2, false);
        // StartRepository is the type the block loaders and StartDownloadProvider look up through
        // AppContainer's registry.
        componentManager.registerDefault(StartRepository.class, StartRepositoryImpl.class, null, 1, false);
        componentManager.registerDefault(VodCache.class, StartVodLocalRepository.class, null, 1, false);
        // Keyed by getName, the binary class name, while the command handlers below are keyed by
        // getCanonicalName.
        componentManager.register(BlockParser.class, StartBlockFactory.class.getName(), StartBlockFactory.class, null, 1, false);
        componentManager.registerDefault(BlockActionFactory.class, StartTabsProvider.class, null, 1, true);
        // These block type keys decide which loader receives a block. Each loader casts the block
        // to its own block class, so a key must only be used for blocks of that class.
        componentManager.register(BlockHandler.class, "banner_start", BannerBlockLoader.class, null, 0, false);
        componentManager.register(BlockHandler.class, "content_start", ContentBlockLoader.class, null, 0, false);
        componentManager.register(BlockHandler.class, "start_selections", SelectionsBlockLoader.class, null, 0, false);
        // StartGlideModule's applyOptions adds the StartVodItem and StartEpisode image loaders.
        componentManager.register(GlideConfigModule.class, "starttv", StartGlideModule.class, null, 1, false);
        // Command handlers are keyed by the canonical name of the command class they are paired
        // with; PlaybackCommand, which StartDownloadProvider opens for downloads, uses the third
        // key.
        componentManager.register(CommandHandler.class, OpenVideoDetailCommand.class.getCanonicalName(), StartCommandHandler.class, null, 1, false);
        componentManager.register(CommandHandler.class, OpenPlayerCommand.class.getCanonicalName(), OpenPlayerCommandHandler.class, null, 1, false);
        componentManager.register(CommandHandler.class, PlaybackCommand.class.getCanonicalName(), PlaybackCommandHandler.class, null, 1, false);
        componentManager.registerDefault(StartRepository.class, StartRepositoryImpl.class, null, 1, false);
        // The only registration here that passes a ready-made instance, new
        // StartModuleInitializer(), instead of null.
        componentManager.register(Startable.class, "starttv", StartModuleInitializer.class, new StartModuleInitializer(), 2, true);
        componentManager.register(ConfigProvider.class, SearchStartFactory.class.getCanonicalName(), SearchStartFactory.class, null, 1, false);
        componentManager.register(DeepLinkHandler.class, StartDeepLinkHandler.class.getCanonicalName(), StartDeepLinkHandler.class, null, 0, false);
        componentManager.register(SavedPositionActions.class, ResumeStartAction.class.getCanonicalName(), ResumeStartAction.class, null, 1, false);
        componentManager.register(IProviderInfo.class, "start", StartProviderInfo.class, null, 2, true);
        componentManager.register(SmartTvPresenterFactory.class,
                StartPlayerFactory.class.getName(), StartPlayerFactory.class, null, 0, false);
        // FavoritesBlockProvider, LikeStartAction and FavoritesPosterUrlResolver come from outside
        // app.start and are registered as the default block data source and under the start key.
        componentManager.registerDefault(BlockDataSource.class, FavoritesBlockProvider.class, null, 0, true);
        componentManager.register(LikeHandler.class, "start", LikeStartAction.class, null, 0, false);
        componentManager.register(FavoriteTypeSource.class, "start", FavoritesPosterUrlResolver.class, null, 0, false);
        componentManager.registerDefault(SmartTvExtensionLoader.class, StartVodExtensionFactory.class, null, 0, true);
        // The start key matches the provider string StartDownloadProvider sets on film quality
        // items and passes to createDownloadEpisode.
        componentManager.register(DownloadProvider.class, "start", StartDownloadProviderFactory.class, null, 1, false);
        componentManager.register(DownloadStarterFactory.class, "start", StartDownloadFactory.class, null, 1, false);
        // StartServiceApiFactory, which also supplies the base URL for episode screenshots, is
        // registered as a Cleanable under libstarttv.
        componentManager.register(Cleanable.class, "libstarttv", StartServiceApiFactory.class, null, 1, true);
        componentManager.register(SelectionSource.class, "start", StartSelectionProvider.class, null, 1, false);
        componentManager.register(SelectionCallback.class, "start", SetSelectionOpener.class, null, 1, false);
    }
}
