/*
 * Models one service entry read from JSON: an id, an icon number, a background image URL and a
 * nested description holding a title, texts, button titles and a link. The outer class's flat
 * getters reach into that description and return null when it is absent, so callers never handle
 * it directly. hasBackground and hasLink check a URL string before use, logging and reporting any
 * exception thrown while parsing it. Both classes are Parcelable; the outer one writes the
 * description as a nested parcelable, and each writer must keep its reader's field order.
 */
package com.galbero.tv.base.data.model.app;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LanviTec implements Parcelable {

    /**
     * Tag for the LogUtil messages written by the URL checks.
     */
    private static final String LOG_TAG = BradburyLogger.makeLogTag(LanviTec.class);
    public static final Parcelable.Creator<LanviTec> CREATOR = new Parcelable.Creator<LanviTec>() {
        @Override
        public LanviTec createFromParcel(Parcel source) {
            return new LanviTec(source);
        }

        @Override
        public LanviTec[] newArray(int size) {
            return new LanviTec[size];
        }
    };
    /**
     * Id and icon are ints, so they cannot be null and stay 0 when never set.
     */
    @SerializedName("Id")
    private int mId;
    @SerializedName("BackGroundUrl")
    private String mBackgroundUrl;
    @SerializedName("Icon")
    private int mIcon;
    /**
     * Maps the nested JSON object under Description; it may be null, which every delegating getter
     * handles.
     */
    @SerializedName("Description")
    private LanviTecServiceDescription mServiceDescription;

    public LanviTec() {
    }

    protected LanviTec(Parcel in) {
        this.mId = in.readInt();
        this.mBackgroundUrl = in.readString();
        this.mIcon = in.readInt();
        // readParcelable uses this class loader to find the nested type's CREATOR; the matching
        // writeParcelable call records which class to build, and a null written there reads back
        // as null.
        this.mServiceDescription = in.readParcelable(LanviTecServiceDescription.class.getClassLoader());
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public String getConnectButtonCrossTitle() {
        // Each delegating getter follows this pattern: null when there is no description,
        // otherwise the description's own value, which may itself be null.
        return mServiceDescription == null ? null : mServiceDescription.getConnectButtonCrossTitle();
    }

    public String getDetailDescriptionCross() {
        return mServiceDescription == null ? null : mServiceDescription.getDetailDescriptionCross();
    }

    public int getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public String getLink() {
        return mServiceDescription == null ? null : mServiceDescription.getLink();
    }

    public String getListDescriptionCross() {
        return mServiceDescription == null ? null : mServiceDescription.getListDescriptionCross();
    }

    public LanviTecServiceDescription getServiceDescription() {
        return mServiceDescription;
    }


    public String getSkipButtonCrossTitle() {
        return mServiceDescription == null ? null : mServiceDescription.getSkipButtonCrossTitle();
    }

    public String getTitle() {
        return mServiceDescription == null ? null : mServiceDescription.getTitle();
    }

    public boolean hasBackground() {
        // A null or empty URL gives false without parsing. Otherwise the string goes through
        // Uri.parse; if that throws, the exception is logged, recorded as a non-fatal crash and
        // the result is false, else true. The parsed Uri is discarded, so only whether parsing
        // throws affects the result.
        if (!TextUtils.isEmpty(mBackgroundUrl)) {
            try {
                Uri.parse(mBackgroundUrl);
            } catch (Exception e) {
                LogUtil.logException(LOG_TAG, e);
                CrashReporter.recordNonFatal(e);
                return false;
            }
            return true;
        } else return false;
    }

    public boolean hasLink() {
        // Same check as hasBackground, applied to the description's link; with no description
        // getLink returns null, so the result is false.
        String link = getLink();
        if (!TextUtils.isEmpty(link)) {
            try {
                Uri.parse(link);
            } catch (Exception e) {
                LogUtil.logException(LOG_TAG, e);
                CrashReporter.recordNonFatal(e);
                return false;
            }
            return true;
        } else return false;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        mBackgroundUrl = backgroundUrl;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setServiceDescription(LanviTecServiceDescription serviceDescription) {
        mServiceDescription = serviceDescription;
    }

    @Override
    public String toString() {
        return "LanviTec{" +
                "mId=" + mId +
                ", mBackgroundUrl='" + mBackgroundUrl + '\'' +
                ", mIcon=" + mIcon +
                ", mServiceDescription=" + mServiceDescription +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, background URL, icon, description must match the Parcel constructor above.
        dest.writeInt(this.mId);
        dest.writeString(this.mBackgroundUrl);
        dest.writeInt(this.mIcon);
        dest.writeParcelable(this.mServiceDescription, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Maps the JSON "Description" object. It is only reached through LanviTec, which guards
     * every access against null.
     */
    static class LanviTecServiceDescription implements Parcelable {
        /**
         * Rebuilds descriptions from a Parcel when the outer class's Parcel constructor calls
         * readParcelable.
         */
        public static final Parcelable.Creator<LanviTecServiceDescription> CREATOR = new Parcelable.Creator<LanviTecServiceDescription>() {
            @Override
            public LanviTecServiceDescription createFromParcel(Parcel source) {
                return new LanviTecServiceDescription(source);
            }

            @Override
            public LanviTecServiceDescription[] newArray(int size) {
                return new LanviTecServiceDescription[size];
            }
        };
        /**
         * Every field is a string under the JSON key in its annotation; any may be null, and
         * LanviTec passes them through unchanged.
         */
        @SerializedName("Title")
        private String mTitle;
        @SerializedName("ListDescriptionCross")
        private String mListDescriptionCross;
        @SerializedName("DetailDescriptionCross")
        private String mDetailDescriptionCross;
        @SerializedName("ConnectButtonCrossTitle")
        private String mConnectButtonCrossTitle;
        @SerializedName("SkipButtonCrossTitle")
        private String mSkipButtonCrossTitle;
        @SerializedName("Link")
        private String mLink;

        public LanviTecServiceDescription() {
        }

        protected LanviTecServiceDescription(Parcel in) {
            // The read order title, list text, detail text, connect title, skip title, link
            // mirrors writeToParcel below.
            this.mTitle = in.readString();
            this.mListDescriptionCross = in.readString();
            this.mDetailDescriptionCross = in.readString();
            this.mConnectButtonCrossTitle = in.readString();
            this.mSkipButtonCrossTitle = in.readString();
            this.mLink = in.readString();
        }

        public String getConnectButtonCrossTitle() {
            return mConnectButtonCrossTitle;
        }

        public String getDetailDescriptionCross() {
            return mDetailDescriptionCross;
        }

        public String getLink() {
            return mLink;
        }

        public String getListDescriptionCross() {
            return mListDescriptionCross;
        }

        public String getSkipButtonCrossTitle() {
            return mSkipButtonCrossTitle;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setConnectButtonCrossTitle(String connectButtonCrossTitle) {
            mConnectButtonCrossTitle = connectButtonCrossTitle;
        }

        public void setDetailDescriptionCross(String detailDescriptionCross) {
            mDetailDescriptionCross = detailDescriptionCross;
        }

        public void setLink(String link) {
            mLink = link;
        }

        public void setListDescriptionCross(String listDescriptionCross) {
            mListDescriptionCross = listDescriptionCross;
        }

        public void setSkipButtonCrossTitle(String skipButtonCrossTitle) {
            mSkipButtonCrossTitle = skipButtonCrossTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        @Override
        public String toString() {
            return "LanviTecServiceDescription{" +
                    "mTitle='" + mTitle + '\'' +
                    ", mListDescriptionCross='" + mListDescriptionCross + '\'' +
                    ", mDetailDescriptionCross='" + mDetailDescriptionCross + '\'' +
                    ", mConnectButtonCrossTitle='" + mConnectButtonCrossTitle + '\'' +
                    ", mSkipButtonCrossTitle='" + mSkipButtonCrossTitle + '\'' +
                    ", mLink='" + mLink + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mTitle);
            dest.writeString(this.mListDescriptionCross);
            dest.writeString(this.mDetailDescriptionCross);
            dest.writeString(this.mConnectButtonCrossTitle);
            dest.writeString(this.mSkipButtonCrossTitle);
            dest.writeString(this.mLink);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
