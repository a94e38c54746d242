package com.galbero.tv.base.data.model.bradbury;

import com.google.gson.annotations.SerializedName;

/** One device setting sent to v1/app/device-info.json as {"name": ..., "value": ...} (e.g. "sendlog" = 1). */
public class ConfigParam {
    @SerializedName("name")
    private final String name;
    @SerializedName("value")
    private final int value;

    public ConfigParam(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
