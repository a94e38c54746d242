/*
 * Read-only Gson target for a product offer: content, compilation and season ids, a quality, and
 * product and subscription prices. Both prices are kept as the strings received, with no parsing,
 * and int ids missing from the JSON stay 0.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class ProductIvi {

    @SerializedName("content_id")
    private int mContentId;

    @SerializedName("compilation_id")
    private int mCompilationId;

    @SerializedName("season_id")
    private int mSeasonId;

    @SerializedName("quality")
    private String mQuality;

    @SerializedName("product_price")
    private String mPrice;

    @SerializedName("subscription_id")
    private int mSubscriprionId;

    @SerializedName("subscription_price")
    private String mSubscriptionPrice;

    public int getCompilationId() {
        return mCompilationId;
    }

    public int getContentId() {
        return mContentId;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getQuality() {
        return mQuality;
    }

    public int getSeasonId() {
        return mSeasonId;
    }

    public int getSubscriprionId() {
        return mSubscriprionId;
    }

    public String getSubscriptionPrice() {
        return mSubscriptionPrice;
    }
}
