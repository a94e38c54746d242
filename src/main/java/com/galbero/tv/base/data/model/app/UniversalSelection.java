/*
 * Holds an id, provider, title and image URL, all fixed at construction, with value equality over
 * all four.
 */
package com.galbero.tv.base.data.model.app;

import com.google.common.base.Objects;

public class UniversalSelection {

    private final String mId;

    private final String mProvider;

    private final String mTitle;

    private final String mImageUrl;

    public UniversalSelection(String id, String provider, String title, String imageUrl) {
        mId = id;
        mProvider = provider;
        mTitle = title;
        mImageUrl = imageUrl;
    }

    public String getId() {
        return mId;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Two selections are equal only when the class matches exactly and all four fields match, with
     * Guava Objects.equal treating two nulls as equal. hashCode uses the same four fields, so
     * equal selections hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UniversalSelection.class != o.getClass()) {
            return false;
        }

        final UniversalSelection that = (UniversalSelection) o;

        return Objects.equal(mId, that.mId) &&
                Objects.equal(mProvider, that.mProvider) &&
                Objects.equal(mTitle, that.mTitle) &&
                Objects.equal(mImageUrl, that.mImageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mId, mProvider, mTitle, mImageUrl);
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "UniversalSelection{" +
                "mId='" + mId + '\'' +
                ", mProvider='" + mProvider + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                '}';
    }

}
