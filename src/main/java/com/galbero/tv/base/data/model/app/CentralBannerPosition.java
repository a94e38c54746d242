/*
 * Remembers which banner a screen showed, with its deeplink, whether a user chose it, and a
 * timestamp in mDate. The public four-argument constructor stamps the creation time, and
 * validByTime later accepts the record only if that stamp falls after the start of the current
 * local day. Both times are shifted by the same raw zone offset, so the comparison stays
 * consistent while the offset is unchanged. The Parcel writer and reader must keep one field
 * order.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class CentralBannerPosition implements Parcelable {
    public static final Parcelable.Creator<CentralBannerPosition> CREATOR = new Parcelable.Creator<CentralBannerPosition>() {
        @Override
        public CentralBannerPosition createFromParcel(Parcel source) {
            return new CentralBannerPosition(source);
        }

        @Override
        public CentralBannerPosition[] newArray(int size) {
            return new CentralBannerPosition[size];
        }
    };


    private String mScreenId;
    private String mBannerId;
    private String mDeeplink;
    private boolean mFromUser;
    private long mDate;

    public CentralBannerPosition() {
    }

    public CentralBannerPosition(String screenId, String bannerId, String deeplink, boolean fromUser) {
        // Delegates to the private constructor, passing the current shifted timestamp as the date.
        this(screenId, bannerId, deeplink, fromUser, createCurrentTimestamp());
    }

    private CentralBannerPosition(String screenId, String bannerId, String deeplink, boolean fromUser, long date) {
        mScreenId = screenId;
        mBannerId = bannerId;
        mDeeplink = deeplink;
        mFromUser = fromUser;
        mDate = date;
    }

    private static long createCurrentTimestamp() {
        final Calendar calendar = Calendar.getInstance();
        // Adds the zone's raw offset, which leaves out daylight saving, to the epoch milliseconds;
        // in a zone at UTC+3 the stamp is 10,800,000 ms later than the epoch value.
        return calendar.getTimeInMillis() + calendar.getTimeZone().getRawOffset();
    }


    public String getBannerId() {
        return mBannerId;
    }

    public long getDate() {
        return mDate;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public String getScreenId() {
        return mScreenId;
    }

    public boolean isFromUser() {
        return mFromUser;
    }

    public void setBannerId(String bannerId) {
        mBannerId = bannerId;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public void setDeeplink(String deeplink) {
        mDeeplink = deeplink;
    }

    public void setFromUser(boolean fromUser) {
        mFromUser = fromUser;
    }

    public void setScreenId(String screenId) {
        mScreenId = screenId;
    }

    @Override
    public String toString() {
        return "CentralBannerPosition{" +
                "mScreenId='" + mScreenId + '\'' +
                ", mBannerId='" + mBannerId + '\'' +
                ", mDeeplink='" + mDeeplink + '\'' +
                ", mFromUser=" + mFromUser +
                ", mDate=" + mDate +
                '}';
    }

    public boolean validByTime() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Midnight today, shifted by the same raw offset, is compared with mDate. A position
        // stamped at 09:00 today passes, one stamped at 23:00 yesterday or exactly at midnight
        // fails, and the default mDate of 0 fails.
        return (calendar.getTimeInMillis() + calendar.getTimeZone().getRawOffset()) < getDate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mScreenId);
        dest.writeString(this.mBannerId);
        dest.writeString(this.mDeeplink);
        dest.writeByte(this.mFromUser ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mDate);
    }

    /**
     * Reads in the order writeToParcel wrote: three strings, the flag byte as a boolean, then the
     * long date.
     */
    protected CentralBannerPosition(Parcel in) {
        this.mScreenId = in.readString();
        this.mBannerId = in.readString();
        this.mDeeplink = in.readString();
        this.mFromUser = in.readByte() != 0;
        this.mDate = in.readLong();
    }
}
