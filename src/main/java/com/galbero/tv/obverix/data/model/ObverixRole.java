/*
 * Holds an id and a description that Gson fills from the JSON keys Id and Description. Equality
 * and hash code are built from both fields, a null description matching only another null, so
 * changing either field alters the hash of an instance already stored in a hash-based collection.
 */
package com.galbero.tv.obverix.data.model;

import com.google.gson.annotations.SerializedName;

public class ObverixRole {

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
        // Example: id 0 with a null description gives 31 * 0 + 0 = 0.
        int result = mId;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObverixRole that = (ObverixRole) o;

        if (mId != that.mId) return false;
        return mDescription != null ? mDescription.equals(that.mDescription) : that.mDescription == null;
    }
}
