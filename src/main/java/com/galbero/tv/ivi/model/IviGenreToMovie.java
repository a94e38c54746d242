/*
 * Mutable pair that links a VOD id (long) to a genre id (int); the constructor takes the VOD id
 * first and the genre id second.
 */
package com.galbero.tv.ivi.model;

public class IviGenreToMovie {

    private int mGenreId;
    private long mVodId;

    public IviGenreToMovie (long vodId, int genreId) {
        mVodId = vodId;
        mGenreId = genreId;
    }

    public int getGenreId() {
        return mGenreId;
    }

    public long getVodId() {
        return mVodId;
    }

    public void setGenreId(int genreId) {
        mGenreId = genreId;
    }

    public void setVodId(long vodId) {
        mVodId = vodId;
    }
}
