/*
 * Gson-mapped record of one service id and its contents: a list of TV ids, an IVI content object
 * and a map of content strings keyed by type. The getters on the outer class tolerate a missing
 * Contents object, so callers can read values without checking for it first.
 */
package com.talnemex.tele2.models.app;

import com.google.gson.annotations.SerializedName;
import com.talnemex.tele2.models.bradbury.IviContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceContent {
    @SerializedName("ServiceId")
    private int mServiceId;
    @SerializedName("Contents")
    private com.talnemex.tele2.models.app.ServiceContent.Contents mContents;

    @Override
    public String toString() {
        return "ServiceContent{" +
                "mServiceId=" + mServiceId +
                ", mContents=" + mContents +
                '}';
    }

    /**
     * When contents are absent, each call returns a fresh empty list, so items added to it are not
     * kept.
     */
    public List<String> getTvIds() {
        return mContents != null ? mContents.getTv() : new ArrayList<String>();
    }

    public IviContent getIviContent() {
        return mContents != null ? mContents.getIvi() : null;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public Contents getContents() {
        return mContents;
    }

    public static final class Contents {
        @SerializedName("TV")
        private List<String> mTv = new ArrayList<>();
        @SerializedName("IVI")
        private IviContent mIvi;

        /**
         * Has no SerializedName; it is filled through setContentsMap and read by getContentByType.
         */
        private Map<String, String> mContentsMap;

        public List<String> getTv() {
            return mTv;
        }

        public IviContent getIvi() {
            return mIvi;
        }

        public Map<String, String> getContentsMap() {
            return mContentsMap;
        }

        public void setTv(List<String> tv) {
            this.mTv = tv;
        }

        public void setIvi(IviContent ivi) {
            this.mIvi = ivi;
        }

        public void setContentsMap(Map<String, String> contentsMap) {
            mContentsMap = contentsMap;
        }

        @Override
        public String toString() {
            return "Contents{" +
                    "mTv=" + mTv +
                    ", mIvi=" + mIvi +
                    '}';
        }
    }

    /**
     * Returns null when the contents or the map are missing, and also when the type key is not in
     * the map, so a null result cannot tell these cases apart.
     */
    public String getContentByType(String type) {
        if (mContents != null && mContents.mContentsMap != null) {
            return mContents.mContentsMap.get(type);
        }
        return null;
    }

}
