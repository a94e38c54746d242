/*
 * Gson model for one like record: a numeric id, the liked entity's id and type, a date kept as
 * text and the app versions it applies to.
 */
package com.galbero.tv.base.data.model.app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeInfo {

    @SerializedName("Id")
    private int id;

    @SerializedName("EntityId")
    private String entityId;

    /**
     * The JSON key EntityType lands in this field and is read back through getType.
     */
    @SerializedName("EntityType")
    private String type;

    /**
     * Kept as the raw string from JSON; nothing here parses it.
     */
    @SerializedName("Date")
    private String date;

    @SerializedName("AppVersions")
    private List<Integer> appVersions;

    public List<Integer> getAppVersions() {
        return appVersions;
    }

    public String getDate() {
        return date;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setAppVersions(List<Integer> appVersions) {
        this.appVersions = appVersions;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
