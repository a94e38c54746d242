/*
 * Gson and Parcelable model of a service offer: id, background image URL, icon number and a nested
 * description. The description holds a title, texts for list and detail screens, button titles and
 * a link. Getters for the description texts delegate to the nested object and return null when it
 * is missing, so callers need not check it. hasBackground and hasLink report whether a non-empty
 * URL string can be parsed, logging and reporting failures instead of throwing. Both classes write
 * and read Parcels in one fixed field order.
 */
package com.talnemex.tele2.models.app;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbero.logger.Logger;
import com.google.gson.annotations.SerializedName;
import com.galbero.tv.base.util.BradburyLogger;
import com.talnemex.tele2.util.crashlytics.CrashlyticsUtils;

public class LanviTec implements Parcelable {

    /**
     * Log tag built from this class, used when URL parsing fails.
     */
    private static final String LOG_TAG = BradburyLogger.makeLogTag(LanviTec.class);

    @SerializedName("Id")
    private int mId;

    @SerializedName("BackGroundUrl")
    private String mBackgroundUrl;

    /**
     * Kept as the raw integer from JSON; nothing in this class interprets it.
     */
    @SerializedName("Icon")
    private int mIcon;

    /**
     * Null when the JSON lacks "Description"; every delegating getter below guards against that.
     */
    @SerializedName("Description")
    private LanviTecServiceDescription mServiceDescription;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        mBackgroundUrl = backgroundUrl;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public LanviTecServiceDescription getServiceDescription() {
        return mServiceDescription;
    }

    public void setServiceDescription(LanviTecServiceDescription serviceDescription) {
        mServiceDescription = serviceDescription;
    }

    /**
     * Returns null both when there is no description and when the description's own title is null,
     * so callers cannot tell the two cases apart.
     */
    public String getTitle() {
        return mServiceDescription == null ? null : mServiceDescription.getTitle();
    }

    public String getListDescriptionCross() {
        return mServiceDescription == null ? null : mServiceDescription.getListDescriptionCross();
    }

    public String getDetailDescriptionCross() {
        return mServiceDescription == null ? null : mServiceDescription.getDetailDescriptionCross();
    }

    public String getConnectButtonCrossTitle() {
        return mServiceDescription == null ? null : mServiceDescription.getConnectButtonCrossTitle();
    }

    public String getSkipButtonCrossTitle() {
        return mServiceDescription == null ? null : mServiceDescription.getSkipButtonCrossTitle();
    }


    public String getLink() {
        return mServiceDescription == null ? null : mServiceDescription.getLink();
    }

    /**
     * Returns true when the URL is non-empty and Uri.parse does not throw; a null or empty URL
     * gives false without parsing. If parsing throws, the exception is logged and sent to
     * Crashlytics, and false is returned. Only the parse is tried; the URL is not fetched or
     * checked beyond that.
     */
    public boolean hasBackground() {
        if (!TextUtils.isEmpty(mBackgroundUrl)) {
            try {
                Uri.parse(mBackgroundUrl);
                return true;
            } catch (Exception e) {
                Logger.error(LOG_TAG, e);
                CrashlyticsUtils.logException(e);
            }
        }
        return false;
    }

    /**
     * Same check as hasBackground, applied to the description's link; a missing description also
     * gives false, because getLink then returns null.
     */
    public boolean hasLink() {
        String link = getLink();
        if (!TextUtils.isEmpty(link)) {
            try {
                Uri.parse(link);
                return true;
            } catch (Exception e) {
                Logger.error(LOG_TAG, e);
                CrashlyticsUtils.logException(e);
            }
        }
        return false;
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
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, background URL, icon, description, and the Parcel constructor reads them
     * back in that order, so adding a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mBackgroundUrl);
        dest.writeInt(this.mIcon);
        // writeParcelable also records the class and accepts a null description, which reads back
        // as null.
        dest.writeParcelable(this.mServiceDescription, flags);
    }

    public LanviTec() {
    }

    protected LanviTec(Parcel in) {
        this.mId = in.readInt();
        this.mBackgroundUrl = in.readString();
        this.mIcon = in.readInt();
        // Passing the description class's own loader lets the nested type be found when
        // unparcelling.
        this.mServiceDescription = in.readParcelable(LanviTecServiceDescription.class.getClassLoader());
    }

    /**
     * Framework entry point for rebuilding a LanviTec from a Parcel; newArray only sizes an empty
     * array.
     */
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
     * Nested model for the "Description" JSON object, with PascalCase keys mapped to fields. It is
     * package-private, and LanviTec's delegating getters expose its texts.
     */
    static class LanviTecServiceDescription implements Parcelable {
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

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getListDescriptionCross() {
            return mListDescriptionCross;
        }

        public void setListDescriptionCross(String listDescriptionCross) {
            mListDescriptionCross = listDescriptionCross;
        }

        public String getDetailDescriptionCross() {
            return mDetailDescriptionCross;
        }

        public void setDetailDescriptionCross(String detailDescriptionCross) {
            mDetailDescriptionCross = detailDescriptionCross;
        }

        public String getConnectButtonCrossTitle() {
            return mConnectButtonCrossTitle;
        }

        public void setConnectButtonCrossTitle(String connectButtonCrossTitle) {
            mConnectButtonCrossTitle = connectButtonCrossTitle;
        }

        public String getSkipButtonCrossTitle() {
            return mSkipButtonCrossTitle;
        }

        public void setSkipButtonCrossTitle(String skipButtonCrossTitle) {
            mSkipButtonCrossTitle = skipButtonCrossTitle;
        }

        public String getLink() {
            return mLink;
        }

        public void setLink(String link) {
            mLink = link;
        }

        /**
         * Prints every field, with nulls shown as "null", for logging.
         */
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
        public int describeContents() {
            return 0;
        }

        /**
         * Writes six strings in a fixed order: title, list text, detail text, connect title, skip
         * title, link; the Parcel constructor must read the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mTitle);
            dest.writeString(this.mListDescriptionCross);
            dest.writeString(this.mDetailDescriptionCross);
            dest.writeString(this.mConnectButtonCrossTitle);
            dest.writeString(this.mSkipButtonCrossTitle);
            dest.writeString(this.mLink);
        }

        public LanviTecServiceDescription() {
        }

        /**
         * Reads back the six strings in writeToParcel's order; nulls written there come back as
         * null.
         */
        protected LanviTecServiceDescription(Parcel in) {
            this.mTitle = in.readString();
            this.mListDescriptionCross = in.readString();
            this.mDetailDescriptionCross = in.readString();
            this.mConnectButtonCrossTitle = in.readString();
            this.mSkipButtonCrossTitle = in.readString();
            this.mLink = in.readString();
        }

        public static final Creator<LanviTecServiceDescription> CREATOR = new Creator<LanviTecServiceDescription>() {
            @Override
            public LanviTecServiceDescription createFromParcel(Parcel source) {
                return new LanviTecServiceDescription(source);
            }

            @Override
            public LanviTecServiceDescription[] newArray(int size) {
                return new LanviTecServiceDescription[size];
            }
        };
    }
}
