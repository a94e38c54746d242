/*
 * Maps a category from JSON with its counts and genres. Only the title field and the genre list
 * can be read from outside.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryIvi {

    @SerializedName("id")
    private int mId;

    /**
     * Unlike the other fields, this one is public and has no getter.
     */
    @SerializedName("title")
    public String mTitle;

    @SerializedName("priority")
    private int mPriopity;

    @SerializedName("catalogue_count")
    private int mCatalogueCount;

    @SerializedName("compilation_count")
    private int mCompilationCount;

    @SerializedName("content_count")
    private int mContentCount;

    @SerializedName("genres")
    private List<GenreIvi> mGenreList;

    /**
     * Returns null when the JSON has no "genres" key.
     */
    public List<GenreIvi> getGenreList() {
        return mGenreList;
    }
}
