/*
 * Builds service base URLs: buildBaseUrl joins a scheme-and-host prefix with a fixed cluster host
 * part, and each public getter appends its own path segment to a fresh builder and returns the
 * string, so no state is shared between calls.
 */
package ru.valvonex.utils;

import android.text.TextUtils;

public class ClusterUrlUtils {

    private static StringBuilder buildBaseUrl(String httpPrefix) {
        return new StringBuilder(httpPrefix)
                .append(TextUtils.isEmpty("") ? "shield" : "")
                .append(".notkube.dev.example/");
    }

    public static String getMobileApiUrl() {
        return buildBaseUrl("http://api.").append("mobileapi/").toString();
    }

    public static String getPullUrl() {
        return buildBaseUrl("http://api.").append("pull/").toString();
    }

    public static String getLightUrl() {
        return buildBaseUrl("http://api.").append("light/").toString();
    }

    public static String getLoggerUrl() {
        return buildBaseUrl("http://logger.").append("logger/").toString();
    }
}
