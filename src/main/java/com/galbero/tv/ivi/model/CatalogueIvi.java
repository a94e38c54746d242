/*
 * Maps a catalogue's id and title from JSON and exposes them read-only.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class CatalogueIvi {

    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
