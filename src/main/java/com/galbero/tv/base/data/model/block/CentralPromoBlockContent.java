/*
 * Gson and Parcelable model for central promo data: a timeout and a banner list. ERROR is a shared
 * sentinel whose isError returns true and whose setters do nothing, so it keeps its default state
 * (timeout 0, null banner list). Code can test isError instead of passing null for a failed load.
 */
package com.galbero.tv.base.data.model.block;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.BannerInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Container for Central Promo Banner data.
 */
public class CentralPromoBlockContent implements Parcelable {

    public static final CentralPromoBlockContent ERROR = new ErrorContent();
    public static final Creator<CentralPromoBlockContent> CREATOR = new Creator<CentralPromoBlockContent>() {
        @Override
        public CentralPromoBlockContent createFromParcel(Parcel source) {
            return new CentralPromoBlockContent(source);
        }

        @Override
        public CentralPromoBlockContent[] newArray(int size) {
            return new CentralPromoBlockContent[size];
        }
    };


    /**
     * Banner rotation interval; CentralPromoBannerBlock treats any value of 0 or less as unset and
     * uses its own default.
     */
    @SerializedName("timeout")
    private int mTimeout;
    @SerializedName("banners")
    private List<BannerInfo> mBanners;

    /**
     * The setters are no-ops, so code holding the shared ERROR instance cannot change it.
     */
    private static final class ErrorContent extends CentralPromoBlockContent {

        @Override
        public boolean isError() {
            return true;
        }

        @Override
        public void setBanners(final List<BannerInfo> banners) {
            //do nothing
        }

        @Override
        public void setTimeout(final int timeout) {
            //do nothing
        }
    }

    public CentralPromoBlockContent() {
    }

    /**
     * Reads the timeout and then the banners, the same order writeToParcel writes them; banners
     * are rebuilt with BannerInfo.CREATOR.
     */
    protected CentralPromoBlockContent(Parcel in) {
        this.mTimeout = in.readInt();
        this.mBanners = in.createTypedArrayList(BannerInfo.CREATOR);
    }

    public List<BannerInfo> getBanners() {
        return mBanners;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public boolean isError() {
        return false;
    }

    public void setBanners(final List<BannerInfo> banners) {
        mBanners = banners;
    }

    public void setTimeout(final int timeout) {
        mTimeout = timeout;
    }

    @Override
    public String toString() {
        return "CentralPromoBlockContent{" +
                "mTimeout=" + mTimeout +
                ", mBanners=" + mBanners +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTimeout);
        dest.writeTypedList(this.mBanners);
    }

}
