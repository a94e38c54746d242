package com.galbero.tv.base.data;

import com.galbero.tv.base.data.model.bradbury.ApiUrl;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Server-sent URL lists kept on the device (Room table api_url), looked up by name.
 */
public interface IApiUrlsLocalRepository {
    void saveAll(List<ApiUrl> apiUrls);

    Flowable<List<ApiUrl>> observeAll();

    List<ApiUrl> getAll();

    ApiUrl findByName(String name);

    Flowable<List<ApiUrl>> observeByName(String name);
}
