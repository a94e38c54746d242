/*
 * Gson-mapped response body that carries the list of integer app versions from the "app_versions"
 * JSON field.
 */
package com.galbero.tv.base.data.network.appversions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppVersionsResponse {
    @SerializedName("app_versions")
    private List<Integer> appVersions;

    public List<Integer> getAppVersions() {
        return appVersions;
    }
}
