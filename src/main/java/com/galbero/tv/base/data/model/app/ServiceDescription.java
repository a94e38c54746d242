/*
 * Holds the texts for one service's list entry, detail, connect, disconnect, multi-connect,
 * refresh and payment views, plus a status string and a button flag. Gson fills these fields from
 * the JSON keys named in @SerializedName. mServiceId and mIndentId carry no annotation, so none of
 * those keys reach them. The object crosses Android components as a Parcelable, and writeToParcel
 * and the private Parcel constructor must visit the fields in the same order. equals and hashCode
 * cover only the JSON display fields and leave out mErrorMessage, mServiceId and mIndentId.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ServiceDescription implements Parcelable {

    /**
     * Kept as a String because mTariffPaymentOption is deserialized as a String, so a match
     * against it needs equals or TextUtils.equals, not an integer comparison.
     */
    public static final String TARIFF_PAYMENT_OPTION_INCLUDED = "1";

    @SerializedName("Title")
    private String mTitle;
    @SerializedName("ListDescription")
    private String mListDescription;
    @SerializedName("DetailDescription")
    private String mDetailDescription;
    @SerializedName("DetailSubTitle")
    private String mDetailSubTitle;
    @SerializedName("DisconnectTitle")
    private String mDisconnectTitle;
    @SerializedName("DisconnectDescription")
    private String mDisconnectDescription;
    @SerializedName("ConnectTitle")
    private String mConnectTitle;
    @SerializedName("ConnectDescription")
    private String mConnectDescription;
    @SerializedName("ConnectButton")
    private String mConnectButton;
    @SerializedName("DisconnectButton")
    private String mDisconnectButton;
    @SerializedName("Status")
    private String mStatus;
    /**
     * Stored as a raw int and read as a flag by isButtonVisible; if the JSON omits the key, the
     * field stays at its default of 0.
     */
    @SerializedName("ButtonVisible")
    private int mButtonVisible;
    @SerializedName("RefreshText")
    private String mRefreshText;
    @SerializedName("RefreshButton")
    private String mRefreshButton;
    /**
     * The JSON key differs from the field and getter names. The value is parceled but is not part
     * of equals or hashCode, so two objects that differ only here compare equal.
     */
    @SerializedName("ErrorConnectMessage")
    private String mErrorMessage;

    @SerializedName("MultiConnectTitle")
    private String mMultiConnectTitle;
    @SerializedName("MultiConnectDescription")
    private String mMultiConnectDescription;

    /**
     * Compared with TARIFF_PAYMENT_OPTION_INCLUDED; null when the key is absent.
     */
    @SerializedName("TariffPaymentOption")
    private String mTariffPaymentOption;
    @SerializedName("PaymentButton")
    private String mPaymentButton;

    /**
     * Not mapped from any annotated JSON key; it is written first in the Parcel, before mIndentId.
     */
    private int mServiceId;

    private int mIndentId;

    public ServiceDescription() {
    }

    public int getButtonVisible() {
        return mButtonVisible;
    }

    public String getConnectButton() {
        return mConnectButton;
    }

    public String getConnectDescription() {
        return mConnectDescription;
    }

    public String getConnectTitle() {
        return mConnectTitle;
    }

    public String getDetailDescription() {
        return mDetailDescription;
    }

    public String getDetailSubTitle() {
        return mDetailSubTitle;
    }

    public String getDisconnectButton() {
        return mDisconnectButton;
    }

    public String getDisconnectDescription() {
        return mDisconnectDescription;
    }

    public String getDisconnectTitle() {
        return mDisconnectTitle;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public int getIndentId() {
        return mIndentId;
    }

    public String getListDescription() {
        return mListDescription;
    }

    public String getMultiConnectDescription() {
        return mMultiConnectDescription;
    }

    public String getMultiConnectTitle() {
        return mMultiConnectTitle;
    }

    public String getPaymentButton() {
        return mPaymentButton;
    }

    public String getRefreshButton() {
        return mRefreshButton;
    }

    public String getRefreshText() {
        return mRefreshText;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTariffPaymentOption() {
        return mTariffPaymentOption;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Only the exact value 1 counts as visible: 0, 2 or -1 all give false, and so does a missing
     * key, which leaves the default 0.
     */
    public boolean isButtonVisible() {
        return mButtonVisible == 1;
    }

    public void setButtonVisible(int pButtonVisible) {
        mButtonVisible = pButtonVisible;
    }

    public void setConnectButton(String pConnectButton) {
        mConnectButton = pConnectButton;
    }

    public void setConnectDescription(String pConnectDescription) {
        mConnectDescription = pConnectDescription;
    }

    public void setConnectTitle(String pConnectTitle) {
        mConnectTitle = pConnectTitle;
    }

    public void setDetailDescription(String pDetailDescription) {
        mDetailDescription = pDetailDescription;
    }

    public void setDetailSubTitle(String pDetailSubTitle) {
        mDetailSubTitle = pDetailSubTitle;
    }

    public void setDisconnectButton(String pDisconnectButton) {
        mDisconnectButton = pDisconnectButton;
    }

    public void setDisconnectDescription(String pDisconnectDescription) {
        mDisconnectDescription = pDisconnectDescription;
    }

    public void setDisconnectTitle(String pDisconnectTitle) {
        mDisconnectTitle = pDisconnectTitle;
    }

    public void setErrorMessage(String pErrorMessage) {
        mErrorMessage = pErrorMessage;
    }

    public void setIndentId(int pIndentId) {
        mIndentId = pIndentId;
    }

    public void setListDescription(String pListDescription) {
        mListDescription = pListDescription;
    }

    public void setMultiConnectDescription(String pMultiConnectDescription) {
        mMultiConnectDescription = pMultiConnectDescription;
    }

    public void setMultiConnectTitle(String pMultiConnectTitle) {
        mMultiConnectTitle = pMultiConnectTitle;
    }

    public void setPaymentButton(String pPaymentButton) {
        mPaymentButton = pPaymentButton;
    }

    public void setRefreshButton(String pRefreshButton) {
        mRefreshButton = pRefreshButton;
    }

    public void setRefreshText(String pRefreshText) {
        mRefreshText = pRefreshText;
    }

    public void setServiceId(int pServiceId) {
        mServiceId = pServiceId;
    }

    public void setStatus(String pStatus) {
        mStatus = pStatus;
    }

    public void setTariffPaymentOption(String pTariffPaymentOption) {
        mTariffPaymentOption = pTariffPaymentOption;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds only ints and strings, with no file descriptors.
        return 0;
    }

    /**
     * Field-by-field, null-safe equality. Two nulls match and a null never matches a non-null; for
     * example, both titles null passes, but null against "A" fails.
     */
    @Override
    public boolean equals(Object pObject) {
        if (this == pObject) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false
        // without a cast.
        if (!(pObject instanceof ServiceDescription)) {
            return false;
        }
        ServiceDescription that = (ServiceDescription) pObject;
        if (this.mTitle != null ? !this.mTitle.equals(that.mTitle) : that.mTitle != null) {
            return false;
        }
        if (this.mListDescription != null ? !this.mListDescription.equals(that.mListDescription) :
                that.mListDescription != null) {
            return false;
        }
        if (this.mDetailDescription != null ? !this.mDetailDescription.equals(that
                .mDetailDescription) : that.mDetailDescription != null) {
            return false;
        }
        if (this.mDetailSubTitle != null ? !this.mDetailSubTitle.equals(that.mDetailSubTitle) :
                that.mDetailSubTitle != null) {
            return false;
        }
        if (this.mDisconnectTitle != null ? !this.mDisconnectTitle.equals(that.mDisconnectTitle) :
                that.mDisconnectTitle != null) {
            return false;
        }
        if (this.mDisconnectDescription != null ? !this.mDisconnectDescription.equals(that
                .mDisconnectDescription) : that.mDisconnectDescription != null) {
            return false;
        }
        if (this.mConnectTitle != null ? !this.mConnectTitle.equals(that.mConnectTitle) : that
                .mConnectTitle != null) {
            return false;
        }
        if (this.mConnectDescription != null ? !this.mConnectDescription.equals(that
                .mConnectDescription) : that.mConnectDescription != null) {
            return false;
        }
        if (this.mConnectButton != null ? !this.mConnectButton.equals(that.mConnectButton) : that
                .mConnectButton != null) {
            return false;
        }
        if (this.mDisconnectButton != null ? !this.mDisconnectButton.equals(that
                .mDisconnectButton) : that.mDisconnectButton != null) {
            return false;
        }
        // The only int compared; mServiceId and mIndentId are deliberately absent, so the same
        // texts under different ids are equal.
        if (this.mButtonVisible != that.mButtonVisible) {
            return false;
        }
        if (this.mRefreshText != null ? !this.mRefreshText.equals(that.mRefreshText) : that
                .mRefreshText != null) {
            return false;
        }
        if (this.mRefreshButton != null ? !this.mRefreshButton.equals(that.mRefreshButton) : that
                .mRefreshButton != null) {
            return false;
        }
        // TextUtils.equals gives the same null-safe result as the ternary checks above: it is true
        // for two nulls or equal contents.
        if (!TextUtils.equals(this.mMultiConnectTitle, that.mMultiConnectTitle)) {
            return false;
        }
        if (!TextUtils.equals(this.mMultiConnectDescription, that.mMultiConnectDescription)) {
            return false;
        }
        if (!TextUtils.equals(this.mTariffPaymentOption, that.mTariffPaymentOption)) {
            return false;
        }
        if (!TextUtils.equals(this.mPaymentButton, that.mPaymentButton)) {
            return false;
        }
        // mStatus is checked last and its result is returned directly, closing the chain of early
        // false returns.
        return this.mStatus != null ? this.mStatus.equals(that.mStatus) : that.mStatus == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal objects hash alike; a null field
        // contributes 0.
        int result = this.mTitle != null ? this.mTitle.hashCode() : 0;
        // Each step multiplies by 31 and adds the next field's hash, and int overflow simply wraps
        // around.
        result = 31 * result + (this.mListDescription != null ? this.mListDescription.hashCode() :
                0);
        result = 31 * result + (this.mDetailDescription != null ? this.mDetailDescription.hashCode
                () : 0);
        result = 31 * result + (this.mDetailSubTitle != null ? this.mDetailSubTitle.hashCode() : 0);
        result = 31 * result + (this.mDisconnectTitle != null ? this.mDisconnectTitle.hashCode() :
                0);
        result = 31 * result + (this.mDisconnectDescription != null ? this.mDisconnectDescription
                .hashCode() : 0);
        result = 31 * result + (this.mConnectTitle != null ? this.mConnectTitle.hashCode() : 0);
        result = 31 * result + (this.mConnectDescription != null ? this.mConnectDescription
                .hashCode() : 0);
        result = 31 * result + (this.mConnectButton != null ? this.mConnectButton.hashCode() : 0);
        result = 31 * result + (this.mDisconnectButton != null ? this.mDisconnectButton.hashCode
                () : 0);
        result = 31 * result + (this.mRefreshText != null ? this.mRefreshText.hashCode() : 0);
        result = 31 * result + (this.mRefreshButton != null ? this.mRefreshButton.hashCode() : 0);
        result = 31 * result + (this.mMultiConnectTitle != null ? this.mMultiConnectTitle.hashCode
                () : 0);
        result = 31 * result + (this.mMultiConnectDescription != null ? this
                .mMultiConnectDescription.hashCode() : 0);
        result = 31 * result + (this.mTariffPaymentOption != null ? this.mTariffPaymentOption
                .hashCode() : 0);
        result = 31 * result + (this.mPaymentButton != null ? this.mPaymentButton.hashCode() : 0);
        result = 31 * result + (this.mStatus != null ? this.mStatus.hashCode() : 0);
        // Example: with every string null and mButtonVisible at 1, each earlier step yields 0, so
        // the result is 31 * 0 + 1 = 1.
        result = 31 * result + this.mButtonVisible;
        return result;
    }

    /**
     * The order here is the wire format. The private constructor reads in exactly this sequence,
     * so any added field must go at the same position in both, or every later value shifts into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel pDest, int pFlags) {
        pDest.writeInt(this.mServiceId);
        pDest.writeInt(this.mIndentId);
        // Parcel.writeString accepts null and readString returns it as null, so absent texts
        // survive the round trip.
        pDest.writeString(this.mTitle);
        pDest.writeString(this.mListDescription);
        pDest.writeString(this.mDetailDescription);
        pDest.writeString(this.mDetailSubTitle);
        pDest.writeString(this.mDisconnectTitle);
        pDest.writeString(this.mDisconnectDescription);
        pDest.writeString(this.mConnectTitle);
        pDest.writeString(this.mConnectDescription);
        pDest.writeString(this.mConnectButton);
        pDest.writeString(this.mDisconnectButton);
        pDest.writeString(this.mStatus);
        // The one int among the strings, sitting between mStatus and mRefreshText; the reader must
        // call readInt at this same point.
        pDest.writeInt(this.mButtonVisible);
        pDest.writeString(this.mRefreshText);
        pDest.writeString(this.mRefreshButton);
        pDest.writeString(this.mMultiConnectTitle);
        pDest.writeString(this.mMultiConnectDescription);
        pDest.writeString(this.mTariffPaymentOption);
        pDest.writeString(this.mPaymentButton);
        // mErrorMessage is written last, even though it is declared before the multi-connect and
        // payment fields.
        pDest.writeString(this.mErrorMessage);
    }

    /**
     * Mirror of writeToParcel: two ints, ten strings, the button int, then the remaining seven
     * strings, read in the order they were written.
     */
    private ServiceDescription(Parcel pIn) {
        this.mServiceId = pIn.readInt();
        this.mIndentId = pIn.readInt();
        this.mTitle = pIn.readString();
        this.mListDescription = pIn.readString();
        this.mDetailDescription = pIn.readString();
        this.mDetailSubTitle = pIn.readString();
        this.mDisconnectTitle = pIn.readString();
        this.mDisconnectDescription = pIn.readString();
        this.mConnectTitle = pIn.readString();
        this.mConnectDescription = pIn.readString();
        this.mConnectButton = pIn.readString();
        this.mDisconnectButton = pIn.readString();
        this.mStatus = pIn.readString();
        this.mButtonVisible = pIn.readInt();
        this.mRefreshText = pIn.readString();
        this.mRefreshButton = pIn.readString();
        this.mMultiConnectTitle = pIn.readString();
        this.mMultiConnectDescription = pIn.readString();
        this.mTariffPaymentOption = pIn.readString();
        this.mPaymentButton = pIn.readString();
        this.mErrorMessage = pIn.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ServiceDescription> CREATOR =
            new Parcelable.Creator<ServiceDescription>() {
        @Override
        public ServiceDescription createFromParcel(Parcel pSource) {
            return new ServiceDescription(pSource);
        }

        @Override
        public ServiceDescription[] newArray(int pSize) {
            // Returns an array of nulls of the requested size, which the framework fills as it
            // reads.
            return new ServiceDescription[pSize];
        }
    };
}
