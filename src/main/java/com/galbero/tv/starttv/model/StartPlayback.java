/*
 * Holds a playback entry read by Gson: an id and a list of playlists, each holding per-language
 * items that point to a source with an HLS URL. getPlayUrl walks the playlists in list order, and
 * the items inside each in order, and returns the first HLS URL whose language matches exactly;
 * the no-argument form asks for "RU". The nested types are private, so callers reach the data only
 * through the URL lookup and the raw playlist list.
 */
package com.galbero.tv.starttv.model;

import android.text.TextUtils;

import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartPlayback {

    public static final String LANG_RU = "RU";

    @SerializedName("_id")
    private String mId;

    @SerializedName("playlists")
    private List<Playlist> mPlaylists;

    public String getId() {
        return mId;
    }

    /**
     * The same lookup fixed to LANG_RU; it returns null when no "RU" item has an HLS URL.
     */
    public String getPlayUrl() {
        return getPlayUrl(LANG_RU);
    }

    public List<Playlist> getPlaylists() {
        return mPlaylists;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPlaylists(List<Playlist> playlists) {
        mPlaylists = playlists;
    }

    @Override
    public String toString() {
        return "StartPlayback{" +
                "mId='" + mId + '\'' +
                ", mPlaylists=" + mPlaylists +
                '}';
    }


    /**
     * @return the first HLS url found for the given language, or null
     */
    public String getPlayUrl(String lang) {
        // An absent or empty playlist list is reported as a non-fatal error and yields null, so
        // callers must handle null whether the data is missing or simply has no match.
        if (ListUtils.isNullOrEmpty(mPlaylists)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("'Playlists' set is empty"));
            return null;
        }

        // First match wins: playlists are scanned in list order, so when several qualities carry
        // the same language the earliest one is used; for example, playlists [hd{RU}, sd{RU}]
        // return the hd URL.
        for (Playlist pl : mPlaylists) {
            for (SourceItem item : pl.mItems) {
                // Items whose language matches but that have no source object or an empty HLS
                // string are skipped, and the search continues.
                if (lang.equals(item.mLang) && item.mSource != null && !TextUtils.isEmpty(item.mSource.mHlsUrl)) {
                    return item.mSource.mHlsUrl;
                }
            }
        }
        return null;
    }

    /**
     * Gson fills these private nested types by reflection, and getPlayUrl reads their fields
     * directly rather than through the accessors.
     */
    private static class Playlist {
        @SerializedName("quality")
        private String mQuality;

        @SerializedName("items")
        private List<SourceItem> mItems;

        public String getQuality() {
            return mQuality;
        }

        public List<SourceItem> gettems() {
            return mItems;
        }

        public void setItems(List<SourceItem> items) {
            mItems = items;
        }

        public void setQuality(String quality) {
            mQuality = quality;
        }

        @Override
        public String toString() {
            return "Playlist{" +
                    "mQuality='" + mQuality + '\'' +
                    ", mItems=" + mItems +
                    '}';
        }
    }

    /**
     * Here the "sources" key maps to a single Source object, not a list.
     */
    private static class SourceItem {
        @SerializedName("lang")
        private String mLang;

        @SerializedName("sources")
        private Source mSource;

        public String getLang() {
            return mLang;
        }

        public Source getSource() {
            return mSource;
        }

        public void setLang(String lang) {
            mLang = lang;
        }

        public void setSource(Source source) {
            mSource = source;
        }

        @Override
        public String toString() {
            return "SourceItem{" +
                    "mLang='" + mLang + '\'' +
                    ", mSource=" + mSource +
                    '}';
        }
    }

    private static class Source {
        @SerializedName("hls")
        private String mHlsUrl;

        public String getHlsUrl() {
            return mHlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            mHlsUrl = hlsUrl;
        }

        @Override
        public String toString() {
            return "Source{" +
                    "mHlsUrl='" + mHlsUrl + '\'' +
                    '}';
        }
    }
}
