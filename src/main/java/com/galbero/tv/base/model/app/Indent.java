/*
 * Service record filled by Gson from capitalised JSON keys, with helpers built on it. The status
 * text is tested against six fixed values. The description accessors reach into the nested
 * ServiceDescription and cover a missing one: title, logo, image and thumbnail return an empty
 * string, poster and link getters return null, and flags return false. Parcel support writes
 * fields in a fixed order that the private Parcel constructor reads back, marking a null version
 * array with a -1 length. name and providers are not part of the Parcel form, so both are null on
 * a rebuilt instance.
 */
package com.galbero.tv.base.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class Indent implements Parcelable {

    /**
     * Shared formatter for the yyyy-MM-dd HH:mm:ss layout on a 24-hour clock, using the default
     * locale and time zone.
     */
    public final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SerializedName("Id")
    private int id;
    @SerializedName("ServiceId")
    private int serviceId;
    @SerializedName("IVIContentId")
    private int iviContentId;
    @SerializedName("AppVersions")
    private int[] appVersions;
    @SerializedName("PaidType")
    private String paidType;
    @SerializedName("Trial")
    private boolean trial;
    /**
     * Raw status text; the is* methods compare it case-sensitively against On, Alert, Off,
     * PendingOff, Suspend and Processing.
     */
    @SerializedName("Status")
    private String status;
    @SerializedName("StartAt")
    private String startAt;
    @SerializedName("EndAt")
    private String endAt;
    @SerializedName("Name")
    private String name;
    @SerializedName("Subscribe")
    private boolean subscribe;
    @SerializedName("Recurring")
    private boolean recurring;
    @SerializedName("ImagesUrl")
    private Posters posterUrl;
    @SerializedName("Description")
    private ServiceDescription serviceDescription;
    @SerializedName("Price")
    private int price;
    @SerializedName("Sort")
    private int sort;
    @SerializedName("Icon")
    private int icon;
    @SerializedName("ServiceGroup")
    private String serviceGroup;

    @SerializedName("Providers")
    private List<String> providers;

    public int getId() {
        return id;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getIviContentId() {
        return iviContentId;
    }

    public int[] getAppVersions() {
        return appVersions;
    }

    public String getPaidType() {
        return paidType;
    }

    public boolean isTrial() {
        return trial;
    }

    public String getStatus() {
        return status;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public int getSort() {
        return sort;
    }

    public int getIcon() {
        return icon;
    }

    public String getServiceGroup() {
        return serviceGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public Posters getPosterUrl() {
        return posterUrl;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    public String getDescription() {
        // Empty string only when the description object is absent. Otherwise the nested getter's
        // value is returned with no nullToEmpty applied, unlike the title, logo, image and
        // thumbnail getters.
        return serviceDescription == null ? "" : serviceDescription.getDescription();
    }

    public int getPrice() {
        return price;
    }

    public boolean isOn() {
        // The isEmpty guard makes null return false. Matching is exact, so "on" or " On" also
        // gives false, here and in the five checks below.
        return !TextUtils.isEmpty(status) && status.equals("On");
    }

    public boolean isAlert() {
        return !TextUtils.isEmpty(status) && status.equals("Alert");
    }

    public boolean isOff() {
        return !TextUtils.isEmpty(status) && status.equals("Off");
    }

    public boolean isPendingOff() {
        return !TextUtils.isEmpty(status) && status.equals("PendingOff");
    }

    public boolean isSuspended() {
        // Tests the stored text "Suspend", not "Suspended".
        return !TextUtils.isEmpty(status) && status.equals("Suspend");
    }

    public boolean isProcessing() {
        return !TextUtils.isEmpty(status) && status.equals("Processing");
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setIviContentId(int iviContentId) {
        this.iviContentId = iviContentId;
    }

    public void setAppVersions(int[] appVersions) {
        this.appVersions = appVersions;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public void setPosterUrl(Posters poster) {
        this.posterUrl = poster;
    }

    public void setServiceDescription(ServiceDescription description) {
        this.serviceDescription = description;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setServiceGroup(String serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public String getDescriptionTitle() {
        // nullToEmpty gives a non-null result when either the description or its title is missing;
        // the three getters below work the same way.
        return Strings.nullToEmpty(serviceDescription != null ? serviceDescription.getTitle() : null);
    }

    public String getDescriptionLogo() {
        return Strings.nullToEmpty(serviceDescription != null ? serviceDescription.getLogo() : null);
    }

    public String getDescriptionImage() {
        return Strings.nullToEmpty(serviceDescription != null ? serviceDescription.getImage() : null);
    }

    public String getDescriptionThumbnail() {
        return Strings.nullToEmpty(serviceDescription != null ? serviceDescription.getThumbnail() : null);
    }

    public boolean isDescriptionFlagged() {
        return serviceDescription != null && serviceDescription.isFlagged();
    }

    public boolean isFeatured() {
        // Featured is text and only exactly "1" counts, so "true" or "01" gives false. Calling
        // equals on the literal also handles a null value.
        return serviceDescription != null && "1".equals(serviceDescription.getFeatured());
    }

    public String getPosterImage() {
        // Returns null, not an empty string, when there is no description; getPosterThumbnail
        // behaves the same.
        return serviceDescription != null ? serviceDescription.getPosterImage() : null;
    }

    public String getPosterThumbnail() {
        return serviceDescription != null ? serviceDescription.getPosterThumbnail() : null;
    }

    public String getDescriptionLink() {
        return serviceDescription == null ? null : serviceDescription.getLink();
    }

    public boolean hasDescriptionLink() {
        // True only for a non-null, non-empty link; a missing description yields null and so
        // false.
        return !TextUtils.isEmpty(getDescriptionLink());
    }

    public List<String> getProviders() {
        return providers;
    }

    @Override
    public String toString() {
        // Omits name and providers.
        return "Indent{" +
                "mId=" + id +
                ", mServiceId=" + serviceId +
                ", mIviContentId=" + iviContentId +
                ", mAppVersions=" + Arrays.toString(appVersions) +
                ", mPaidType='" + paidType + '\'' +
                ", mTrial=" + trial +
                ", mStatus='" + status + '\'' +
                ", mStartAt='" + startAt + '\'' +
                ", mEndAt='" + endAt + '\'' +
                ", mSubscribe=" + subscribe +
                ", mRecurring=" + recurring +
                ", mPosterUrl=" + posterUrl +
                ", mServiceDescription=" + serviceDescription +
                ", mPrice=" + price +
                ", mSort=" + sort +
                ", mIcon=" + icon +
                ", mGroup=" + serviceGroup +
                '}';
    }

    /**
     * No-arg constructor that leaves every field at its Java default until Gson or the setters
     * fill it.
     */
    public Indent() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor mirrors this order field for field, so adding a field
        // means adding the matching read at the same position.
        dest.writeInt(id);
        dest.writeInt(serviceId);
        dest.writeInt(iviContentId);
        // length prefix, -1 marks a null array
        if (appVersions != null) {
            dest.writeInt(appVersions.length);
            // writeIntArray also stores its own length, so the array is length-prefixed twice; the
            // reader needs the first copy to size the array.
            dest.writeIntArray(appVersions);
        } else {
            dest.writeInt(-1);
        }
        dest.writeString(paidType);
        // Booleans are written as int 1 or 0 and read back as true only for exactly 1.
        dest.writeInt(trial ? 1 : 0);
        dest.writeString(status);
        dest.writeString(startAt);
        dest.writeString(endAt);
        dest.writeInt(subscribe ? 1 : 0);
        dest.writeInt(recurring ? 1 : 0);
        // writeParcelable stores a class name before the data, and writes a null value as a null
        // marker that readParcelable turns back into null.
        dest.writeParcelable(posterUrl, flags);
        dest.writeParcelable(serviceDescription, flags);
        dest.writeInt(price);
        dest.writeInt(sort);
        dest.writeInt(icon);
        dest.writeString(serviceGroup);
    }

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

    private Indent(Parcel source) {
        id = source.readInt();
        serviceId = source.readInt();
        iviContentId = source.readInt();
        // A negative count leaves appVersions null. Otherwise readIntArray reads the second length
        // and throws if it differs from count.
        int count = source.readInt();
        if (count >= 0) {
            appVersions = new int[count];
            source.readIntArray(appVersions);
        }
        paidType = source.readString();
        trial = source.readInt() == 1;
        status = source.readString();
        startAt = source.readString();
        endAt = source.readString();
        subscribe = source.readInt() == 1;
        recurring = source.readInt() == 1;
        // Each nested Parcelable is read with its own class's loader so that its CREATOR can be
        // found.
        posterUrl = source.readParcelable(Posters.class.getClassLoader());
        serviceDescription = source.readParcelable(ServiceDescription.class.getClassLoader());
        price = source.readInt();
        sort = source.readInt();
        icon = source.readInt();
        serviceGroup = source.readString();
    }
}
