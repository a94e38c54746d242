/*
 * Holds an id and a description that Gson fills from the JSON keys Id and Description. Equality
 * and hash code compare both fields, a null description matching only null, and because the
 * setters alter the hash, instances held in hash-based collections should not be changed.
 */
package com.galbero.tv.obverix.data.model;

import com.google.gson.annotations.SerializedName;

public class ObverixCountry {

    @SerializedName("Id")
    private int mId;

    @SerializedName("Description")
    private String mDescription;

    public int getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public int hashCode() {
        // Example: id 2 with a null description gives 31 * 2 + 0 = 62.
        int result = mId;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObverixCountry that = (ObverixCountry) o;

        if (mId != that.mId) return false;
        return mDescription != null ? mDescription.equals(that.mDescription) : that.mDescription == null;
    }
}
