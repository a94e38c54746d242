/*
 * A banner whose link is a deep link. The link string is parsed into a Uri once, on first use, and
 * the type checks and the content id are read from that Uri's scheme, host and last path segment.
 */
package com.talnemex.tele2.models.app;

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
        mTitle = title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }


    public String getLink() {
        return mLink;
    }


    public boolean isFilm() {
        return isSchemeSupport() && getHost().equals(HOST_FILM);
    }

    public boolean isSerial() {
        return isSchemeSupport() && getHost().equals(HOST_SERIAL);
    }

    public boolean isLive() {
        return isSchemeSupport() && getHost().equals(HOST_LIVE);
    }

    public int getIdContent() {
        initUriIfNeed();
        String lastPath = Strings.nullToEmpty(mUriLink.getLastPathSegment());
        return !lastPath.isEmpty() && TextUtils.isDigitsOnly(lastPath) ? Integer.parseInt(lastPath) : -1;
    }

    private void initUriIfNeed() {
        // Parses only once; later calls reuse the cached Uri.
        if(mUriLink == null) {
            mUriLink = Uri.parse(Strings.nullToEmpty(mLink));
        }
    }

    private boolean isSchemeSupport() {
        initUriIfNeed();
        return TELE2_SCHEME.equals(mUriLink.getScheme());
    }

    private String getHost() {
        initUriIfNeed();
        // Returns empty instead of null so callers can call equals on the result.
        return Strings.nullToEmpty(mUriLink.getHost());
    }

    public Uri getUriLink() {
        initUriIfNeed();
        return mUriLink;
    }

    @Override public String toString() {
        return "BannerInfoBradbury{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mLink='" + mLink + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mUriLink=" + mUriLink +
                '}';
    }
}
