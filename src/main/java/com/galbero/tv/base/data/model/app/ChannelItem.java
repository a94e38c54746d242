/*
 * Holds one TV channel as mapped from JSON by Gson through the SerializedName keys, plus a
 * programme guide list (mEpgs) that is filled separately through setEpgs. foundCurrentEpg picks
 * the guide entry spanning the current wall-clock time, and foundNextEpg builds on it to find the
 * entry that starts exactly when that one ends. Items cross component boundaries as Parcelables,
 * so writeToParcel and the Parcel constructor must keep the same field order, and the guide list
 * is left out of the parcel. equals and hashCode cover the same thirteen fields, so equal items
 * hash alike.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.google.common.primitives.Longs;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ChannelItem implements Parcelable {

    /**
     * Android uses CREATOR to rebuild items from a Parcel; it delegates to the protected Parcel
     * constructor and sizes arrays for typed array reads.
     */
    public static final Parcelable.Creator<ChannelItem> CREATOR = new Parcelable.Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel source) {
            return new ChannelItem(source);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };
    /**
     * The no-arg constructor leaves this null, setEpgs replaces it with a copy, and the Parcel
     * constructor starts it as an empty list.
     */
    private ArrayList<EpgItem> mEpgs;
    @SerializedName("LiveUrl")
    private String mLiveUrl;
    @SerializedName("Id")
    private String mId;
    @SerializedName("Number")
    private int mNumber;
    @SerializedName("Title")
    private String mTitle;
    /**
     * Lower-case cache of mTitle; setTitle and getTitleLowercase both rewrite it from mTitle, so a
     * value from setTitleLowercase lasts only until the next of those calls.
     */
    private String mTitleLowercase;
    @SerializedName("NdvrUrl")
    private String ndvrUrl;
    @SerializedName("ScreenshotUrl")
    private String screenshotUrl;
    @SerializedName("Providers")
    private List<String> mProviders;
    @SerializedName("NonFreeLiveUrl")
    private String mNonFreeLiveUrl;
    @SerializedName("OverlayImageUrl")
    private String mOverlayImageUrl;
    @SerializedName("WideScreen")
    private boolean wideScreen;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("VitrinaConfigUrl")
    private String mVitrinaConfigUrl;
    @SerializedName("NdvrDepth")
    private String ndvrDepth;
    /**
     * Single provider kept apart from the mProviders list; both are parcelled, but neither takes
     * part in equals or hashCode.
     */
    private String mProvider;
    public ChannelItem() {
    }

    // EPG entries are not parcelled; they start out empty
    protected ChannelItem(Parcel in) {
        // Parcel values carry no names, so these reads must follow writeToParcel's order exactly;
        // swapping two readString calls would silently swap those fields.
        this.mId = in.readString();
        this.mNumber = in.readInt();
        this.mTitle = in.readString();
        this.mTitleLowercase = in.readString();
        this.mLiveUrl = in.readString();
        this.mNonFreeLiveUrl = in.readString();
        this.screenshotUrl = in.readString();
        this.mOverlayImageUrl = in.readString();
        this.ndvrUrl = in.readString();
        // Any non-zero byte reads back as true; writeToParcel writes 1 or 0.
        this.wideScreen = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.mVitrinaConfigUrl = in.readString();
        this.ndvrDepth = in.readString();
        this.mProvider = in.readString();
        this.mProviders = in.createStringArrayList();
        this.mEpgs = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelItem item = (ChannelItem) o;

        // Primitives are compared first; each nullable field then counts as equal when both sides
        // are null or equals holds. mTitleLowercase, mProvider and mProviders are not compared.
        if (mNumber != item.mNumber) return false;
        if (wideScreen != item.wideScreen) return false;
        if (mId != null ? !mId.equals(item.mId) : item.mId != null) return false;
        if (mTitle != null ? !mTitle.equals(item.mTitle) : item.mTitle != null) return false;
        if (mLiveUrl != null ? !mLiveUrl.equals(item.mLiveUrl) : item.mLiveUrl != null)
            return false;
        if (mNonFreeLiveUrl != null ? !mNonFreeLiveUrl.equals(item.mNonFreeLiveUrl) : item.mNonFreeLiveUrl != null)
            return false;
        if (screenshotUrl != null ? !screenshotUrl.equals(item.screenshotUrl) : item.screenshotUrl != null)
            return false;
        if (mOverlayImageUrl != null ? !mOverlayImageUrl.equals(item.mOverlayImageUrl) : item.mOverlayImageUrl != null)
            return false;
        if (ndvrUrl != null ? !ndvrUrl.equals(item.ndvrUrl) : item.ndvrUrl != null) return false;
        if (imageUrl != null ? !imageUrl.equals(item.imageUrl) : item.imageUrl != null)
            return false;
        if (mVitrinaConfigUrl != null ? !mVitrinaConfigUrl.equals(item.mVitrinaConfigUrl) : item.mVitrinaConfigUrl != null)
            return false;
        if (ndvrDepth != null ? !ndvrDepth.equals(item.ndvrDepth) : item.ndvrDepth != null)
            return false;
        // Lists compare element by element in order, so a parcelled copy, whose list starts empty,
        // equals its source only if the source's list is also empty rather than null or filled.
        return mEpgs != null ? mEpgs.equals(item.mEpgs) : item.mEpgs == null;

    }

    public EpgItem foundCurrentEpg() {
        if (mEpgs == null || mEpgs.isEmpty()) return null;
        // One clock reading serves the whole scan. An entry is current when start <= now < end, so
        // for an entry from 1000 to 2000 ms, now = 1999 matches and now = 2000 does not. With
        // overlapping entries the first in list order wins.
        long now = System.currentTimeMillis();
        for (EpgItem i : mEpgs) {
            if (i.getStartUTCMillis() <= now && i.getEndUTCMillis() > now) {
                return i;
            }
        }
        return null;
    }

    /**
     * Returns null when there is no current entry. Otherwise returns the first entry for which
     * Longs.compare of its start and the current entry's end gives 0.
     */
    public EpgItem foundNextEpg() {
        EpgItem item = foundCurrentEpg();
        if (item == null) return null;
        for (EpgItem i : mEpgs) {
            // Only an exact millisecond match links two entries: if the current entry ends at
            // 2000, an entry starting at 2000 is returned, while one starting at 2001, or a gap in
            // the guide, gives null.
            if (Longs.compare(i.getStartUTCMillis(), item.getEndUTCMillis()) == 0) {
                return i;
            }
        }
        return null;
    }

    public List<EpgItem> getEpgs() {
        // Returns the held list itself, possibly null, so a caller's changes alter this item and
        // its equals and hashCode results.
        return mEpgs;
    }

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLiveUrl() {
        return mLiveUrl;
    }

    public String getNdvrDepth() {
        return ndvrDepth;
    }

    public String getNdvrUrl() {
        return ndvrUrl;
    }

    public String getNonFreeLiveUrl() {
        return mNonFreeLiveUrl;
    }

    public int getNumber() {
        return mNumber;
    }

    public String getOverlayImageUrl() {
        return mOverlayImageUrl;
    }

    public String getProvider() {
        return mProvider;
    }

    public List<String> getProviders() {
        return mProviders;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTitleLowercase() {
        // Lower-cases with the default locale on every call, so any value set through
        // setTitleLowercase is overwritten.
        if (mTitle != null) mTitleLowercase = mTitle.toLowerCase();
        else mTitleLowercase = null;
        return mTitleLowercase;
    }

    public String getVitrinaConfigUrl() {
        return mVitrinaConfigUrl;
    }

    /**
     * @return true if channel has non free url
     */
    public boolean hasNonFreeLiveUrl() {
        // TextUtils.isEmpty treats both null and "" as absent, so only a string of length one or
        // more gives true.
        return !TextUtils.isEmpty(mNonFreeLiveUrl);
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with the 31 multiplier; null fields add 0 and wideScreen
        // adds 1 or 0.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + mNumber;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mLiveUrl != null ? mLiveUrl.hashCode() : 0);
        result = 31 * result + (mNonFreeLiveUrl != null ? mNonFreeLiveUrl.hashCode() : 0);
        result = 31 * result + (screenshotUrl != null ? screenshotUrl.hashCode() : 0);
        result = 31 * result + (mOverlayImageUrl != null ? mOverlayImageUrl.hashCode() : 0);
        result = 31 * result + (ndvrUrl != null ? ndvrUrl.hashCode() : 0);
        result = 31 * result + (wideScreen ? 1 : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (mVitrinaConfigUrl != null ? mVitrinaConfigUrl.hashCode() : 0);
        result = 31 * result + (ndvrDepth != null ? ndvrDepth.hashCode() : 0);
        result = 31 * result + (mEpgs != null ? mEpgs.hashCode() : 0);
        return result;
    }

    public boolean isWideScreen() {
        return wideScreen;
    }

    public void setEpgs(List<EpgItem> epgs) {
        // Stores a copy, so later changes to the caller's list don't reach this item; a null
        // argument makes the ArrayList constructor throw NullPointerException.
        mEpgs = new ArrayList<>(epgs);
    }

    public void setId(String id) {
        mId = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLiveUrl(String liveUrl) {
        mLiveUrl = liveUrl;
    }

    public void setNdvrDepth(String ndvrDepth) {
        this.ndvrDepth = ndvrDepth;
    }

    public void setNdvrUrl(String ndvrUrl) {
        this.ndvrUrl = ndvrUrl;
    }

    public void setNonFreeLiveUrl(String nonFreeLiveUrl) {
        mNonFreeLiveUrl = nonFreeLiveUrl;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public void setOverlayImageUrl(String overlayImageUrl) {
        mOverlayImageUrl = overlayImageUrl;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setProviders(List<String> providers) {
        mProviders = providers;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
        mTitleLowercase = title != null ? title.toLowerCase() : null;
    }

    public void setTitleLowercase(String titleLowercase) {
        mTitleLowercase = titleLowercase;
    }

    public void setVitrinaConfigUrl(String vitrinaConfigUrl) {
        mVitrinaConfigUrl = vitrinaConfigUrl;
    }

    public void setWideScreen(boolean wideScreen) {
        this.wideScreen = wideScreen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the Parcel constructor reads back; mEpgs is not written.
        dest.writeString(this.mId);
        dest.writeInt(this.mNumber);
        dest.writeString(this.mTitle);
        dest.writeString(this.mTitleLowercase);
        dest.writeString(this.mLiveUrl);
        dest.writeString(this.mNonFreeLiveUrl);
        dest.writeString(this.screenshotUrl);
        dest.writeString(this.mOverlayImageUrl);
        dest.writeString(this.ndvrUrl);
        dest.writeByte(this.wideScreen ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeString(this.mVitrinaConfigUrl);
        dest.writeString(this.ndvrDepth);
        dest.writeString(this.mProvider);
        dest.writeStringList(this.mProviders);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
