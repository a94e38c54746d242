/*
 * Wraps a PurchaseParameter and derives user-facing values from it: an integer price, a
 * buy-or-rent type and a quality. Each derived value is cached in its own field, and the is*
 * checks fill that cache on first use. The cached fields and the wrapped parameter are all written
 * to a Parcel, so a copy keeps whatever was derived before parceling.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class PaymentParameterIvi implements Parcelable {

    public static final String RENT_TYPE = "tvod";

    private static final String BUY_TYPE = "est";

    private static final String HD = "HD";

    public static final int INVALID_MIN_PRICE = -1;

    /**
     * Stays -1 until getUserPrice finds a non-empty price string.
     */
    private int mUserPrice = INVALID_MIN_PRICE;

    private String mType = null;

    private String mQuality = null;

    @SerializedName("purchase_params")
    private PurchaseParameter mPurchaseParameter = new PurchaseParameter();

    protected PaymentParameterIvi(Parcel in) {
        mUserPrice = in.readInt();
        mType = in.readString();
        mQuality = in.readString();
        // Reads in the same order as writeToParcel: price, type, quality, then the nested
        // parameter.
        mPurchaseParameter = in.readParcelable(PurchaseParameter.class.getClassLoader());
    }

    public static final Creator<PaymentParameterIvi> CREATOR = new Creator<PaymentParameterIvi>() {
        @Override
        public PaymentParameterIvi createFromParcel(Parcel in) {
            return new PaymentParameterIvi(in);
        }

        @Override
        public PaymentParameterIvi[] newArray(int size) {
            return new PaymentParameterIvi[size];
        }
    };

    public int getAppVersion() {
        return mPurchaseParameter.getAppVersion();
    }

    public int getIviContentId() {
        return mPurchaseParameter.getContentId();
    }

    /**
     * Copies the wrapped quality only while the cached one is empty, so the first non-empty value
     * is kept for later calls.
     */
    public String getQuality() {
        if(TextUtils.isEmpty(mQuality)) {
            mQuality = mPurchaseParameter.getQuality();
        }
        return mQuality;
    }

    /**
     * Maps the raw ownership type: "eternal" becomes BUY_TYPE and "temporal" becomes RENT_TYPE.
     * Any other value, including a null turned into "", leaves the previously cached mType in
     * place, and that may be null.
     */
    public String getType() {
        String type = Strings.nullToEmpty(mPurchaseParameter.getType());
        if(type.equals("eternal")) {
            mType = BUY_TYPE;
        } else if (type.equals("temporal")) {
            mType = RENT_TYPE;
        }


        return mType;
    }

    /**
     * Reads the price again on every call and truncates it toward zero, so "299.90" gives 299.
     * With an empty price the last cached value is returned, which is -1 at first. A non-numeric
     * string makes Double.parseDouble throw NumberFormatException.
     */
    public int getUserPrice() {
        String price = mPurchaseParameter.getPrice();
        if (!TextUtils.isEmpty(price)) {
            mUserPrice = (int) Double.parseDouble(price);
        }

        return mUserPrice;
    }

    public boolean isHd() {
        if (TextUtils.isEmpty(mQuality)) {
            getQuality();
        }

        // Exact, case-sensitive match, so "hd" does not count as HD.
        return !TextUtils.isEmpty(mQuality) && mQuality.equals(HD);
    }

    public boolean isPurchase() {
        // getType runs only while no type is cached; after that the cached value is used even if
        // the wrapped parameter changes.
        if (TextUtils.isEmpty(mType)) {
            getType();
        }

        return !TextUtils.isEmpty(mType) && mType.equals(BUY_TYPE);
    }

    public boolean isRent() {
        if (TextUtils.isEmpty(mType)) {
            getType();
        }

        return !TextUtils.isEmpty(mType) && mType.equals(RENT_TYPE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserPrice);
        dest.writeString(mType);
        dest.writeString(mQuality);
        dest.writeParcelable(mPurchaseParameter, flags);
    }
}
