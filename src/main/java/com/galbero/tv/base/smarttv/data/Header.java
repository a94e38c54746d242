/*
 * Holds the uid, iid and token sent with events as the JSON "header" object. Gson fills instances
 * through the public no-arg constructor. Code builds them with HeaderBuilder, whose build()
 * accepts a header only when all three values are non-empty.
 */
package com.galbero.tv.base.smarttv.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Header {

    @SerializedName("uid")
    private String uid;
    @SerializedName("iid")
    private String iid;
    @SerializedName("token")
    private String token;

    public String getIid() {
        return iid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "Header{" +
                "mUid='" + uid + '\'' +
                ", mIid='" + iid + '\'' +
                ", mToken='" + token + '\'' +
                '}';
    }

    /**
     * Used by Gson when it creates the object, and by DisconnectEvent. All three fields are left
     * null.
     */
    public Header() {
    }

    private Header(String uid, String iid, String token) {
        this.uid = uid;
        this.iid = iid;
        this.token = token;
    }

    public static class HeaderBuilder {

        private String uid;
        private String iid;
        private String token;

        /**
         * The checks run in uid, iid, token order, so only the first missing value is reported.
         * TextUtils.isEmpty treats null and "" alike, so both throw IllegalArgumentException.
         */
        public Header build() {
            if (TextUtils.isEmpty(uid)) {
                throw new IllegalArgumentException("UID should not be null");
            }
            if (TextUtils.isEmpty(iid)) {
                throw new IllegalArgumentException("IID should not be null");
            }
            if (TextUtils.isEmpty(token)) {
                throw new IllegalArgumentException("Token should not be null");
            }

            return new Header(uid, iid, token);
        }

        public HeaderBuilder setIid(String iid) {
            this.iid = iid;
            return this;
        }

        public HeaderBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public HeaderBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
