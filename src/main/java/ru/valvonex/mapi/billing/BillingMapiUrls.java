/*
 * Holds billing endpoint addresses as static strings joined once when the class initialises. Three
 * version roots append "billing/v1/", "billing/v2/" and "billing/v3/" to MapiUrls.baseUrl, and
 * every endpoint except the cards-info one appends its path to one of these roots. Only
 * purchaseOptionsUrl and contentOptionsUrl are public; every other endpoint is private to this
 * class.
 */
package ru.valvonex.mapi.billing;

import ru.valvonex.mapi.MapiUrls;

/**
 * Endpoint URLs for the billing API, all built once from MapiUrls.baseUrl. Each endpoint carries
 * its own version prefix, so moving one endpoint to another version only means changing its
 * prefix.
 */
public class BillingMapiUrls {
    /**
     * Plain concatenation inserts no separator, so the roots depend on how baseUrl itself ends.
     * They come first because static fields initialise in textual order and every endpoint below
     * reads one of them.
     */
    private static final String billingV1Url = MapiUrls.baseUrl + "billing/v1/";
    private static final String billingV2Url = MapiUrls.baseUrl + "billing/v2/";
    private static final String billingV3Url = MapiUrls.baseUrl + "billing/v3/";

    /**
     * Resolves to baseUrl followed by "billing/v1/purchase/options"; BillingRequester reads this
     * field and contentOptionsUrl.
     */
    public static final String purchaseOptionsUrl = billingV1Url + "purchase/options";
    public static final String contentOptionsUrl = billingV1Url + "purchase/content/options";
    private static final String contentOptionsMultiUrl = billingV1Url + "purchase/content/options/multi";
    private static final String seasonOptionsUrl = billingV1Url + "purchase/season/options";
    private static final String collectionOptionsUrl = billingV1Url + "purchase/collection/options";
    private static final String broadcastOptionsUrl = billingV1Url + "purchase/broadcast/options";
    private static final String tvChannelOptionsUrl = billingV1Url + "purchase/tvchannel/options";
    private static final String autoprolongCancelUrl = billingV1Url + "purchase/autoprolong/cancel";
    private static final String autoprolongRenewUrl = billingV1Url + "purchase/autoprolong/renew";
    private static final String preorderCancelUrl = billingV1Url + "purchase/preorder/cancel";
    private static final String androidTrialsUrl = billingV1Url + "purchase/android/trials";
    private static final String billingPsaccountsUrl = billingV1Url + "psaccounts";
    private static final String billingPsaccountsDeactivateUrl = billingV1Url + "psaccounts/deactivate";
    /**
     * Certificate activation and credit status sit on the v2 root, while the credit existence
     * check beside them stays on v1.
     */
    private static final String billingActivateCertificateUrl = billingV2Url + "certificate/activate";
    private static final String billingGetCreditStatusUrl = billingV2Url + "credit/status";
    private static final String billingCheckCreditExistsUrl = billingV1Url + "credit/check_exists";
    private static final String billingSummaryUrl = billingV1Url + "summary";
    private static final String billingSubscriptionInfoUrl = billingV1Url + "subscription/info";
    private static final String billingSubscriptionsInfoUrl = billingV2Url + "subscriptions/info";
    private static final String billingSendStatementUrl = billingV1Url + "statement/send";
    /**
     * Built from baseUrl directly rather than from a billing root, so it has no "billing/" segment
     * and carries its version as "cardsinfo/v5" with no trailing slash.
     */
    private static final String cardsInfoUrl = MapiUrls.baseUrl + "cardsinfo/v5";
    private static final String billingReferralState = billingV1Url + "referral/state";

    /**
     * The only endpoint on the v3 root.
     */
    private static final String billingBalanceUrl = billingV3Url + "balance";

    private static final String billingCashbackStateUrl = billingV1Url + "cashback/state";

    private static final String billingPurchaseUrl = billingV1Url + "purchase";

    /**
     * Purchase lists use v2, while the single purchase endpoint above uses v1.
     */
    private static final String billingPurchasesUrl = billingV2Url + "purchases";
    private static final String billingPurchasesCatalogueUrl = billingV2Url + "purchases/catalogue";
}
