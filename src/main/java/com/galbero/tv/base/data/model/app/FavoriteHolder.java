/*
 * Pairs a LikeInfo with an optional poster URL. The one-argument constructor leaves the URL null.
 */
package com.galbero.tv.base.data.model.app;

public class FavoriteHolder {

    private LikeInfo mLikeInfo;
    private String mPosterUrl;

    public FavoriteHolder(LikeInfo likeInfo) {
        this(likeInfo, null);
    }

    public FavoriteHolder(LikeInfo likeInfo, String posterUrl) {
        mLikeInfo = likeInfo;
        mPosterUrl = posterUrl;
    }

    public LikeInfo getLikeInfo() {
        return mLikeInfo;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }
}
