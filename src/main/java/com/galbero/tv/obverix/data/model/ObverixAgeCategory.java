/*
 * Holds an id and a description that Gson fills from the JSON keys Id and Description. Equality
 * and hash code use both fields, with a null description equal only to another null. The setters
 * change the hash, so an instance should not be changed while it sits in a hash-based collection.
 */
package com.galbero.tv.obverix.data.model;

import com.google.gson.annotations.SerializedName;

public class ObverixAgeCategory {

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
        // Example: id 3 with a null description gives 31 * 3 + 0 = 93.
        int result = mId;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObverixAgeCategory that = (ObverixAgeCategory) o;

        if (mId != that.mId) return false;
        return mDescription != null ? mDescription.equals(that.mDescription) : that.mDescription == null;
    }
}
