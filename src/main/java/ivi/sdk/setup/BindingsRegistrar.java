/*
 * Registers this module's implementations with the app's ComponentManager in one pass. Each
 * register call binds an interface under a string key to an implementation class, and each
 * registerDefault call binds one with no key. Keys are either literal feature or block-type
 * strings, which some implementations also test themselves, or names taken from classes, so any
 * lookup must build the same string. Only the sync launcher is passed as a prebuilt instance.
 * Every other binding passes null and names the class for the container to handle.
 */
package ivi.sdk.setup;

import com.galbero.logger.LogService;
import com.galbero.tv.base.data.model.IProviderInfo;
import com.galbero.tv.base.util.loader.GlideConfigModule;
import com.galbero.tv.ivi.data.network.DefaultIviDataSourceFactory;
import com.galbero.tv.ivi.data.network.IviDataSourceFactory;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.util.n.IviLogManager;

import app.di.ComponentManager;
import app.di.feature.AppInitializer;
import app.di.feature.BlockActionFactory;
import app.di.feature.BlockParser;
import app.di.feature.ConfigProvider;
import app.di.feature.DownloadProvider;
import app.di.feature.DownloadStarterFactory;
import app.di.feature.SmartTvPresenterFactory;
import app.di.feature.Startable;
import app.block.handler.BlockHandler;
import app.command.handler.CommandHandler;
import app.deeplink.handler.DeepLinkHandler;
import app.playback.selection.SelectionSource;
import app.block.source.BlockDataSource;
import app.block.source.FavoriteTypeSource;
import app.config.resolve.FeatureResolver;
import app.vod.favorites.LikeHandler;
import app.vod.history.SavedPositionActions;
import app.collections.SelectionCallback;
import f.d.a.m.smarttv.SmartTvExtensionLoader;
import app.vod.blocks.BannerBlockProcessor;
import app.vod.blocks.IviBlockFactory;
import app.vod.blocks.BratafenBlockFactory;
import app.vod.blocks.LikedBlockProvider;
import app.vod.blocks.LikedPosterProvider;
import app.vod.blocks.PurchasedBlockProvider;
import app.vod.blocks.RecommendedTele2Loader;
import app.vod.blocks.SectionBlockProcessor;
import app.vod.blocks.VodCollectionLoader;
import app.vod.command.DeepLinkRouter;
import app.vod.command.IviCommandExecutor;
import app.vod.command.IviDetailVideoCommand;
import app.vod.command.BratafenCommandHandler;
import app.vod.command.OpenIviPlayerCommand;
import app.vod.command.OpenIviPlayerCommand2;
import app.vod.command.OpenBratafenCommand;
import app.vod.command.VodCommandHandler;
import app.vod.command.VodOpenHandler;
import app.indent.CatalogRepositoryFactory;
import app.indent.IndentRepositoryFactory;
import app.indent.VideoDetailView;
import app.indent.IviSyncLauncher;
import app.indent.IviVodRepository;
import app.ivi.data.IviDataSource;
import app.ivi.data.IviLocalStore;
import app.ivi.data.IviServiceFactory;
import app.ivi.blocks.MainBlockHandlerFactory;
import ivi.catalog.CatalogOpener;
import ivi.like.LikeVodHandler;
import ivi.resume.ResumeVodHandler;
import ivi.search.SearchHandlerFactory;
import ivi.tabs.BratafenTabProvider;
import ivi.tabs.MainTabProvider;
import ivi.download.IviDownloadControllerFactory;
import ivi.download.IviFileDownloaderFactory;
import ivi.item.IviHandlerRegistrar;
import ivi.item.IviPresenterFactory;
import ivi.selection.IviSelectionProvider;

