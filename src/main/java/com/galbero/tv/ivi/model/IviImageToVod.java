/*
 * Mutable pair that links an image id to a VOD item id; both fields are package-visible and are
 * also reachable through getters and setters.
 */
package com.galbero.tv.ivi.model;

public class IviImageToVod {

    int mImageId;

    int mVodItemId;

    public int getImageId() {
        return mImageId;
    }

    public int getVodItemId() {
        return mVodItemId;
    }

    public void setImageId(int imageId) {
        mImageId = imageId;
    }

    public void setVodItemId(int vodItemId) {
        mVodItemId = vodItemId;
    }
}
