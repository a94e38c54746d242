/*
 * Declares local storage for ApiUrl entries: save a list, read it back, find one by parameter, and
 * observe matches.
 */
package com.talnemex.tele2.data;

import com.talnemex.tele2.models.bradbury.ApiUrl;

import io.reactivex.c_2;

import java.util.List;

public interface IApiUrlsLocalRepository {
    void saveApiUrls(List<ApiUrl> apiUrls);

    List<ApiUrl> getApiUrls();

    ApiUrl findApiUrl(String param);

    c_2<List<ApiUrl>> observeApiUrls(String param);
}
