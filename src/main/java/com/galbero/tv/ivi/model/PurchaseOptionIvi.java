/*
 * Gson target that pairs a downloadable flag with the list of payment options offered.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOptionIvi {

    @SerializedName("downloadable")
    private boolean mDownloadable;

    /**
     * Starts as an empty list, so a response without this key gives an empty list rather than
     * null.
     */
    @SerializedName("payment_options")
    private List<PaymentParameterIvi> mPaymentOptions = new ArrayList<>();

    public List<PaymentParameterIvi> getPaymentOptions() {
        return mPaymentOptions;
    }

    public boolean isDownloadable() {
        return mDownloadable;
    }
}
