/*
 * Describes downloadable media read by Gson: an id, a type string from "_cls", and a list of
 * sources. Each source pairs a quality with per-language items that hold a URL. valid() checks
 * that all three top-level parts are present, and the nested Source offers lookups by language
 * code, with a shortcut for "RU".
 */
package com.galbero.tv.starttv.model;

import android.text.TextUtils;

import com.galbero.tv.base.util.ListUtils;
import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadOptions {

    @SerializedName("_id")
    private String mId;

    /**
     * The language code that findRuItem passes to findItemByLang; matching is exact, so "ru" would
     * not match.
     */
    private final static String LANG_RU = "RU";

    @SerializedName("sources")
    private List<Source> mSources;

    @SerializedName("_cls")
    private String mType;

    public String getId() {
        return mId;
    }

    public List<Source> getSources() {
        return mSources;
    }

    public String getType() {
        return mType;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setSources(List<Source> sources) {
        mSources = sources;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "DownloadOptions{" +
                "mType='" + mType + '\'' +
                ", mId='" + mId + '\'' +
                ", mSources=" + mSources +
                '}';
    }

    /**
     * True only when the id and type are non-empty and ListUtils reports the source list as
     * neither null nor empty. The sources themselves are not inspected, so a list holding a null
     * or empty Source still passes.
     */
    public boolean valid() {
        return !TextUtils.isEmpty(mId) &&
                !TextUtils.isEmpty(mType) &&
                !ListUtils.isNullOrEmpty(mSources);
    }

    public static class Source {
        @SerializedName("quality")
        private String mQuality;

        @SerializedName("items")
        private List<SourceItem> mItems;

        /**
         * Builds a new Source with the given quality that shares this Source's item list rather
         * than copying it, so a change to the list made through either object shows in both.
         */
        public Source copyWithQuality(String quality) {
            Source src = new Source();
            src.mQuality = quality;
            src.mItems = mItems;

            return src;
        }

        /**
         * Returns the first item whose language equals lang exactly, case-sensitive, skipping null
         * entries, or null when none matches, since Guava's find with a default does not throw on
         * no match. mItems must not be null, and a null lang throws as soon as a non-null item is
         * reached.
         */
        public SourceItem findItemByLang(String lang) {
            return Iterables.find(mItems, sourceItem -> sourceItem != null && lang.equals(sourceItem.getLang()), null);
        }

        public SourceItem findRuItem() {
            return findItemByLang(LANG_RU);
        }

        public List<SourceItem> getItems() {
            return mItems;
        }

        public String getQuality() {
            return mQuality;
        }

        public void setItems(List<SourceItem> items) {
            mItems = items;
        }

        public void setQuality(String quality) {
            mQuality = quality;
        }

        @Override
        public String toString() {
            return "Source{" +
                    "mQuality='" + mQuality + '\'' +
                    ", mItems=" + mItems +
                    '}';
        }
    }

    public static class SourceItem {

        @SerializedName("lang")
        private String mLang;

        @SerializedName("url")
        private String mUrl;

        public String getLang() {
            return mLang;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setLang(String lang) {
            mLang = lang;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        @Override
        public String toString() {
            return "SourceItem{" +
                    "mLang='" + mLang + '\'' +
                    ", mUrl='" + mUrl + '\'' +
                    '}';
        }
    }
}
