/*
 * Wraps the content of one service as read by Gson: a service id plus a Contents object holding a
 * list of TV ids under "TV", an IviContent under "IVI", and a string map looked up by type. The
 * outer accessors reach into Contents and tolerate a missing Contents: getTvIds falls back to a
 * new empty list, while getContentByType, getContentsMap and getIviContent return null.
 */
package com.galbero.tv.base.data.model.app;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceContent {
    @SerializedName("ServiceId")
    private int mServiceId;
    @SerializedName("Contents")
    private Contents mContents;

    /**
     * Returns null when Contents or its map is absent, and also when the map has no entry for the
     * type.
     */
    public String getContentByType(String type) {
        return (mContents == null || mContents.mContentsMap == null) ? null : mContents.mContentsMap.get(type);
    }

    public Contents getContents() {
        return mContents;
    }

    public Map<String, String> getContentsMap() {
        return mContents == null ? null : mContents.getContentsMap();
    }

    public IviContent getIviContent() {
        return mContents != null ? mContents.getIvi() : null;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public List<String> getTvIds() {
        // The fallback is a new ArrayList on each call, so adding to it never changes this object.
        return mContents != null ? mContents.getTv() : new ArrayList<>();
    }

    public void setContents(Contents contents) {
        mContents = contents;
    }

    public void setServiceId(int serviceId) {
        mServiceId = serviceId;
    }

    @Override
    public String toString() {
        return "ServiceContent{" +
                "mServiceId=" + mServiceId +
                ", mContents=" + mContents +
                '}';
    }

    public static final class Contents {
        @SerializedName("TV")
        private List<String> mTv = new ArrayList<>();
        @SerializedName("IVI")
        private IviContent mIvi;
        /**
         * Unlike its sibling fields, this has no SerializedName annotation; setContentsMap
         * supplies it in code and getContentByType reads it.
         */
        private Map<String, String> mContentsMap;

        public Map<String, String> getContentsMap() {
            return mContentsMap;
        }

        public IviContent getIvi() {
            return mIvi;
        }

        public List<String> getTv() {
            return mTv;
        }

        public void setContentsMap(Map<String, String> contentsMap) {
            mContentsMap = contentsMap;
        }

        public void setIvi(IviContent ivi) {
            mIvi = ivi;
        }

        public void setTv(List<String> tvIds) {
            mTv = tvIds;
        }

        @Override
        public String toString() {
            // The map is left out of this text; only the TV list and the IVI content are shown.
            return "Contents{" +
                    "mTv=" + mTv +
                    ", mIvi=" + mIvi +
                    '}';
        }
    }
}
