/*
 * Describes one quality variant of a film that can be downloaded: provider, id, quality name, byte
 * size and key. It can be filled through setters, through the five-argument constructor or through
 * Builder, and of these only Builder checks its input.
 */
package com.galbero.tv.base.data.model.app;

import android.text.TextUtils;

//инфа для загрузки фильма в одном качестве
public class DownloadFilmQualityItem {
    private String mProvider;
    private String mId;
    private String mQuality;
    /**
     * Byte size; Builder requires it to be above zero, but setSize and the constructor accept any
     * value.
     */
    private long mSize;
    private String mKey;

    public DownloadFilmQualityItem() {
    }

    public String getId() {
        return mId;
    }

    public String getKey() {
        return mKey;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getQuality() {
        return mQuality;
    }

    public long getSize() {
        return mSize;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public void setSize(long size) {
        mSize = size;
    }

    @Override
    public String toString() {
        return "DownloadItem{" +
                "mProvider='" + mProvider + '\'' +
                ", mId='" + mId + '\'' +
                ", mQuality='" + mQuality + '\'' +
                ", mSize=" + mSize +
                ", mKey=" + mKey +
                '}';
    }

    /**
     * Assigns all five values exactly as given, with no validation.
     */
    public DownloadFilmQualityItem(String provider, String id, String quality, long size, String key) {
        mProvider = provider;
        mId = id;
        mQuality = quality;
        mSize = size;
        mKey = key;
    }

    /**
     * Collects the same five values through chained calls; each setter returns this, so calls can
     * be strung together before build.
     */
    public static class Builder {
        private String mProvider;
        private String mId;
        private String mQuality;
        private long mSize;
        private String mKey;

        public Builder setProvider(String provider) {
            mProvider = provider;

            return this;
        }

        public Builder setId(String id) {
            mId = id;

            return this;
        }

        public Builder setQuality(String quality) {
            mQuality = quality;

            return this;
        }

        public Builder setSize(long size) {
            mSize = size;

            return this;
        }

        public Builder setKey(String key) {
            mKey = key;

            return this;
        }

        public DownloadFilmQualityItem build() {
            // A null or empty provider, id, quality or key, or a size of 0 or below, throws
            // IllegalStateException, so a built item always has all five values set. For example,
            // size 0 with everything else filled still throws.
            if (TextUtils.isEmpty(mProvider) || TextUtils.isEmpty(mId) || TextUtils.isEmpty(mQuality) || mSize <= 0 || TextUtils.isEmpty(mKey)) {
                throw new IllegalStateException("provider or id or quality can not be null or empty, size can not be <= 0");
            }

            return new DownloadFilmQualityItem(mProvider, mId, mQuality, mSize, mKey);
        }

    }
}
