/*
 * Holds one filter option, made of an id, a display title and the HttpParam values that go with
 * it, and moves it through a Parcel. The getters turn a null title into an empty string and a null
 * parameter array into an empty array. equals and hashCode compare the id, the title and the
 * parameter array element by element.
 */
package com.talnemex.tele2.models.app.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;
import com.talnemex.tele2.models.app.HttpParam;

import java.util.Arrays;

public class FilterItemImpl implements IFilterItem {

    private String mTitle;
    private String mFilterId;
    private HttpParam[] mHttpParam;

    public FilterItemImpl(String filterId, String title, HttpParam[] httpParam) {
        mFilterId = filterId;
        mTitle = title;
        mHttpParam = httpParam;
    }

    protected FilterItemImpl(Parcel parcel) {
        mTitle = parcel.readString();
        mFilterId = parcel.readString();
        // readParcelableArray yields a Parcelable[], which cannot be cast to HttpParam[] as a
        // whole, so each element is cast into a new array; a null array leaves mHttpParam null.
        Parcelable[] parcelables = parcel.readParcelableArray(HttpParam.class.getClassLoader());
        if (parcelables != null) {
            mHttpParam = new HttpParam[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                mHttpParam[i] = (HttpParam) parcelables[i];
            }
        }
    }

    public static final Parcelable.Creator<FilterItemImpl> CREATOR = new Parcelable.Creator<FilterItemImpl>() {
        @Override
        public FilterItemImpl createFromParcel(Parcel in) {
            return new FilterItemImpl(in);
        }

        @Override
        public FilterItemImpl[] newArray(int size) {
            return new FilterItemImpl[size];
        }
    };

    @Override
    public String getTitle() {
        return Strings.nullToEmpty(mTitle);
    }

    @Override
    public HttpParam[] getHttpParams() {
        // Returns a fresh empty array when none is set, so callers can loop without a null check.
        return mHttpParam != null ? mHttpParam : new HttpParam[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mFilterId);
        // The write order is title, id, params, and it must match the reads in the Parcel
        // constructor.
        dest.writeParcelableArray(mHttpParam, flags);

    }

    @Override
    public String getFilterId() {
        return mFilterId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterItemImpl that = (FilterItemImpl) o;

        if (mFilterId != null ? !mFilterId.equals(that.mFilterId) : that.mFilterId != null)
            return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        // Arrays.equals counts two null arrays as equal but treats a null array and an empty one
        // as different.
        return Arrays.equals(mHttpParam, that.mHttpParam);
    }

    @Override
    public int hashCode() {
        // With id, title and params all null this yields 0, since 31*(31*0+0)+0 is 0. Equal
        // objects always give equal values because the same three fields feed both methods.
        int result = mFilterId != null ? mFilterId.hashCode() : 0;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(mHttpParam);
        return result;
    }

    @Override
    public String toString() {
        return "FilterItemImpl{" +
                "mFilterId='" + mFilterId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mHttpParam=" + Arrays.toString(mHttpParam) +
                '}';
    }
}
