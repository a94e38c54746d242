/*
 * Runs at app start as the AppInitializer bound under "ivi". It stores a fresh DownloadComponent
 * on the application, initializes the ivi SDK with the partner string from resources, then builds
 * the download stack and puts its parts into that component. The component must be stored first,
 * because initDownloads fetches it back through DownloadComponent.getInstance rather than
 * receiving it as an argument.
 */
package ivi.sdk.setup;

import android.app.Application;
import android.content.Context;

import app.core.BaseApplication;
import app.di.AppConstants;
import app.di.feature.AppInitializer;
import ivi.R;

import ru.valvonex.sdk.DefaultDownloadJob;
import ru.valvonex.sdk.DownloadFileInfoCatalogManagerImpl;
import ru.valvonex.sdk.DownloadQualityResolverImpl;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.download.DownloadJob;
import ru.valvonex.sdk.download.catalog.DownloadFileInfoCatalogManager;
import ru.valvonex.sdk.download.error.DownloadErrorDispatcherImpl;
import ru.valvonex.sdk.download.storage.DownloadStorageHandlerImpl;

public class DownloadModuleInit implements AppInitializer {
    private void initDownloads(Application application) {
        // Release builds use a dot-prefixed folder name, which by Unix convention is hidden from
        // ordinary listings. Debug builds use a visible folder.
        String root = AppConstants.isDebug ? "/ivi_sdk_downloads" : "/.ivi_sdk_downloads";
        DownloadStorageHandlerImpl storageHandler = new DownloadStorageHandlerImpl(application, root);
        DownloadQualityResolverImpl qualityResolver = new DownloadQualityResolverImpl();
        DownloadErrorDispatcherImpl errorDispatcher = new DownloadErrorDispatcherImpl();
        // One storage handler instance is shared by the job and, below, by the component, so both
        // see the same storage root.
        DownloadJob job = new DefaultDownloadJob(application, qualityResolver, errorDispatcher, storageHandler);

        DownloadComponent component = DownloadComponent.getInstance();
        component.setStorageHandler(storageHandler);
        component.setJob(job);
        job.init(application);
        DownloadFileInfoCatalogManager manager = new DownloadFileInfoCatalogManagerImpl();
        component.setCatalogManager(manager);
        // The manager is initialized through the getter, which returns the instance just set on
        // the line above.
        component.getCatalogManager().init(application);
    }

    private void initIviSdk(Context context) {
        IviSdk.init(context);
        // The partner is set only after IviSdk.init has run on the same context.
        IviSdk.setPartner(context.getString(R.string.ivi_sdk_vendor));
    }

    @Override
    public void init(Application application) {
        // The cast throws ClassCastException unless the app's Application class extends
        // BaseApplication.
        BaseApplication app = (BaseApplication) application;
        app.putExtra("ivi", new DownloadComponent(app));
        // The SDK is initialized before the download job is built and started.
        initIviSdk(app);
        initDownloads(app);
    }
}
