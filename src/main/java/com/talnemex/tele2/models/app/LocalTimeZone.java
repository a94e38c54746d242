/*
 * Time zone entry for a list: id, city, offset text, raw offset in milliseconds, display time and
 * a selection flag. It formats the offset as signed hours and builds a SimpleTimeZone from the raw
 * offset and id. Equality covers only id, city, offset text and raw offset, so display time and
 * selection do not affect set or map lookups.
 */
package com.talnemex.tele2.models.app;

import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LocalTimeZone {
    private String mId;
    private String mCity;
    private String mOffset;
    /**
     * Milliseconds from UTC, as SimpleTimeZone expects; the three-argument constructor leaves it
     * at 0.
     */
    private int mRawOffset;
    private String mTime;

    private boolean mSelectedInList;

    public LocalTimeZone() {
    }

    public LocalTimeZone(String id, String city, String offset) {
        mId = id;
        mCity = city;
        mOffset = offset;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getOffset() {
        return mOffset;
    }

    public void setOffset(String offset) {
        mOffset = offset;
    }

    public int getRawOffset() {
        return mRawOffset;
    }

    public void setRawOffset(int rawOffset) {
        mRawOffset = rawOffset;
    }

    public String getTime() {
        return mTime;
    }

    /**
     * Prefixes the time so it can follow other text: "12:00" becomes ", 12:00", and a null or
     * empty time gives an empty string.
     */
    public String getTimeWithCommaInStart() {
        return mTime != null && !mTime.isEmpty() ? String.format(", %s", mTime) : "";
    }

    public boolean isSelectedInList() {
        return mSelectedInList;
    }

    public void setSelectedInList(boolean selectedInList) {
        mSelectedInList = selectedInList;
    }

    /**
     * Converts milliseconds to whole hours, truncating: 10800000 gives "+03", -18000000 gives
     * "-05", 19800000 (5.5 h) gives "+05" and 0 gives "00". The sign comes from the raw value,
     * because abs drops it.
     */
    public String getFormatOffset() {
        String sign = getRawOffset() > 0 ? "+" : (getRawOffset() < 0 ? "-" : "");
        long abs = Math.abs(TimeUnit.HOURS.convert(getRawOffset(), TimeUnit.MILLISECONDS));
        return String.format(Locale.getDefault(), "%s%02d", sign, abs);
    }

    /**
     * Fixed-offset zone without daylight-saving rules, built fresh on each call.
     */
    public TimeZone getTimeZone() {
        return new SimpleTimeZone(mRawOffset, mId);
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        LocalTimeZone that = (LocalTimeZone) object;

        if (mRawOffset != that.mRawOffset) {
            return false;
        }
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) {
            return false;
        }
        if (mCity != null ? !mCity.equals(that.mCity) : that.mCity != null) {
            return false;
        }
        return mOffset != null ? mOffset.equals(that.mOffset) : that.mOffset == null;
    }

    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mCity != null ? mCity.hashCode() : 0);
        result = 31 * result + (mOffset != null ? mOffset.hashCode() : 0);
        result = 31 * result + mRawOffset;
        return result;
    }
}
