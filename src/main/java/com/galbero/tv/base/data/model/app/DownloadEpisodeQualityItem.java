/*
 * Mutable description of one quality option for an episode: the quality name, key, number and two
 * sizes, one exact and one for display. Fields default to null or zero, and the setters store
 * values without checks.
 */
package com.galbero.tv.base.data.model.app;

//инфа для загрузки серии
public class DownloadEpisodeQualityItem {
    private String mQuality;
    private long mSize; //размер серии по этому качеству
    private String mKey;
    private long mSizeToShow; //размер серии для отображения
    private int mNumber;

    public DownloadEpisodeQualityItem() {
    }

    public String getKey() {
        return mKey;
    }

    public int getNumber() {
        return mNumber;
    }

    public String getQuality() {
        return mQuality;
    }

    public long getSize() {
        return mSize;
    }

    public long getSizeToShow() {
        return mSizeToShow;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public void setSizeToShow(long sizeToShow) {
        mSizeToShow = sizeToShow;
    }
}
