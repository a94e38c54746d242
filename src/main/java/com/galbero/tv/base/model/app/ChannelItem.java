/*
 * Channel record filled by Gson from capitalised JSON keys, plus state set locally: a lowercase
 * title copy, one chosen provider and an EPG list. foundCurrentEpg scans that list against the
 * wall clock, and foundNextEpg builds on its result, so both return null while the list is null or
 * empty. The Parcel form carries the scalar fields and both provider fields but not the EPG list,
 * which comes back empty. equals and hashCode share one field set that includes the EPG list but
 * leaves out mProviders, mProvider and mTitleLowercase.
 */
package com.galbero.tv.base.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelItem implements Parcelable {

    @SerializedName("Id")
    private String mId;

    @SerializedName("Number")
    private int mNumber;

    @SerializedName("Title")
    private String mTitle;
    /**
     * Derived from mTitle. getTitleLowercase recomputes it on every call, so a value stored
     * through setTitleLowercase or read from a Parcel lasts only until the next read.
     */
    private String mTitleLowercase;

    @SerializedName("LiveUrl")
    private String liveUrl;

    @SerializedName("ScreenshotUrl")
    private String screenshotUrl;

    @SerializedName("NdvrUrl")
    private String ndvrUrl;

    @SerializedName("WideScreen")
    private boolean wideScreen;

    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("NdvrDepth")
    private String ndvrDepth;

    @SerializedName("Providers")
    private List<String> mProviders;

    /**
     * Has no SerializedName key, unlike mProviders; it is set through setProvider.
     */
    private String mProvider;

    /**
     * Null until setEpgs is called, except after Parcel reading, which sets an empty list.
     */
    private ArrayList<Epg> mEpgs;

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int mNumber) {
        this.mNumber = mNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
        // Expects a non-null title, because toLowerCase on null throws NullPointerException;
        // lowercasing uses the default locale.
        mTitleLowercase = mTitle.toLowerCase();
    }

    public String getTitleLowercase() {
        // Null-safe, unlike setTitle. Gson fills mTitle directly without calling setTitle, so
        // recomputing here keeps the copy in step with the current title.
        if (mTitle != null) {
            mTitleLowercase = mTitle.toLowerCase();
        } else {
            mTitleLowercase = null;
        }
        return mTitleLowercase;
    }

    public void setTitleLowercase(String titleLowercase) {
        this.mTitleLowercase = titleLowercase;
    }


    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public String getNdvrUrl() {
        return ndvrUrl;
    }

    public void setNdvrUrl(String ndvrUrl) {
        this.ndvrUrl = ndvrUrl;
    }

    public boolean isWideScreen() {
        return wideScreen;
    }

    public void setWideScreen(boolean wideScreen) {
        this.wideScreen = wideScreen;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public List<String> getProviders() {
        return mProviders;
    }

    public void setProviders(List<String> providers) {
        this.mProviders = providers;
    }

    public String getNdvrDepth() {
        return ndvrDepth;
    }

    public void setNdvrDepth(String ndvrDepth) {
        this.ndvrDepth = ndvrDepth;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this item, including its
     * hashCode.
     */
    public List<Epg> getEpgs() {
        return mEpgs;
    }

    public void setEpgs(List<Epg> epgs) {
        // Copies the argument, so later changes to the caller's list do not reach this item; a
        // null argument throws NullPointerException.
        mEpgs = new ArrayList<>(epgs);
    }

    public String getProvider() {
        return mProvider;
    }

    public void setProvider(String provider) {
        this.mProvider = provider;
    }

    public Epg foundCurrentEpg() {
        // A programme is current when start <= now < end, in epoch milliseconds. With start 1000
        // and end 2000, now 2000 is already outside. If entries overlap, the first match in list
        // order wins.
        if (mEpgs == null || mEpgs.isEmpty()) return null;

        long currentTimeMillis = System.currentTimeMillis();
        for (Epg epg : mEpgs) {
            if ((epg.getStartTime() <= currentTimeMillis) &&
                    epg.getEndTime() > currentTimeMillis) {
                return epg;
            }
        }

        return null;
    }

    public Epg foundNextEpg() {
        // Null when no programme is current; otherwise the first entry in list order that passes
        // the check below, or null if none does.
        Epg currentEpg = foundCurrentEpg();

        if (currentEpg != null) {
            // the next programme starts exactly when the current one ends
            for (Epg epg : mEpgs) {
                if (com.google.common.b.c.a(epg.getStartTime(), currentEpg.getEndTime()) == 0) {
                    return epg;
                }
            }
        }

        return null;
    }

    public ChannelItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelItem that = (ChannelItem) o;

        if (mNumber != that.mNumber) return false;
        if (wideScreen != that.wideScreen) return false;
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        if (liveUrl != null ? !liveUrl.equals(that.liveUrl) : that.liveUrl != null) return false;
        if (screenshotUrl != null ? !screenshotUrl.equals(that.screenshotUrl) : that.screenshotUrl != null)
            return false;
        if (ndvrUrl != null ? !ndvrUrl.equals(that.ndvrUrl) : that.ndvrUrl != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (ndvrDepth != null ? !ndvrDepth.equals(that.ndvrDepth) : that.ndvrDepth != null)
            return false;
        // EPG lists are compared with List.equals, so element order and each Epg's own equals both
        // count.
        return mEpgs != null ? mEpgs.equals(that.mEpgs) : that.mEpgs == null;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items get equal hashes; wideScreen
        // adds 1 or 0.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + mNumber;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (liveUrl != null ? liveUrl.hashCode() : 0);
        result = 31 * result + (screenshotUrl != null ? screenshotUrl.hashCode() : 0);
        result = 31 * result + (ndvrUrl != null ? ndvrUrl.hashCode() : 0);
        result = 31 * result + (wideScreen ? 1 : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (ndvrDepth != null ? ndvrDepth.hashCode() : 0);
        result = 31 * result + (mEpgs != null ? mEpgs.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; mEpgs is not written.
        dest.writeString(this.mId);
        dest.writeInt(this.mNumber);
        dest.writeString(this.mTitle);
        dest.writeString(this.mTitleLowercase);
        dest.writeString(this.liveUrl);
        dest.writeString(this.screenshotUrl);
        dest.writeString(this.ndvrUrl);
        // The boolean is packed as one byte and read back as true for any non-zero byte.
        dest.writeByte(this.wideScreen ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeString(this.ndvrDepth);
        dest.writeString(this.mProvider);
        dest.writeStringList(this.mProviders);
    }

    protected ChannelItem(Parcel in) {
        this.mId = in.readString();
        this.mNumber = in.readInt();
        this.mTitle = in.readString();
        this.mTitleLowercase = in.readString();
        this.liveUrl = in.readString();
        this.screenshotUrl = in.readString();
        this.ndvrUrl = in.readString();
        this.wideScreen = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.ndvrDepth = in.readString();
        this.mProvider = in.readString();
        this.mProviders = in.createStringArrayList();
        // An empty list rather than null, so an item read from a Parcel has no EPG data and
        // foundCurrentEpg returns null until setEpgs is called.
        this.mEpgs = new ArrayList<>();
    }

    public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel source) {
            return new ChannelItem(source);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };
}
