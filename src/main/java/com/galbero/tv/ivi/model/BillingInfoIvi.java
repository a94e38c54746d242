/*
 * Holds billing data for one content item from JSON: its price range, past purchases and purchase
 * options. From the options it builds two cached payment-parameter lists, one with all parameters
 * and one with downloadable ones, on first request or whenever initPaymentOptions is called. The
 * price and purchase checks answer whether the item can be bought, is bought, and can be
 * downloaded.
 */
package com.galbero.tv.ivi.model;

import com.galbero.tv.base.util.ListUtils;
import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillingInfoIvi {

    /**
     * Both lists are derived, not read from JSON. They stay null until initPaymentOptions fills
     * them, and each call to that method replaces both.
     */
    private List<PaymentParameterIvi> mAllPaymentParams;
    private List<PaymentParameterIvi> mDownloadPaymentParams;

    @SerializedName("price_ranges")
    private PriceRange mPrice;

    @SerializedName("purchases")
    private List<PurchaseIvi> mPurchases = new ArrayList<>();

    @SerializedName("purchase_options")
    private List<PurchaseOptionIvi> mPurchaseOptions = new ArrayList<>();

    /**
     * Starts with a price range whose minimum is -1, so an item with no price data reports no
     * purchase variants.
     */
    public BillingInfoIvi() {
        mPrice = new PriceRange();
    }

    /**
     * A minimum of -1 means "no price". For example, a minimum of 199 makes hasPurchaseVariants
     * true, while -1 makes it false.
     */
    public int getMinPrice() {
        if (mPrice != null) {
            return mPrice.price.min;
        }
        return -1;
    }

    /**
     * On first use either list is still null, so both get built together and the requested one is
     * returned. Later calls reuse the cached list until initPaymentOptions rebuilds it.
     */
    public List<PaymentParameterIvi> getPaymentParams(boolean forDownload) {
        List<PaymentParameterIvi> paymentParams = forDownload ? mDownloadPaymentParams : mAllPaymentParams;
        if (paymentParams == null) {
            initPaymentOptions();
            paymentParams = forDownload ? mDownloadPaymentParams : mAllPaymentParams;
        }
        return paymentParams;
    }

    public List<PurchaseOptionIvi> getPurchaseOptions() {
        return mPurchaseOptions;
    }

    public List<PurchaseIvi> getPurchases() {
        return mPurchases;
    }

    public boolean hasPurchaseVariants() {
        return getMinPrice() != -1;
    }

    /**
     * Options with an empty payment list are skipped. Every other option adds to the full list,
     * and downloadable options also add to the download list. For example, downloadable A with
     * [p1,p2] and non-downloadable B with [p3] give all = [p1,p2,p3] and download = [p1,p2].
     */
    public void initPaymentOptions() {
        final ArrayList<PaymentParameterIvi> allParams = new ArrayList<>();
        final ArrayList<PaymentParameterIvi> downloadParams = new ArrayList<>();
        for (PurchaseOptionIvi option : mPurchaseOptions) {
            final List<PaymentParameterIvi> paramIvis = option.getPaymentOptions();
            if (paramIvis.isEmpty()) {
                continue;
            }
            allParams.addAll(paramIvis);
            if (option.isDownloadable()) {
                downloadParams.addAll(paramIvis);
            }
        }
        mAllPaymentParams = allParams;
        mDownloadPaymentParams = downloadParams;
    }

    /**
     * Counts as bought when at least one purchase exists.
     */
    public boolean isBought() {
        return !mPurchases.isEmpty();
    }

    /**
     * With no purchases, the result is true if any option is downloadable, and false if there are
     * no options at all. With purchases, every purchase must be non-null and downloadable. For
     * example, two purchases where only one is downloadable give false.
     */
    public boolean isDownloadable() {
        if (ListUtils.isNullOrEmpty(mPurchases)) {
            if (ListUtils.isNullOrEmpty(mPurchaseOptions)) {
                return false;
            }
            return Iterables.any(mPurchaseOptions, option -> option != null && option.isDownloadable());
        }
        return Iterables.all(mPurchases, purchase -> purchase != null && purchase.isDownloadable());
    }

    /**
     * The minimum starts at -1 so that a price missing from JSON reads as "no price".
     */
    private final class Price {

        @SerializedName("min")
        public int min = -1;

        @SerializedName("max")
        public int max;

    }

    /**
     * Always creates a Price, so price.min starts at -1 rather than the price being null.
     */
    private final class PriceRange {

        @SerializedName("price")
        public Price price;

        public PriceRange() {
            price = new Price();
        }
    }
}
