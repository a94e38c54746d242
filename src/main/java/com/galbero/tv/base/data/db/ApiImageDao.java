package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.bradbury.ApiImage;

import java.util.List;

/**
 * Named pictures in table app_api_image.
 */
public interface ApiImageDao {
    void insertAll(List<ApiImage> images);

    void deleteAll();

    ApiImage getById(String name);
}
