/*
 * Holds one name/value pair of screen configuration, which Gson reads through the "name" and
 * "value" keys and code can also set through setters. equals and hashCode both use the two
 * strings, compared null-safely through Guava, so items with the same name and value match in sets
 * and as map keys.
 */
package com.galbero.tv.base.data.model.app;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class ScreensConfigItem {
    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The classes are compared exactly, so a subclass never compares equal.
        if (obj == null || ScreensConfigItem.class != obj.getClass())
            return false;

        ScreensConfigItem other = (ScreensConfigItem) obj;

        return Objects.equal(mName, other.mName) &&
                Objects.equal(mValue, other.mValue);
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mName, mValue);
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    @Override
    public String toString() {
        return "ScreensConfigItem{" +
                "mName='" + mName + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }
}
