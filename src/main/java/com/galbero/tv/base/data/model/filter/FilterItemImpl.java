/*
 * Holds a filter entry, made of an id, a title and an array of HttpParam, and implements
 * IFilterItem so it can be parceled. The getters soften nulls: a null title comes back as an empty
 * string and a null array as a new empty array. equals and hashCode both use all three fields, and
 * the arrays are compared element by element. writeToParcel writes the title, then the id, then
 * the array, and the parcel constructor reads them back in that order, rebuilding a typed
 * HttpParam array.
 */
package com.galbero.tv.base.data.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.google.common.base.Strings;

import java.util.Arrays;

public class FilterItemImpl implements IFilterItem {

    private String mFilterId;
    private String mTitle;
    /**
     * May be null when built from the constructor or when a null array was parceled; getHttpParams
     * hides that null from callers.
     */
    private HttpParam[] mHttpParam;

    public FilterItemImpl(String id, String title, HttpParam[] httpParam){
        mFilterId = id;
        mTitle = title;
        mHttpParam = httpParam;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || FilterItemImpl.class != o.getClass())
            return false;

        FilterItemImpl that = (FilterItemImpl) o;

        if (mFilterId != null ? !mFilterId.equals(that.mFilterId) : that.mFilterId != null)
            return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null)
            return false;
        // Arrays.equals compares element by element using HttpParam.equals, and two null arrays
        // count as equal, so an item with null params equals another item that also has null
        // params.
        return Arrays.equals(mHttpParam, that.mHttpParam);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals with the usual 31 multiplier, so items that are
        // equal also get equal hashes; a null id or title contributes 0.
        int result = mFilterId != null ? mFilterId.hashCode() : 0;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(mHttpParam);
        return result;
    }

    @Override
    public String getFilterId(){
        return mFilterId;
    }

    @Override
    public String getTitle(){
        // A null title is returned as an empty string, while toString still prints it as null.
        return Strings.nullToEmpty(mTitle);
    }

    @Override
    public HttpParam[] getHttpParams() {
        // When the field is null, each call returns a new empty array; otherwise the stored array
        // itself is returned, so changing its elements changes this item.
        return mHttpParam== null ? new HttpParam[0] : mHttpParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as title first, although the constructor takes the id first; the parcel
        // constructor must read in this title, id, array order.
        dest.writeString(this.mTitle);
        dest.writeString(this.mFilterId);
        dest.writeParcelableArray(this.mHttpParam, flags);
    }

    protected FilterItemImpl(Parcel in) {
        this.mTitle = in.readString();
        this.mFilterId = in.readString();
        // A null array written by writeParcelableArray comes back as null, in which case
        // mHttpParam is left null.
        Parcelable[] rawHttpParam = in.readParcelableArray(HttpParam.class.getClassLoader());
        if (rawHttpParam != null) {
            // readParcelableArray returns a Parcelable[], which cannot be cast to HttpParam[] as a
            // whole, so each element is copied and cast into a new typed array.
            this.mHttpParam = new HttpParam[rawHttpParam.length];
            for (int i = 0; i < rawHttpParam.length; i++)
                this.mHttpParam[i] = (HttpParam) rawHttpParam[i];
        }
    }

    public static final Parcelable.Creator<FilterItemImpl> CREATOR = new Parcelable.Creator<FilterItemImpl>() {
        @Override
        public FilterItemImpl createFromParcel(Parcel source) {
            return new FilterItemImpl(source);
        }

        @Override
        public FilterItemImpl[] newArray(int size) {
            return new FilterItemImpl[size];
        }
    };

    @Override
    public String toString() {
        return "FilterItemImpl{" +
                "mFilterId='" + mFilterId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mHttpParam=" + Arrays.toString(mHttpParam) +
                '}';
    }
}
