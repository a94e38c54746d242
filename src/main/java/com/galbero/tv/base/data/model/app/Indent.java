/*
 * Describes one subscribable service and the user's subscription to it, as Gson reads it. It holds
 * status, period, price and sort order, plus a nested ServiceDescription that carries display
 * texts. Most text getters delegate to that description and handle its absence, some by returning
 * an empty string and some by returning null. Status checks compare mStatus with the STATUS
 * constants exactly. The object travels between Android components as a Parcelable, and
 * writeToParcel and the private Parcel constructor handle the fields in one shared order.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbero.tv.base.util.DateFormats;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Indent implements Parcelable {

    /**
     * Status values as the JSON carries them. The checks below are exact and case-sensitive, so
     * "on" does not count as STATUS_ON.
     */
    public static final String STATUS_OFF = "Off";
    public static final String STATUS_SUSPEND = "Suspend";
    public static final String STATUS_ALERT = "Alert";
    public static final String STATUS_ON = "On";
    public static final String STATUS_PROCESSING = "Processing";
    public static final String STATUS_RUNNING = "Running";
    public static final String STATUS_PENDING_OFF = "PendingOff";

    /**
     * Equals the default value of an unset int id, so an Indent whose Id never arrived reads as
     * having this value.
     */
    public static final int ID_NO_INDENT = 0;

    /**
     * Built with a pattern-only constructor, so parsing uses the default locale and time zone.
     * getEndAtDate parses with DateFormats.DATE_FORMAT, not with this field.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SerializedName("Id")
    private int mId;
    @SerializedName("ServiceId")
    private int mServiceId;
    @SerializedName("IVIContentId")
    private int mIviContentId;
    /**
     * An int array rather than a list, which is why the Parcel code writes its length first.
     */
    @SerializedName("AppVersions")
    private int[] mAppVersions;
    @SerializedName("PaidType")
    private String mPaidType;
    @SerializedName("Trial")
    private boolean mTrial;
    @SerializedName("Status")
    private String mStatus;
    /**
     * Start and end are kept as raw strings, and only the end has a Date accessor.
     */
    @SerializedName("StartAt")
    private String mStartAt;
    @SerializedName("EndAt")
    private String mEndAt;
    @SerializedName("Subscribe")
    private boolean mSubscribe;
    @SerializedName("Recurring")
    private boolean mRecurring;
    @SerializedName("ImagesUrl")
    private Image mPosterUrl;
    @SerializedName("Description")
    private ServiceDescription mServiceDescription;
    @SerializedName("Price")
    private int mPrice;
    @SerializedName("Sort")
    private int mSort;
    @SerializedName("Icon")
    private int mIcon;
    @SerializedName("ServiceGroup")
    private String mGroup;
    @SerializedName("Name")
    private String mAppMetricTitle;

    @SerializedName("Providers")
    private List<String> mProviders;

    public Indent() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * one side without the other corrupts every value after it.
     */
    private Indent(Parcel in) {
        this.mId = in.readInt();
        this.mServiceId = in.readInt();
        this.mIviContentId = in.readInt();
        int indexes = in.readInt();
        // A length of -1 leaves mAppVersions null, while a length of 0 yields an empty array.
        if (indexes >= 0) {
            this.mAppVersions = new int[indexes];
            in.readIntArray(this.mAppVersions);
        }
        this.mPaidType = in.readString();
        // Booleans travel as the ints 1 or 0.
        this.mTrial = in.readInt() == 1;
        this.mStatus = in.readString();
        this.mStartAt = in.readString();
        this.mEndAt = in.readString();
        this.mSubscribe = in.readInt() == 1;
        this.mRecurring = in.readInt() == 1;
        // The class loader lets the Parcel instantiate the nested Parcelable type.
        this.mPosterUrl = in.readParcelable(Image.class.getClassLoader());
        this.mServiceDescription = in.readParcelable(ServiceDescription.class.getClassLoader());
        this.mPrice = in.readInt();
        this.mSort = in.readInt();
        this.mIcon = in.readInt();
        this.mGroup = in.readString();
        this.mAppMetricTitle = in.readString();
        // Pairs with writeStringList, so a null list comes back as null.
        this.mProviders = in.createStringArrayList();
    }

    public String getAlertStatusDialogTitle() {
        // Returns an empty string when no description exists. Otherwise the description's subtitle
        // is passed through unchanged and may be null.
        if (mServiceDescription == null){
            return "";
        }
        return mServiceDescription.getDetailSubTitle();
    }

    public String getAppMetricTitle() {
        return mAppMetricTitle;
    }

    public int[] getAppVersions() {
        return mAppVersions;
    }

    /**
     * 获取Connect 按钮的文字
     *
     * @return connect text
     */
    public String getConnectButtonTitle() {
        // nullToEmpty ensures the result is never null, whether the description or its text is
        // missing.
        return Strings.nullToEmpty(mServiceDescription != null ? mServiceDescription.getConnectButton() : null);
    }

    /**
     * 获取取消按钮的文字
     *
     * @return disconnect text
     */
    public String getDisconnectButtonTitle() {
        return Strings.nullToEmpty(mServiceDescription != null ? mServiceDescription.getDisconnectButton() : null);
    }

    public String getEndAt() {
        return mEndAt;
    }

    public Date getEndAtDate() {
        try {
            // Returns null both when no end is set and when the text does not match the format.
            // The parse error is only printed.
            return mEndAt == null ? null : DateFormats.DATE_FORMAT.parse(mEndAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取订阅返回异常的描述
     *
     * @return error message
     */
    public String getErrorMessage() {
        return Strings.nullToEmpty(mServiceDescription != null ? mServiceDescription.getErrorMessage() : null);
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

    public int getIviContentId() {
        return mIviContentId;
    }

    public String getPaidType() {
        return mPaidType;
    }

    /**
     * 获取支付按钮的文字
     *
     * @return payment button
     */
    public String getPaymentButton() {
        // Unlike the text getters above, this returns null when there is no description.
        // isPaymentButtonVisible relies on that.
        return mServiceDescription == null ? null : mServiceDescription.getPaymentButton();
    }

    public Image getPosterUrl() {
        return mPosterUrl;
    }

    public int getPrice() {
        return mPrice;
    }

    public List<String> getProviders() {
        return mProviders;
    }

    /**
     * 获取刷新按钮的文字
     *
     * @return refresh button
     */
    public String getRefreshButton() {
        // May return null, either because the description is missing or because its text is
        // missing.
        return mServiceDescription != null ? mServiceDescription.getRefreshButton() : null;
    }

    public String getRefreshText() {
        return mServiceDescription != null ? mServiceDescription.getRefreshText() : null;
    }

    public ServiceDescription getServiceDescription() {
        return mServiceDescription;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public int getSort() {
        return mSort;
    }

    public String getStartAt() {
        return mStartAt;
    }

    /**
     * 获取订阅的状态
     *
     * @return status
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * @return 获取订阅的描述信息
     */
    public String getSuspendError() {
        return Strings.nullToEmpty(mServiceDescription != null ? mServiceDescription.getListDescription() : null);
    }

    public String getTitle() {
        return Strings.nullToEmpty(mServiceDescription != null ? mServiceDescription.getTitle() : null);
    }

    /**
     * Returns false when no description exists.
     */
    public boolean isButtonVisible() {
        return mServiceDescription != null && mServiceDescription.isButtonVisible();
    }

    public boolean isPaymentButtonVisible() {
        // True only for a button text that is non-null and non-empty.
        return !TextUtils.isEmpty(getPaymentButton());
    }

    public boolean isRecurring() {
        return mRecurring;
    }

    public boolean isStatusAlert() {
        // The isEmpty guard makes every status check return false for a null status.
        return !TextUtils.isEmpty(mStatus) && mStatus.equals(STATUS_ALERT);
    }

    public boolean isStatusOff() {
        return !TextUtils.isEmpty(mStatus) && mStatus.equals(STATUS_OFF);
    }

    public boolean isStatusOn() {
        return !TextUtils.isEmpty(mStatus) && mStatus.equals(STATUS_ON);
    }

    /**
     * 是否为取消过后，等待的状态
     *
     * @return 当 status == "PendingOff" 时返回 true 否则 false
     */
    public boolean isStatusPendingOff() {
        return !TextUtils.isEmpty(mStatus) && mStatus.equals(STATUS_PENDING_OFF);
    }

    public boolean isStatusProcessing() {
        return !TextUtils.isEmpty(mStatus) && mStatus.equals(STATUS_PROCESSING);
    }

    public boolean isStatusSuspend() {
        return !TextUtils.isEmpty(mStatus) && mStatus.equals(STATUS_SUSPEND);
    }

    public boolean isSubscribe() {
        return mSubscribe;
    }

    public boolean isTariffIncluded() {
        // Only the exact string "1" counts. Any other value, a null value or a missing description
        // gives false.
        return mServiceDescription != null && "1".equals(mServiceDescription.getTariffPaymentOption());
    }

    public boolean isTrial() {
        return mTrial;
    }

    /**
     * Tests the argument, not this object's status. Processing, Running and Alert give true, while
     * On, Off, Suspend and PendingOff give false.
     */
    public boolean isWaitingStatus(String status) {
        return !TextUtils.isEmpty(status) && (status.equals(Indent.STATUS_PROCESSING) || status.equals(Indent.STATUS_RUNNING) || status.equals(Indent.STATUS_ALERT));
    }

    public void setAppMetricTitle(String appMetricTitle) {
        mAppMetricTitle = appMetricTitle;
    }

    public void setAppVersions(int[] appVersions) {
        mAppVersions = appVersions;
    }

    public void setEndAt(String endAt) {
        mEndAt = endAt;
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

    public void setIviContentId(int iviContentId) {
        mIviContentId = iviContentId;
    }

    public void setPaidType(String paidType) {
        mPaidType = paidType;
    }

    public void setPosterUrl(String posterUrl) {
        // Always creates a new Image, even from a null URL, so getPosterUrl then returns a
        // non-null object.
        mPosterUrl = new Image(posterUrl);
    }

    public void setPosterUrl(Image posterUrl) {
        mPosterUrl = posterUrl;
    }

    public void setPrice(int price) {
        mPrice = price;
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

    public void setServiceId(int serviceId) {
        mServiceId = serviceId;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public void setStartAt(String startAt) {
        mStartAt = startAt;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setSubscribe(boolean subscribe) {
        mSubscribe = subscribe;
    }

    public void setTrial(boolean trial) {
        mTrial = trial;
    }

    @Override
    public String toString() {
        // Leaves out mAppMetricTitle and mProviders.
        return "Indent{" +
                "mId=" + mId +
                ", mServiceId=" + mServiceId +
                ", mIviContentId=" + mIviContentId +
                ", mAppVersions=" + Arrays.toString(mAppVersions) +
                ", mPaidType='" + mPaidType + '\'' +
                ", mTrial=" + mTrial +
                ", mStatus='" + mStatus + '\'' +
                ", mStartAt='" + mStartAt + '\'' +
                ", mEndAt='" + mEndAt + '\'' +
                ", mSubscribe=" + mSubscribe +
                ", mRecurring=" + mRecurring +
                ", mPosterUrl=" + mPosterUrl +
                ", mServiceDescription=" + mServiceDescription +
                ", mPrice=" + mPrice +
                ", mSort=" + mSort +
                ", mIcon=" + mIcon +
                ", mGroup=" + mGroup +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeInt(this.mServiceId);
        dest.writeInt(this.mIviContentId);
        // a length of -1 marks a null array
        if (this.mAppVersions != null) {
            dest.writeInt(this.mAppVersions.length);
            dest.writeIntArray(this.mAppVersions);
        } else {
            dest.writeInt(-1);
        }
        dest.writeString(this.mPaidType);
        dest.writeInt(this.mTrial ? 1 : 0);
        dest.writeString(this.mStatus);
        dest.writeString(this.mStartAt);
        dest.writeString(this.mEndAt);
        dest.writeInt(this.mSubscribe ? 1 : 0);
        dest.writeInt(this.mRecurring ? 1 : 0);
        // writeParcelable writes the nested object's class name, so readParcelable can recreate
        // the right type.
        dest.writeParcelable(this.mPosterUrl, flags);
        dest.writeParcelable(this.mServiceDescription, flags);
        dest.writeInt(this.mPrice);
        dest.writeInt(this.mSort);
        dest.writeInt(this.mIcon);
        dest.writeString(this.mGroup);
        dest.writeString(this.mAppMetricTitle);
        // writeStringList writes a length of -1 for a null list, which createStringArrayList turns
        // back into null.
        dest.writeStringList(this.mProviders);
    }

    /**
     * Framework entry point for rebuilding Indent objects and arrays from a Parcel.
     */
    public static final Creator<Indent> CREATOR = new Creator<Indent>() {
        @Override
        public Indent createFromParcel(Parcel source) {
            return new Indent(source);
        }

        @Override
        public Indent[] newArray(int size) {
            return new Indent[size];
        }
    };
}