public class BindingsRegistrar {
    public void registerBindings(ComponentManager container) {
        // DownloadModuleInit.init stores the DownloadComponent extra under "ivi", which
        // DownloadComponent.getInstance later reads back, so download code depends on this
        // initializer being run.
        container.register(AppInitializer.class, "ivi", DownloadModuleInit.class, null, 0, false);
        container.register(LogService.class, "ivi", IviLogManager.class, null, 2, false);
        // one launcher instance serves both bindings
        IviSyncLauncher syncLauncher = new IviSyncLauncher();
        container.register(Startable.class, "ivi", IviSyncLauncher.class, syncLauncher, 2, true);
        // IviDataSource gets a keyless default here, so code asking for the default data source
        // receives the very launcher object bound as a Startable above.
        container.registerDefault(IviDataSource.class, IviSyncLauncher.class, syncLauncher, 2, false);

        // The data-layer interfaces below get keyless default bindings, and each of these four
        // interfaces is bound exactly once in this registrar.
        container.registerDefault(IviLocalStore.class, IviVodRepository.class, null, 1, false);
        container.registerDefault(IviServiceFactory.class, CatalogRepositoryFactory.class, null, 0, false);
        container.registerDefault(IviBillingServiceFactory.class, IndentRepositoryFactory.class, null, 0, false);
        container.registerDefault(IviDataSourceFactory.class, DefaultIviDataSourceFactory.class, null, 0, false);
        
        // These three keys are exactly the three that MainTabProvider.resolve accepts. A key added
        // here without also being added there would reach resolve and get null back.
        container.register(FeatureResolver.class, "kids", MainTabProvider.class, null, 2, false);
        container.register(FeatureResolver.class, "cinema", MainTabProvider.class, null, 2, false);
        container.register(FeatureResolver.class, "new_and_best", MainTabProvider.class, null, 2, false);
        // "cinematv" must match the key tested in BratafenTabProvider.resolve.
        container.register(FeatureResolver.class, "cinematv", BratafenTabProvider.class, null, 2, false);
        // Parsers are keyed by their own binary class name from getName, not by a literal string,
        // so a lookup has to use the same form of the name.
        container.register(BlockParser.class, IviBlockFactory.class.getName(), IviBlockFactory.class, null, 1, false);
        container.register(BlockParser.class, BratafenBlockFactory.class.getName(), BratafenBlockFactory.class, null, 1, false);
        // Block handlers are keyed by block-type strings matched as written, so "recomended_t2"
        // below has to be looked up with that exact spelling.
        container.register(BlockHandler.class, "banner_ivi", BannerBlockProcessor.class, null, 0, false);

        container.register(BlockHandler.class, "content_vod_selections", SectionBlockProcessor.class, null, 0, false);
        // VodCollectionLoader is one class bound under four block types: content_vod_selection,
        // content_vod, content_vod_personal and content_vod_downloads.
        container.register(BlockHandler.class, "content_vod_selection", VodCollectionLoader.class, null, 0, false);

        container.register(BlockHandler.class, "content_vod", VodCollectionLoader.class, null, 0, false);
        container.register(BlockHandler.class, "content_vod_personal", VodCollectionLoader.class, null, 0, false);
        container.register(BlockHandler.class, "content_vod_downloads", VodCollectionLoader.class, null, 0, false);
        container.register(BlockHandler.class, "recomended_t2", RecommendedTele2Loader.class, null, 0, false);

        container.registerDefault(BlockActionFactory.class, MainBlockHandlerFactory.class, null, 1, true);

        container.register(SmartTvPresenterFactory.class, IviPresenterFactory.class.getName(), IviPresenterFactory.class, null, 0, false);
        // Command handlers are keyed by the canonical name of the command class, while the bound
        // class is a separate handler. For example, a lookup for IviDetailVideoCommand gets
        // IviCommandExecutor, and the two player commands map to two different handlers.
        container.register(CommandHandler.class, IviDetailVideoCommand.class.getCanonicalName(), IviCommandExecutor.class, null, 1, false);
        container.register(CommandHandler.class, OpenBratafenCommand.class.getCanonicalName(), BratafenCommandHandler .class, null, 1, false);
        container.register(CommandHandler.class, OpenIviPlayerCommand2.class.getCanonicalName(), VodCommandHandler.class, null, 1, false);
        container.register(CommandHandler.class, OpenIviPlayerCommand.class.getCanonicalName(), VodOpenHandler.class, null, 1, false);

        // Unlike the commands above, this deep-link handler is keyed by its own canonical class
        // name.
        container.register(DeepLinkHandler.class,
                DeepLinkRouter.class.getCanonicalName(),
                DeepLinkRouter.class,
                null,
                1,
                false);

        // Two classes are passed to registerDefault for BlockDataSource. How two defaults for one
        // interface are kept or chosen is decided inside ComponentManager.
        container.registerDefault(BlockDataSource.class, PurchasedBlockProvider.class, null, 0, true);
        container.registerDefault(BlockDataSource.class, LikedBlockProvider.class, null, 0, true);
        // The like handler and the favorite-type source share the key "movie", so movie items
        // resolve to both the like action and the liked-poster source.
        container.register(LikeHandler.class, "movie", LikeVodHandler.class, null, 0, false);
        container.register(FavoriteTypeSource.class, "movie", LikedPosterProvider.class, null, 0, false);

        container.register(ConfigProvider.class, SearchHandlerFactory.class.getCanonicalName(), SearchHandlerFactory.class, null, 1, false);
        container.registerDefault(SmartTvExtensionLoader.class, IviHandlerRegistrar.class, null, 0, true);
        // GlideLoaderRegistrar adds the thumbnail model loaders for ivi items when the image
        // loader is configured.
        container.register(GlideConfigModule.class, "ivi", GlideLoaderRegistrar.class, null, 1, false);
        container.register(SavedPositionActions.class, ResumeVodHandler.class.getCanonicalName(), ResumeVodHandler.class, null, 0, false);
        container.register(IProviderInfo.class, "ivi", VideoDetailView.class, null, 2, true);
        //download
        container.register(DownloadProvider.class,"ivi", IviDownloadControllerFactory.class, null, 1, false);
        container.register(DownloadStarterFactory.class,"ivi", IviFileDownloaderFactory.class, null, 1, false);

        // The selection source and its callback share the "ivi" key.
        container.register(SelectionSource.class, "ivi", IviSelectionProvider.class, null, 1, false);
        container.register(SelectionCallback.class, "ivi", CatalogOpener.class, null, 1, false);

    }

}
