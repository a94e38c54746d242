/*
 * Reads a banner link from JSON and classifies it by parsing it as a Uri. The link counts as a
 * film, serial or live item only when its scheme equals TELE2_SCHEME and its host equals the
 * matching HOST constant. The parsed Uri is built on first use and kept in mUriLink, and every
 * accessor that reads it goes through initUriIfNeed.
 */
package com.galbero.tv.base.data.model.app;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class BannerInfoBradbury implements IBanner {
    public static final String TELE2_SCHEME = "tele2tv";
    private static final String HOST_FILM = "video";
    private static final String HOST_SERIAL = "compilation";
    private static final String HOST_LIVE = "tv";

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("link")
    private String mLink = "";

    @SerializedName("image")
    private String mImageUrl;

    private Uri mUriLink;

    public BannerInfoBradbury(String title) {
        this.mTitle = title;
    }

    private String getHost() {
        initUriIfNeed();
        return Strings.nullToEmpty(mUriLink.getHost());
    }

    private void initUriIfNeed() {
        if (mUriLink == null) {
            // nullToEmpty lets a null link parse to an empty Uri, whose scheme and host are null,
            // so the type checks return false instead of throwing.
            mUriLink = Uri.parse(Strings.nullToEmpty(mLink));
        }
    }

    private boolean isSchemeSupport() {
        initUriIfNeed();
        return TELE2_SCHEME.equals(mUriLink.getScheme());
    }

    public int getIdContent() {
        initUriIfNeed();
        // For a link with the supported scheme, host video and path /123, the last segment is
        // "123" and 123 is returned; a missing segment or one that is not all digits, such as
        // "abc", gives -1.
        final String idS = Strings.nullToEmpty(mUriLink.getLastPathSegment());
        if (!TextUtils.isEmpty(idS) && TextUtils.isDigitsOnly(idS)) {
            return Integer.parseInt(idS);
        } else {
            return -1;
        }
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLink() {
        return mLink;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public Uri getUriLink() {
        initUriIfNeed();
        return mUriLink;
    }

    public boolean isFilm() {
        return isSchemeSupport() && getHost().equals(HOST_FILM);
    }

    public boolean isLive() {
        return isSchemeSupport() && getHost().equals(HOST_LIVE);
    }

    public boolean isSerial() {
        return isSchemeSupport() && getHost().equals(HOST_SERIAL);
    }

    @Override
    public String toString() {
        return "BannerInfoBradbury{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mLink='" + mLink + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mUriLink=" + mUriLink +
                '}';
    }
}
