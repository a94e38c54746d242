/*
 * Builds billing requests that fetch purchase options for a product and returns them as RxJava
 * Observables of RequestResult<ProductOptions>. Each method starts a RequestBuilder on a
 * BillingMapiUrls address with a parameter setter made from the product id. It then adds query
 * flags, wraps the builder in a MapiRequest bound to ProductOptions and hands it to
 * IviHttpRequester.
 */
package ru.valvonex.mapi.billing;

import io.reactivex.rxjava3.core.Observable;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.request.MapiRequest;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.tools.cache.ICacheManager;

public class BillingRequester {

    public static Observable<RequestResult<ProductOptions>> requestPurchaseOptions(int productId, boolean withChangeCardAllowed,
                                                                                       boolean withAffiliateSubscriptions,
                                                                                       boolean withBundleSubscriptions,
                                                                                       boolean withAllOptions) {
        // The optional flags below are added only when their argument is true, so a false argument
        // leaves the key out rather than sending false. Some are sent as the integer 1 and others
        // as Boolean.TRUE.
        RequestBuilder builder = new RequestBuilder(BillingMapiUrls.purchaseOptionsUrl, Requester.createParamSetter(productId));

        if (withChangeCardAllowed) {
            builder.addParam("with_change_card", 1);
        }
        if (withAffiliateSubscriptions) {
            builder.addParam("with_affiliate_subscriptions", Boolean.TRUE);
        }
        if (withBundleSubscriptions) {
            builder.addParam("with_bundle_subscriptions", Boolean.TRUE);
        }
        if (withAllOptions) {
            builder.addParam("with_all_options", 1);
        }
        // These two flags go out on every call. With all four arguments false, the request still
        // carries with_subscription_renewals and with_long_subscriptions.
        builder.addParam("with_subscription_renewals", 1);

        builder.addParam("with_long_subscriptions", 1);

        // No cache manager is given here, unlike requestContentOptions, which passes one and uses
        // loadRequest instead of loadFromServer.
        MapiRequest<ProductOptions> req = new MapiRequest<>(builder, null, ProductOptions.class);
        return IviHttpRequester.loadFromServer(req);
    }

    public static Observable<RequestResult<ProductOptions>> requestContentOptions(int productId, int id, boolean allExceptBought, ICacheManager cacheManager) {
        RequestBuilder builder = new RequestBuilder(BillingMapiUrls.contentOptionsUrl, Requester.createParamSetter(productId));
        // all_except_bought is sent with its value whether true or false, unlike the optional
        // flags in requestPurchaseOptions.
        builder.addParam("all_except_bought", allExceptBought);
        builder.addParam("with_bundle_subscriptions", Boolean.TRUE);
        builder.addParam("with_affiliate_subscriptions", Boolean.TRUE);
        builder.addParam("with_long_subscriptions", 1);
        builder.addParam("id", id);

        return IviHttpRequester.loadRequest(new MapiRequest<>(builder, cacheManager, ProductOptions.class));
    }
}
