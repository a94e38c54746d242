/*
 * Gson model for one provider entry in a block's compound array: the provider name, its own
 * request parameters and a list of prioritized selections. BlockAbstract.getBlockKeyForCompound
 * matches these entries by provider and reads the app version from their data params.
 */
package com.galbero.tv.base.data.model.block;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.util.ListUtils;
import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockCompound {

    /**
     * One entry of the selections array: an id and an integer priority, filled by Gson or the
     * setters.
     */
    public static class Selection {

        public String getId() {
            return mId;
        }

        public int getPriority() {
            return mPriority;
        }

        public void setId(String id) {
            mId = id;
        }

        public void setPriority(int priority) {
            mPriority = priority;
        }

        @SerializedName("id")
        private String mId;

        @SerializedName("priority")
        private int mPriority;

        @Override
        public String toString() {
            return "Selection{" +
                    "mId='" + mId + '\'' +
                    ", mPriority=" + mPriority +
                    '}';
        }
    }

    @SerializedName("provider")
    private String mProvider;

    /**
     * Has no default, so it is null when the entry carries no data_parameters; getParamByName
     * checks for that.
     */
    @SerializedName("data_parameters")
    private List<HttpParam> mDataParams;

    @SerializedName("selections")
    private List<Selection> mSelections;

    public List<HttpParam> getDataParams() {
        return mDataParams;
    }

    /**
     * Returns the first non-null param whose name equals search exactly, or null when the list is
     * null or empty or has no match. search must not be null, because equals is called on it.
     */
    public HttpParam getParamByName(final String search) {
        if (ListUtils.isNullOrEmpty(mDataParams)) {
            return null;
        }
        return Iterables.find(mDataParams, httpParam -> httpParam !=null&& search.equals(httpParam.getName()),null);
    }

    public String getProvider() {
        return mProvider;
    }

    public List<Selection> getSelections() {
        return mSelections;
    }

    public void setDataParams(List<HttpParam> dataParams) {
        mDataParams = dataParams;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setSelections(List<Selection> selections) {
        mSelections = selections;
    }

    @Override
    public String toString() {
        return "BlockCompound{" +
                "mProvider='" + mProvider + '\'' +
                ", mDataParams=" + mDataParams +
                ", mSelections=" + mSelections +
                '}';
    }
}
