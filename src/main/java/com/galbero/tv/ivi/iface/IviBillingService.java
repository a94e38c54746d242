/*
 * Declares the billing and indent contract for VOD content, built on IndentRepository. It covers
 * loading billing info, fetching indents by vod id, access type or payment parameter, listing
 * service items, and loading subscriptions. Asynchronous results come back as RxJava Single
 * values; the rest return plain values.
 */
package com.galbero.tv.ivi.iface;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SubscriptionInfo;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.google.common.base.Optional;

import io.reactivex.Single;

import java.util.List;

public interface IviBillingService extends IndentRepository {

    /**
     * Billing info is offered two ways for the same vod id: a Single-wrapped load and a direct getter.
     * removeBillingInfo uses the same id.
     */
    Single<BillingInfoIvi> loadBillingInfo(int vodId);

    BillingInfoIvi getBillingInfo(int vodId);

    void removeBillingInfo(int vodId);

    /**
     * Returns the indent wrapped in a ResponseApp for one chosen payment parameter, rather than
     * for a vod id.
     */
    ResponseApp<Indent> getIndentForPayment(PaymentParameterIvi paymentParameterIvi);

    /**
     * The forDownload flag selects the download-related subset of service items for the vod id.
     */
    List<ServiceItem> getServiceItems(int vodId, boolean forDownload);

    /**
     * The Single pairs the indent with its service items, and the input is the same key vector and
     * access data used by the other lookups.
     */
    @Deprecated
    Single<androidx.core.util.Pair<Indent, List<ServiceItem>>> getIndentWithServices(String[] keysVector, int accessType, int placeType,
                                                                  boolean hasFullPlaystat, boolean isSelf);

    /**
     * The Single pairs the indent with the billing info, using the same key vector and access
     * inputs minus isSelf.
     */
    @Deprecated
    Single<androidx.core.util.Pair<Indent, BillingInfoIvi>> getBillingInfoWithIndent(String[] keysVector, int accessType, int placeType,
                                                                  boolean hasFullPlaystat);

    /**
     * This lookup and the two below differ by their key: vod id, access type, or vod id for
     * download with an option to force a refresh.
     */
    Indent getIndent(int vodId, String[] keysVector);

    Indent getIndentByIds(int accessType, String[] keysVector);

    Indent getIndentForDownload(int vodId, String[] keysVector, boolean forceUpdate);

    @Deprecated
    Indent getIndentById2(int vodId);

    boolean isAuthorized();

    /**
     * Uses Guava's Optional rather than java.util.Optional, so absence shows as Optional.absent().
     */
    Single<Optional<Indent>> getOptionalIndent(int vodId);

    Indent getCachedIndent(int vodId);

    int getStatus(int contentId);

    int getCount(int contentId);

    String[] getAdditionalIds(int accessType, int packageId);

    /**
     * Returns subscription data for a set of access keys, one additional system and one package
     * id.
     */
    Single<SubscriptionInfo> loadSubscriptions(String[] accessKeys, int additionSystem, int primaPackId, boolean partial, boolean isSelf);

    int getPurchaseCount(int contentId, boolean withSubscriptions);
}
