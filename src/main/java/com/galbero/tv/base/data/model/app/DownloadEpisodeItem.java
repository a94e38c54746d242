/*
 * Mutable record of one series episode in the download list, holding the series and episode ids,
 * provider, season and episode numbers, byte counts, status and storage choice. Progress is
 * derived from mLoaded against size, so both should be set in the same units before
 * getLoadPercentage or loaded() is read. isTheSame matches on series id, episode id and provider
 * rather than object identity, so two separately built instances of the same episode still match.
 */
package com.galbero.tv.base.data.model.app;

import android.text.TextUtils;

public class DownloadEpisodeItem {
    private String mSerialId;
    private String mId;
    private String mProvider;
    private int mSeasonNumber;
    private int mEpisodeNumber;
    private String mPosterUrl;

    /**
     * A new item starts as LOADED until setStatus changes it; the isStatus checks read only this
     * field and ignore the byte counts.
     */
    private DownloadItem.Status mStatus = DownloadItem.Status.LOADED;

    private long mLoaded;
    private long size;
    private String mKey;
    private String mDownloadKey;
    private String mQualityName;

    //попадает на сд или нет, по умолчанию false
    private boolean mToSd;

    public DownloadEpisodeItem() {
    }

    public String getDownloadKey() {
        return mDownloadKey;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public String getId() {
        return mId;
    }

    public String getKey() {
        return mKey;
    }

    //процент загрузки серии
    public int getLoadPercentage() {
        // The loaded check runs first, so a fresh item with mLoaded 0 and size 0 reports 100.
        if (loaded()) {
            return 100;
        }
        // Reached only when mLoaded is below size; this guards the division when size is zero or
        // negative.
        if (size <= 0) {
            return 0;
        }

        // Truncates toward zero: with size 2000 and mLoaded 500 this gives 500 / 20.0 = 25, and
        // mLoaded 1999 gives 99.95, returned as 99.
        return (int) (mLoaded / (size / 100.0));
    }

    public long getLoaded() {
        return mLoaded;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getQualityName() {
        return mQualityName;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public String getSerialId() {
        return mSerialId;
    }

    public long getSize() {
        return size;
    }

    public DownloadItem.Status getStatus() {
        return mStatus;
    }

    //загружена серия или нет
    public boolean isStatusLoaded() {
        return mStatus == DownloadItem.Status.LOADED;
    }

    public boolean isStatusLoading() {
        return mStatus == DownloadItem.Status.LOADING;
    }

    public boolean isStatusPaused() {
        return mStatus == DownloadItem.Status.PAUSED;
    }

    public boolean isTheSame(DownloadEpisodeItem item) {
        // TextUtils.equals treats two nulls as equal, so items whose three keys are all null match
        // each other; a null argument returns false.
        return item != null && TextUtils.equals(mId, item.mId)
                && TextUtils.equals(mSerialId, item.mSerialId)
                && TextUtils.equals(mProvider, item.mProvider);
    }

    //попадет на сд или нет
    public boolean isToSd() {
        return mToSd;
    }

    //серия загружена, если загружено не меньше ее размера
    public boolean loaded() {
        // Compares byte counts only and ignores mStatus; an mLoaded above size also counts as
        // loaded.
        return mLoaded >= size;
    }

    public void setDownloadKey(String downloadKey) {
        mDownloadKey = downloadKey;
    }

    public void setEpisodeNumber(int episodeNumber) {
        mEpisodeNumber = episodeNumber;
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

    public void setPosterUrl(String posterUrl) {
        mPosterUrl = posterUrl;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setQualityName(String qualityName) {
        mQualityName = qualityName;
    }

    public void setSeasonNumber(int seasonNumber) {
        mSeasonNumber = seasonNumber;
    }

    public void setSerialId(String serialId) {
        mSerialId = serialId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(DownloadItem.Status status) {
        mStatus = status;
    }

    public void setToSd(boolean toSd) {
        mToSd = toSd;
    }

    @Override
    public String toString() {
        return "DownloadEpisodeItem{" +
                "mSerialId='" + mSerialId + '\'' +
                ", mId='" + mId + '\'' +
                ", mProvider='" + mProvider + '\'' +
                ", mSeasonNumber=" + mSeasonNumber +
                ", mEpisodeNumber=" + mEpisodeNumber +
                ", mLoaded=" + mLoaded +
                ", size=" + size +
                ", mStatus=" + mStatus +
                ", mPosterUrl='" + mPosterUrl + '\'' +
                ", mKey='" + mKey + '\'' +
                ", mDownloadKey='" + mDownloadKey + '\'' +
                ", mQualityName='" + mQualityName + '\'' +
                ", mToSd=" + mToSd +
                '}';
    }
}
