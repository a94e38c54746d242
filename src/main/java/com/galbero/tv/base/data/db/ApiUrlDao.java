/*
 * Declares storage operations for ApiUrl records: bulk insert, full and by-key lookup, and
 * Flowable streams of them.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.bradbury.ApiUrl;

import java.util.List;

public interface ApiUrlDao {

    void insertAll(List<ApiUrl> urls);

    List<ApiUrl> getAll();

    io.reactivex.Flowable<List<ApiUrl>> observeAll();

    ApiUrl findByKey(String key);

    io.reactivex.Flowable<List<ApiUrl>> observeByKey(String key);
}
