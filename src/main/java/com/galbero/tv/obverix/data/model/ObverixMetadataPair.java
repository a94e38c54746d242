/*
 * Holds an id and a description that Gson fills from the JSON keys Id and Description. Both fields
 * take part in equality and hash code, a null description equalling only null, so the setters
 * should not be used on an instance stored in a hash-based collection.
 */
package com.galbero.tv.obverix.data.model;

import com.google.gson.annotations.SerializedName;

public class ObverixMetadataPair {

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
        // Example: id 1 with a null description gives 31 * 1 + 0 = 31.
        int result = mId;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObverixMetadataPair that = (ObverixMetadataPair) o;

        if (mId != that.mId) return false;
        return mDescription != null ? mDescription.equals(that.mDescription) : that.mDescription == null;
    }
}
