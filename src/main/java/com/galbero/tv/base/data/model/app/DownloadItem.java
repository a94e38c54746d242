/*
 * Mutable, Parcelable record of one film or series in the download list, holding identity (id,
 * provider, type), byte progress, status, artwork, storage flag, time added and providers. The
 * type string decides how completion is judged: for "movie" it uses the byte counts, and for any
 * other type it uses the status. Parceling writes each field in a fixed order that the Parcel
 * constructor reads back in the same order. The status is encoded by ordinal and a null providers
 * list by length -1.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadItem implements Parcelable {
    private String mId;
    private String mProvider;
    private String mType;

    private long mLoaded; //кол-во загруженных байт
    /**
     * Total byte size; it is compared against mLoaded for films and used as the divisor in
     * getLoadPercentage.
     */
    private long size;

    /**
     * Defaults to LOADED, so a new non-film item counts as loaded until its status is changed.
     */
    private Status mStatus = Status.LOADED;

    private String mPosterUrl;
    private String mPackshotUrl;
    private String mTitle;

    private String mKey;
    private String mDownloadKey;
    private boolean mToSd; //попадает на сд или нет, по умолчанию false

    private long mAddedAt;
    private String mQualityName;

    private List<String> mProviders;

    public DownloadItem() {
    }

    public long getAddedAt() {
        return mAddedAt;
    }

    public String getDownloadKey() {
        return mDownloadKey;
    }

    public String getId() {
        return mId;
    }

    public String getKey() {
        return mKey;
    }

    //процент загрузки фильма
    public int getLoadPercentage() {
        // For a series this follows the status, so a series marked LOADED reports 100 whatever its
        // byte counts.
        if (loaded()) {
            return 100;
        }
        // Guards the division; for example, a series still LOADING with size 0 reports 0.
        if (size <= 0) {
            return 0;
        }

        // Truncates toward zero: with size 4000 and mLoaded 1000 this gives 1000 / 40.0 = 25.
        return (int) (mLoaded / (size / 100.0));
    }

    public long getLoaded() {
        return mLoaded;
    }

    public String getPackshotUrl() {
        return mPackshotUrl;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    public String getProvider() {
        return mProvider;
    }

    public List<String> getProviders() {
        return mProviders;
    }

    public String getQualityName() {
        return mQualityName;
    }

    public long getSize() {
        return size;
    }

    public Status getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public boolean isFilm() {
        // Matches the exact lowercase string, so a null or any other type is neither film nor
        // serial.
        return "movie".equals(mType);
    }

    public boolean isSerial() {
        return "serial".equals(mType);
    }

    public boolean isStatusLoaded() {
        return mStatus == Status.LOADED;
    }

    public boolean isStatusLoading() {
        return mStatus == Status.LOADING;
    }

    public boolean isStatusPaused() {
        return mStatus == Status.PAUSED;
    }

    public boolean isTheSame(DownloadItem item) {
        // Identity is id plus provider only, and type, quality and progress are ignored. Two items
        // with null ids and null providers compare equal.
        return item != null && TextUtils.equals(mId, item.mId)
                && TextUtils.equals(mProvider, item.mProvider);
    }

    //попадет на сд или нет
    public boolean isToSd() {
        return mToSd;
    }

    //фильм считаем загруженным, если лоадед >= сайз, остальное - по статусу лоадед
    public boolean loaded() {
        if (isFilm()) {
            // With both counts at zero, a film already counts as loaded.
            return mLoaded >= size;
        } else {
            return isStatusLoaded();
        }
    }

    public void setAddedAt(long addedAt) {
        mAddedAt = addedAt;
    }

    public void setDownloadKey(String downloadKey) {
        mDownloadKey = downloadKey;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setLoaded(long loaded) {
        mLoaded = loaded;
    }

    public void setPackshotUrl(String packshotUrl) {
        mPackshotUrl = packshotUrl;
    }

    public void setPosterUrl(String posterUrl) {
        mPosterUrl = posterUrl;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setProviders(List<String> providers) {
        this.mProviders = providers;
    }

    public void setQualityName(String qualityName) {
        mQualityName = qualityName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setToSd(boolean toSd) {
        mToSd = toSd;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "DownloadItem{" +
                "mId='" + mId + '\'' +
                ", mProvider='" + mProvider + '\'' +
                ", mType='" + mType + '\'' +
                ", mLoaded=" + mLoaded +
                ", size=" + size +
                ", mStatus=" + mStatus +
                ", mPosterUrl='" + mPosterUrl + '\'' +
                ", mPackshotUrl='" + mPackshotUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mKey='" + mKey + '\'' +
                ", mDownloadKey='" + mDownloadKey + '\'' +
                ", mToSd=" + mToSd +
                ", mAddedAt=" + mAddedAt +
                ", mQualityName='" + mQualityName + '\'' +
                ", mProviders='" + mProviders + '\'' +
                '}';
    }

    protected DownloadItem(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. A change on one side
        // must be mirrored on the other, or later values are read from the wrong positions.
        mId = in.readString();
        mProvider = in.readString();
        mType = in.readString();
        mLoaded = in.readLong();
        size = in.readLong();
        int tmpMStatus = in.readInt();
        // Maps the stored ordinal back to the enum, with -1 meaning null. An ordinal outside the
        // current constants throws ArrayIndexOutOfBoundsException.
        mStatus = tmpMStatus == -1 ? null : Status.values()[tmpMStatus];
        mPosterUrl = in.readString();
        mPackshotUrl = in.readString();
        mTitle = in.readString();
        mKey = in.readString();
        mDownloadKey = in.readString();
        mToSd = in.readByte() != 0;
        mAddedAt = in.readLong();
        mQualityName = in.readString();
        // A negative length means the list was null, and mProviders is left null; otherwise the
        // list is read into a new list presized to that length.
        int mProvidersLength = in.readInt();

        if (mProvidersLength >= 0) {
            mProviders = new ArrayList<>(mProvidersLength);
            in.readStringList(mProviders);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mProvider);
        dest.writeString(mType);
        dest.writeLong(mLoaded);
        dest.writeLong(size);
        // Status is stored as its ordinal, so reordering or inserting Status constants changes how
        // already parceled values decode.
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
        dest.writeString(mPosterUrl);
        dest.writeString(mPackshotUrl);
        dest.writeString(mTitle);
        dest.writeString(mKey);
        dest.writeString(mDownloadKey);
        dest.writeByte((byte) (mToSd ? 1 : 0));
        dest.writeLong(mAddedAt);
        dest.writeString(mQualityName);
        // The length goes first so the reader can tell a null list (-1) from an empty one (0).
        dest.writeInt(mProviders == null ? -1 : mProviders.size());
        if (mProviders != null) {
            dest.writeStringList(mProviders);
        }
    }

    /**
     * Required by the Parcelable contract; the Android runtime uses it to rebuild single items and
     * arrays from a Parcel.
     */
    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };

    public enum Status {
        /**
         * Declaration order sets the ordinals used when parceling.
         */
        LOADING, LOADED, PAUSED
    }
}
