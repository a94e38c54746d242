/*
 * Describes one time zone entry: an id, a city, a display offset string, a raw offset in
 * milliseconds, an optional current-time text and a selection flag. The raw offset drives both the
 * short offset label and the TimeZone from getTimeZone, while the offset string is only stored and
 * compared. Equality and hashing cover id, city, offset string and raw offset but not the time
 * text or selection flag, so toggling selection keeps an entry equal to itself with the same hash.
 */
package com.galbero.tv.base.data.model.app;

import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LocalTimeZone {

    private String mId;
    private String mCity;
    private String mOffset;
    private int mRawOffset;
    private String mTime;
    private boolean mSelectedInList;

    public LocalTimeZone() {
    }

    /**
     * Leaves the raw offset at 0, so getFormatOffset returns "00" and getTimeZone gives a
     * zero-offset zone until setRawOffset is called.
     */
    public LocalTimeZone(String id, String city, String offset) {
        mId = id;
        mCity = city;
        mOffset = offset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LocalTimeZone.class != o.getClass()) return false;

        LocalTimeZone that = (LocalTimeZone) o;

        if (mRawOffset != that.mRawOffset) return false;
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mCity != null ? !mCity.equals(that.mCity) : that.mCity != null) return false;
        return mOffset != null ? mOffset.equals(that.mOffset) : that.mOffset == null;
    }

    public String getCity() {
        return mCity;
    }

    public String getFormatOffset() {
        // Whole hours are padded to two digits, e.g. 10800000 ms is 3 hours and gives "+03", ten
        // hours give "+10". A zero offset gives "00".
        String sign = getRawOffset() > 0 ? "+" : getRawOffset() < 0 ? "-" : "";
        // HOURS.convert truncates toward zero, so minutes are dropped: -19800000 ms is -5.5 hours,
        // converts to -5 and gives "-05".
        return String.format(Locale.getDefault(), "%s%02d", sign, Math.abs(TimeUnit.HOURS.convert(getRawOffset(), TimeUnit.MILLISECONDS)));
    }

    public String getId() {
        return mId;
    }

    public String getOffset() {
        return mOffset;
    }

    public int getRawOffset() {
        return mRawOffset;
    }

    public String getTime() {
        return mTime;
    }

    /**
     * Returns an empty string when no time is set, otherwise the time prefixed by ", " so it can
     * follow other text.
     */
    public String getTimeWithCommaInStart() {
        if (mTime == null || mTime.isEmpty()) {
            return "";
        }
        return String.format(", %s", mTime);
    }

    public TimeZone getTimeZone() {
        // A SimpleTimeZone built from only a raw offset has no daylight-saving rules, so the zone
        // keeps the same offset all year.
        return new SimpleTimeZone(mRawOffset, mId);
    }

    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mCity != null ? mCity.hashCode() : 0);
        result = 31 * result + (mOffset != null ? mOffset.hashCode() : 0);
        result = 31 * result + mRawOffset;
        return result;
    }

    public boolean isSelectedInList() {
        return mSelectedInList;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setOffset(String offset) {
        mOffset = offset;
    }

    public void setRawOffset(int rawOffset) {
        mRawOffset = rawOffset;
    }

    public void setSelectedInList(boolean selected) {
        mSelectedInList = selected;
    }

    public void setTime(String time) {
        mTime = time;
    }
}
