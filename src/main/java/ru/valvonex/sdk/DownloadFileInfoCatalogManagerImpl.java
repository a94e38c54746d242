/*
 * Refreshes the product options stored with offline catalog entries. It runs a retrying billing
 * lookup and hands the outcome to ExecuteListenerAdapter, which writes the options into the
 * catalog and reports to the caller. init must run first: it stores the Context that execute
 * passes to the retriever and initialises the shared OfflineCatalogManager instance. When offline,
 * the retriever's attempt returns options straight from the catalog entry. Otherwise it loads the
 * user and asks for content options. If those hold neither purchase options nor purchases, it
 * falls back to a general purchase options request.
 */
package ru.valvonex.sdk;

import android.content.Context;
import android.text.TextUtils;

import ru.valvonex.download.offlinecatalog.OfflineCatalogManager;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.billing.BillingRequester;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.mapi.result.SuccessResult;
import ru.valvonex.mapi.result.error.ServerAnswerError;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.user.User;
import ru.valvonex.sdk.download.DownloadPermissionManager;
import ru.valvonex.sdk.download.catalog.DownloadFileInfoCatalogManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.NetworkUtils;

public class DownloadFileInfoCatalogManagerImpl implements DownloadFileInfoCatalogManager {

    private final OfflineCatalogManager catalogManager;
    /**
     * Null until init runs; execute passes it to every retriever it creates.
     */
    private Context context;

    public DownloadFileInfoCatalogManagerImpl() {
        new OfflineFileMapper();
        catalogManager = OfflineCatalogManager.INSTANCE;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        catalogManager.init(context);
    }

    @Override
    public void execute(final String contentId, final int versionCode, final String userId, final OnExecuteListener listener) {
        // The catalog entry is looked up once here, and the retriever keeps that OfflineFile for
        // all of its attempts.
        new ProductOptionsRequestRetriever(userId, versionCode, catalogManager.get(contentId), context)
                .executeAsync(new ExecuteListenerAdapter(listener, catalogManager, contentId));
    }

    /**
     * Each attempt produces one result and fills the MapiErrorContainer it is given when the
     * server answers with an error.
     */
    private static final class ProductOptionsRequestRetriever extends RequestRetrier<ProductOptions> {

        private final String userId;
        private final int appVersion;
        private final OfflineFile offlineFile;
        private final Context context;

        private ProductOptions getCachedProductOptions() {
            // The stored options are returned only when DownloadPermissionManager.canDownload
            // allows this file; otherwise the result is null.
            return DownloadPermissionManager.canDownload(offlineFile, context) ? offlineFile.productOptions : null;
        }

        /**
         * As a side effect, offlineFile.expired is set to the inverse of the returned flag, so
         * every call rewrites it.
         */
        private boolean checkPurchases(IviPurchase[] purchases) {
            final IviPurchase activePurchase = ArrayUtils.findFirst(purchases, purchase -> !purchase.isActiveNow());
            offlineFile.expired = activePurchase == null;
            return activePurchase != null;
        }

        @Override
        protected ProductOptions attempt(MapiErrorContainer errorContainer) {
            // With no connection, no request is made and the error container is left untouched;
            // the stored options or null are returned.
            if (!NetworkUtils.isNetworkConnected(context)) {
                return getCachedProductOptions();
            }
            // The app version code is applied to IviSdk on every attempt, before any request.
            IviSdk.setAppVersionCode(appVersion);
            if (TextUtils.isEmpty(Requester.userSessionProvider.getSessionToken())) {
                IviSdk.setAppVersion(userId);
            }
            User user = DownloadPermissionManager.getCurrentUser();
            // A refresh is tried only when no user is loaded, a userId was given and the network
            // is available; the user is then read again.
            if (user == null && !TextUtils.isEmpty(userId) && NetworkUtils.isNetworkAvailable(context)) {
                DownloadPermissionManager.refreshUser(userId);
                user = DownloadPermissionManager.getCurrentUser();
            }
            ProductOptions productOptions = null;
            if (user != null) {
                // filter drops results served from cache, and blockingFirst blocks the calling
                // thread until the first network result arrives.
                final RequestResult<ProductOptions> contentOptionsRequest = BillingRequester
                        .requestContentOptions(appVersion, offlineFile.videoId, false, null)
                        .filter(optionsRequestResult -> !optionsRequestResult.isFromCache())
                        .blockingFirst();
                ProductOptions contentOptionsProductOptions = null;
                // A server error is copied into the retrier's container and ends the attempt with
                // null. Any other non-success result leaves contentOptionsProductOptions null, so
                // the stored options are returned instead.
                if (contentOptionsRequest instanceof SuccessResult) {
                    contentOptionsProductOptions = contentOptionsRequest.get();
                } else if (contentOptionsRequest instanceof ServerAnswerError) {
                    final MapiErrorContainer errorContainer1 = ((ServerAnswerError) contentOptionsRequest).getErrorContainer();
                    errorContainer.setError(errorContainer1.getError(), errorContainer1.getErrorObject());
                    return null;
                }
                if (contentOptionsProductOptions == null) {
                    return getCachedProductOptions();
                }
                // The second request carries no videoId and is made only when the content response
                // has neither purchase options nor purchases; otherwise the content response's own
                // purchases decide.
                if (ArrayUtils.isEmptyArray(contentOptionsProductOptions.purchaseOptions) && ArrayUtils.isEmptyArray(contentOptionsProductOptions.purchases)) {
                    final RequestResult<ProductOptions> purchaseOptionsRequest = BillingRequester
                            .requestPurchaseOptions(appVersion, false, false, false, false)
                            .filter(optionsRequestResult -> !optionsRequestResult.isFromCache())
                            .blockingFirst();
                    ProductOptions purchaseOptionsProductOptions = null;
                    if (purchaseOptionsRequest instanceof SuccessResult) {
                        purchaseOptionsProductOptions = purchaseOptionsRequest.get();
                        if (purchaseOptionsProductOptions != null) {
                            final boolean hasActivePurchase = checkPurchases(purchaseOptionsProductOptions.purchases);
                            // The options are kept only when checkPurchases returns true; a
                            // successful body without that still leaves productOptions null.
                            if (hasActivePurchase) {
                                productOptions = purchaseOptionsProductOptions;
                            }
                        }
                    } else if (purchaseOptionsRequest instanceof ServerAnswerError) {
                        final MapiErrorContainer errorContainer1 = ((ServerAnswerError) purchaseOptionsRequest).getErrorContainer();
                        errorContainer.setError(errorContainer1.getError(), errorContainer1.getErrorObject());
                    }
                    // A server error or a null body ends here with null. A non-null body whose
                    // purchases fail the check reaches the final return, also as null.
                    if (purchaseOptionsProductOptions == null) {
                        return null;
                    }
                } else {
                    final boolean hasActivePurchase = checkPurchases(contentOptionsProductOptions.purchases);
                    if (hasActivePurchase) {
                        productOptions = contentOptionsProductOptions;
                    }
                }
            }
            // Null when no user could be loaded; in that case no billing request was made and the
            // error container is unchanged.
            return productOptions;
        }

        private ProductOptionsRequestRetriever(final String userId, final int appVersion, final OfflineFile offlineFile, final Context context) {
            super();
            this.userId = userId;
            this.appVersion = appVersion;
            this.offlineFile = offlineFile;
            this.context = context;
        }
    }
}
