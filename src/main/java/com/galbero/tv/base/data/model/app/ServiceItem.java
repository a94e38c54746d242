/*
 * Models one purchasable service, filled either by Gson from the JSON keys named in
 * @SerializedName or from an Indent passed to the constructor, and passed between Android
 * components as a Parcelable. When an Indent is attached, price reads and writes go through it and
 * connection state comes from its status flags. Without an Indent, the item's own mPrice is used
 * and the item never counts as connected. Titles, button text and descriptions are read from the
 * nested ServiceDescription. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceItem implements Parcelable {

    /**
     * Values the Icon field can be compared against; this class does not branch on them itself.
     */
    public static final int ICON_TV = 1;
    public static final int ICON_VOD = 2;
    public static final int ICON_18_PLUS = 3;
    /**
     * Keys for comparison with mGroup and with entries of mProviders; nothing inside this class
     * reads them.
     */
    public static final String GROUP_TV = "tv";
    public static final String PROVIDER_BBL_FREE = "bbl_free";

    @SerializedName("Id") private int mId;
    @SerializedName("Priority") private int mPriority;
    @SerializedName("Visible") private boolean mVisible;
    @SerializedName("Trial")  private boolean mTrial;
    @SerializedName("Subscribe") private boolean mSubscribe;
    @SerializedName("Recurring") private boolean mRecurring;
    @SerializedName("ImageUrl") private Image mPosterImage;
    /**
     * Filled from the JSON key Name and read back through getAppMetricTitle, separately from
     * getTitle, which comes from the description.
     */
    @SerializedName("Name")
    private String mAppMetricTitle;
    /**
     * getPrice reads this only when no Indent is attached; see getPrice and setPrice.
     */
    @SerializedName("Price") private int mPrice;
    @SerializedName("Sort") private int mSort;
    @SerializedName("Icon") private int mIcon;
    @SerializedName("Group") private String mGroup;
    @SerializedName("Providers") private List<String> mProviders;
    @SerializedName("Description") private ServiceDescription mServiceDescription;
    /**
     * The Indent this item was built from; when set it replaces mPrice and drives the connection
     * checks. No JSON key is declared for it.
     */
    private Indent mInputIndent;
    /**
     * An empty list after the no-arg constructor and null after the Indent constructor, unless
     * restored from a parcel.
     */
    private List<String> mAvailableChannel;


    /**
     * Copies id, description, trial and recurring flags, poster, sort, metric title and group out
     * of the indent, then keeps the indent itself so price and status are read live from it later.
     * A null indent throws NullPointerException from checkNotNull before any field is set, and
     * mAvailableChannel is left null here.
     */
    public ServiceItem(Indent indent) {
        Preconditions.checkNotNull(indent, " indent ");
        setId(indent.getServiceId());
        setServiceDescription(indent.getServiceDescription());
        setTrial(indent.isTrial());
        setRecurring(indent.isRecurring());
        // Wraps the string in a new Image, so mPosterImage holds an Image object even when the URL
        // itself is null.
        setPosterUrl(indent.getPosterUrl());
        setSort(indent.getSort());
        setAppMetricTitle(indent.getAppMetricTitle());
        setGroup(indent.getGroup());
        mInputIndent = indent;
    }

    /**
     * Gson uses this constructor, as do callers who fill fields through setters; it starts with an
     * empty channel list and no Indent, so getPrice falls back to mPrice.
     */
    public ServiceItem() {
        mAvailableChannel = new ArrayList<>();
    }

    /**
     * Compares every scalar field, the group by TextUtils.equals, and the poster, description,
     * indent and channel list by their own equals, with null matching only null; mAppMetricTitle
     * and mProviders are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // ServiceItem.
        if (o == null || ServiceItem.class != o.getClass()) {
            return false;
        }

        final ServiceItem item = (ServiceItem) o;

        if (mId != item.mId) {
            return false;
        }
        if (mPriority != item.mPriority) {
            return false;
        }
        if (mVisible != item.mVisible) {
            return false;
        }
        if (mTrial != item.mTrial) {
            return false;
        }
        if (mSubscribe != item.mSubscribe) {
            return false;
        }
        if (mRecurring != item.mRecurring) {
            return false;
        }
        if (mPrice != item.mPrice) {
            return false;
        }
        if (mSort != item.mSort) {
            return false;
        }
        if (mIcon != item.mIcon) {
            return false;
        }
        if (!TextUtils.equals(mGroup, item.mGroup)) {
            return false;
        }
        if (mPosterImage != null ? !mPosterImage.equals(item.mPosterImage) : item.mPosterImage != null) {
            return false;
        }
        if (mServiceDescription != null ? !mServiceDescription.equals(item.mServiceDescription) : item.mServiceDescription != null) {
            return false;
        }
        if (mInputIndent != null ? !mInputIndent.equals(item.mInputIndent) : item.mInputIndent != null) {
            return false;
        }

        return mAvailableChannel != null ? mAvailableChannel.equals(item.mAvailableChannel) : item.mAvailableChannel == null;
    }

    /**
     * Mixes the same fields that equals compares using the 31 * result + field pattern, so equal
     * items hash alike; booleans add 1 or 0 and null references add 0.
     */
    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + mPriority;
        result = 31 * result + (mVisible ? 1 : 0);
        result = 31 * result + (mTrial ? 1 : 0);
        result = 31 * result + (mSubscribe ? 1 : 0);
        result = 31 * result + (mRecurring ? 1 : 0);
        result = 31 * result + (mPosterImage != null ? mPosterImage.hashCode() : 0);
        result = 31 * result + mPrice;
        result = 31 * result + mSort;
        result = 31 * result + mIcon;
        result = 31 * result + (mGroup != null ? mGroup.hashCode() : 0);
        result = 31 * result + (mServiceDescription != null ? mServiceDescription.hashCode() : 0);
        result = 31 * result + (mInputIndent != null ? mInputIndent.hashCode() : 0);
        result = 31 * result + (mAvailableChannel != null ? mAvailableChannel.hashCode() : 0);
        return result;
    }

    public String getAppMetricTitle() {
        return mAppMetricTitle;
    }

    public List<String> getAvailableChannel() {
        return mAvailableChannel;
    }

    /**
     * This getter and the other description-backed text getters return an empty string rather than
     * null when no ServiceDescription is set.
     */
    public String getConnectTitle() {
        if (mServiceDescription != null) {
            return mServiceDescription.getConnectTitle();
        }

        return "";
    }

    public String getConnectionBtn() {
        if (mServiceDescription != null) {
            return mServiceDescription.getConnectButton();
        }

        return "";
    }

    public String getConnectionDescription() {
        if (mServiceDescription != null) {
            return mServiceDescription.getConnectDescription();
        }

        return "";
    }

    public String getGroup() {
        return mGroup;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public Indent getInputIndent() {
        return mInputIndent;
    }

    public String getMultiConnectDescription() {
        if (mServiceDescription == null) {
            return "";
        } else {
            return mServiceDescription.getMultiConnectDescription();
        }
    }

    public String getMultiConnectTitle() {
        if (mServiceDescription == null) {
            return "";
        } else {
            return mServiceDescription.getMultiConnectTitle();
        }
    }

    public Image getPosterImage() {
        return mPosterImage;
    }

    /**
     * Reads through to the attached Indent when there is one, so an item built from an Indent
     * priced at 300 reports 300 even if mPrice is 0.
     */
    public int getPrice() {
        if (mInputIndent != null) {
            return mInputIndent.getPrice();
        } else {
            return mPrice;
        }
    }

    public int getPriority() {
        return mPriority;
    }

    public List<String> getProviders() {
        return mProviders;
    }

    public ServiceDescription getServiceDescription() {
        return mServiceDescription;
    }

    public String getShortDescription() {
        if (mServiceDescription != null) {
            return mServiceDescription.getListDescription();
        } else {
            return "";
        }
    }

    public int getSort() {
        return mSort;
    }

    /**
     * Unlike the other description getters, this returns null rather than an empty string when no
     * description is set.
     */
    public String getStatusLabel() {
        return mServiceDescription != null ? mServiceDescription.getStatus() : null;
    }

    public String getTitle() {
        if (mServiceDescription != null) {
            return mServiceDescription.getTitle();
        }

        return "";
    }

    /**
     * False whenever no Indent is attached, as are isConnected and isConnectedWithPaddingOff.
     */
    public boolean isAlert() {
        return mInputIndent != null && mInputIndent.isStatusAlert();
    }

    public boolean isButtonVisible() {
        return mServiceDescription != null && mServiceDescription.isButtonVisible();
    }

    public boolean isConnected() {
        return mInputIndent != null && mInputIndent.isStatusOn();
    }

    /**
     * True if the Indent status is on or pending off, so a service still counts as connected while
     * its switch-off is pending.
     */
    public boolean isConnectedWithPaddingOff() {
        return mInputIndent != null && (mInputIndent.isStatusOn() || mInputIndent.isStatusPendingOff());
    }

    public boolean isRecurring() {
        return mRecurring;
    }

    public boolean isSubscribe() {
        return mSubscribe;
    }

    public boolean isTrial() {
        return mTrial;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setAppMetricTitle(String appMetricTitle) {
        mAppMetricTitle = appMetricTitle;
    }

    public void setGroup(String group) {
        mGroup = group;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setPosterImage(Image posterImage) {
        mPosterImage = posterImage;
    }

    /**
     * Creates a new Image on each call; the overload taking an Image further down stores the
     * object as given, the same as setPosterImage.
     */
    public void setPosterUrl(String posterUrl) {
        mPosterImage = new Image(posterUrl);
    }

    /**
     * Writes into the attached Indent when present and leaves mPrice untouched, so anyone else
     * holding that Indent sees the change; otherwise it sets mPrice.
     */
    public void setPrice(int price) {
        if (mInputIndent != null) {
            mInputIndent.setPrice(price);
        } else {
            mPrice = price;
        }
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setProviders(List<String> providers) {
        mProviders = providers;
    }

    public void setRecurring(boolean recurring) {
        mRecurring = recurring;
    }

    public void setServiceDescription(ServiceDescription serviceDescription) {
        mServiceDescription = serviceDescription;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public void setSubscribe(boolean subscribe) {
        mSubscribe = subscribe;
    }

    public void setTrial(boolean trial) {
        mTrial = trial;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly. Booleans are written as
     * bytes 1 or 0 and nested objects via writeParcelable; mProviders is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeInt(this.mPriority);
        dest.writeByte(this.mVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTrial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSubscribe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mRecurring ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mPosterImage, flags);
        dest.writeString(this.mAppMetricTitle);
        dest.writeInt(this.mPrice);
        dest.writeInt(this.mSort);
        dest.writeInt(this.mIcon);
        dest.writeString(this.mGroup);
        dest.writeParcelable(this.mServiceDescription, flags);
        dest.writeParcelable(this.mInputIndent, flags);
        dest.writeStringList(this.mAvailableChannel);
    }

    public void setPosterUrl(Image posterImage) {
        mPosterImage = posterImage;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, treating any byte other than 0 as
     * true; each nested object is read with its own class's loader.
     */
    protected ServiceItem(Parcel in) {
        this.mId = in.readInt();
        this.mPriority = in.readInt();
        this.mVisible = in.readByte() != 0;
        this.mTrial = in.readByte() != 0;
        this.mSubscribe = in.readByte() != 0;
        this.mRecurring = in.readByte() != 0;
        this.mPosterImage = in.readParcelable(Image.class.getClassLoader());
        this.mAppMetricTitle = in.readString();
        this.mPrice = in.readInt();
        this.mSort = in.readInt();
        this.mIcon = in.readInt();
        this.mGroup = in.readString();
        this.mServiceDescription = in.readParcelable(ServiceDescription.class.getClassLoader());
        this.mInputIndent = in.readParcelable(Indent.class.getClassLoader());
        this.mAvailableChannel = in.createStringArrayList();
    }

    /**
     * Lets Android rebuild ServiceItem objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<ServiceItem> CREATOR = new Parcelable.Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel source) {
            return new ServiceItem(source);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };
}
