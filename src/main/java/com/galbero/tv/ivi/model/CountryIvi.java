package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

/** An ivi country (table ivi_country: id, title), as the catalogue filter and the detail page use it. */
public class CountryIvi {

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

    public void setId(int id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
