/*
 * Holds the ivi download job, file catalog manager and storage handler as one object, stored on
 * the application as the extra "ivi". DownloadModuleInit.init creates it, stores it and fills it
 * through the setters. Other code reaches it through getInstance, and its getters return null
 * until that setup has run.
 */
package ivi.sdk.setup;

import app.core.BaseApplication;
import app.di.AppContainer;

import ru.valvonex.sdk.download.DownloadJob;
import ru.valvonex.sdk.download.catalog.DownloadFileInfoCatalogManager;
import ru.valvonex.sdk.download.storage.DownloadStorageHandler;

public class DownloadComponent{
    private DownloadJob job;
    private DownloadFileInfoCatalogManager catalogManager;
    private DownloadStorageHandler storageHandler;

    /**
     * The application argument is not kept, and all three fields start null.
     */
    public DownloadComponent(BaseApplication application) {
    }

    /**
     * Casts the AppContainer context to BaseApplication, which throws ClassCastException if that
     * context is not one, then casts the stored "ivi" extra back to this type.
     */
    public static DownloadComponent getInstance(){
        BaseApplication app = (BaseApplication)AppContainer.getContext();
        return (DownloadComponent)app.getExtra("ivi");
    }


    public DownloadJob getJob() {
        return job;
    }

    public DownloadFileInfoCatalogManager getCatalogManager() {
        return catalogManager;
    }

    public DownloadStorageHandler getStorageHandler() {
        return storageHandler;
    }

    public void setJob(DownloadJob job) {
        this.job = job;
    }

    public void setCatalogManager(DownloadFileInfoCatalogManager catalogManager) {
        this.catalogManager = catalogManager;
    }

    public void setStorageHandler(DownloadStorageHandler storageHandler) {
        this.storageHandler = storageHandler;
    }
}
