/*
 * Receives the outcome of the product options retrier and turns it into catalog updates and a
 * callback on the caller's OnExecuteListener. On success it writes the options into one catalog
 * entry, or into every entry when no content id was given, and then calls onComplete. On error it
 * reports the error code together with a message that depends on whether a current user is loaded.
 */
package ru.valvonex.sdk;

import ru.valvonex.download.offlinecatalog.IOfflineCatalogManager;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.sdk.download.DownloadPermissionManager;
import ru.valvonex.sdk.download.catalog.DownloadFileInfoCatalogManager;
import ru.valvonex.tools.retrier.Retrier;

class ExecuteListenerAdapter implements Retrier.OnPostExecuteListener<ProductOptions, RequestRetrier.MapiErrorContainer> {

    private final DownloadFileInfoCatalogManager.OnExecuteListener listener;
    private final IOfflineCatalogManager catalogManager;
    private final String contentId;

    ExecuteListenerAdapter(DownloadFileInfoCatalogManager.OnExecuteListener listener, IOfflineCatalogManager catalogManager, String contentId) {
        this.listener = listener;
        this.catalogManager = catalogManager;
        this.contentId = contentId;
    }

    @Override
    public void onError(RequestRetrier.MapiErrorContainer errorContainer) {
        if (DownloadPermissionManager.getCurrentUser() == null) {
            // Without a current user, a fixed Russian message asking the user to connect to the
            // internet replaces the error text. The code still comes from the error.
            listener.onResult(errorContainer.getError().code, "Нет информации о пользователе, пожалуйста подключите интернет.");
        } else {
            // With a user present, the container's own message goes out alongside the code.
            listener.onResult(errorContainer.getError().code, errorContainer.getMessage());
        }
    }

    @Override
    public void onResult(ProductOptions result) {
        // A null contentId applies the same options to every file id the catalog reports.
        if (contentId == null) {
            for(String id : catalogManager.getFileIds()) {
                catalogManager.updateOptions(id, result);
            }
        } else {
            catalogManager.updateOptions(contentId, result);
        }
        // onComplete is called after all catalog updates have been made.
        listener.onComplete();
    }
}
