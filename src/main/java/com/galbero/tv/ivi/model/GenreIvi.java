/*
 * Maps a genre from JSON with a category id, id, hru string and title. Equality and hashing are
 * based on id, category id and title only.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class GenreIvi {

    @SerializedName("category_id")
    private int mCategoryId;

    @SerializedName("id")
    private int mId;

    @SerializedName("hru")
    private String mHru;

    @SerializedName("title")
    private String mTitle;

    /**
     * Compares id, category id and title, which may be null, and ignores hru. Because the classes
     * must match exactly, a subclass instance never equals a GenreIvi.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || GenreIvi.class != o.getClass()) {
            return false;
        }
        GenreIvi genreIvi = (GenreIvi) o;
        return mId == genreIvi.mId && mCategoryId == genreIvi.mCategoryId
                && (mTitle == null ? genreIvi.mTitle == null : mTitle.equals(genreIvi.mTitle));
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getHru() {
        return mHru;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Uses the same three fields as equals, so equal genres get equal hashes. For example, id 5, a
     * null title and category 2 give (5*31 + 0)*31 + 2 = 4807.
     */
    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + mCategoryId;
        return result;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public void setHru(String hru) {
        mHru = hru;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
