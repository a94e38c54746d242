/*
 * Descriptor of one API endpoint, mapped by Gson from name, protocol, host and path keys, that
 * turns these parts into a full URL string. The string constants are name values for comparison
 * with name(). Setters let code build or patch an endpoint by hand before calling buildUrl.
 */
package com.galbero.tv.base.data.model.bradbury;

import android.net.Uri;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class ApiUrl {

    public static final String MEDIASCOPE = "mediascoupe";
    public static final String STAT = "stat";
    public static final String WANGA = "wanga";
    public static final String APP = "app";
    public static final String VIEWS = "views";
    public static final String SEARCH = "search";
    public static final String SCREENS = "screens";
    public static final String LIVE = "live";
    public static final String OBVERIX = "obverix";
    public static final String SHARING = "sharing";
    public static final String APP_AUTH = "app_auth";
    public static final String FAVORITES = "favorites";
    public static final String LOGS = "logs";

    public static final String SECOND_SCREEN_API = "apissserver";
    public static final String SECOND_SCREEN_WS = "ss";

    /**
     * Fields start as empty strings, so a key absent from the JSON yields "" rather than null.
     */
    @SerializedName("name")
    private String mName = "";

    @SerializedName("protocol")
    private String mProtocol = "";

    @SerializedName("host")
    private String mHost = "";

    @SerializedName("path")
    private String mPath = "";


    /**
     * The leading slash is cut from the path because, with an authority set, Android's Uri.Builder
     * makes the path absolute itself; "/v1/app" becomes "v1/app" and comes back out as "/v1/app"
     * after the host, with one slash. A null or empty path gives just scheme and host with no
     * trailing slash.
     */
    public String buildUrl() {
        final String res = Strings.nullToEmpty(this.mPath);

        // The host is taken as written, so a "host:port" keeps its colon.
        return new Uri.Builder().scheme(mProtocol)
                .encodedAuthority(mHost)
                .path(res.startsWith("/") ? res.substring(1) : res)
                .build()
                .toString();
    }

    public String host() {
        return mHost;
    }

    public String name() {
        return mName;
    }

    public String path() {
        return mPath;
    }

    public String protocol() {
        return mProtocol;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    @Override
    public String toString() {
        return "ApiUrl { name='" + mName + "'," + "scheme='" + mProtocol + "'," + "authority='" + mHost + "'," + "path='" + mPath + "' }";
    }
}
