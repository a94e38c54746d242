/*
 * Records, for one entity type, when its last response came in and how long it may live, as two
 * long values; a plain mutable holder with no logic of its own.
 */
package com.galbero.tv.base.data.model.app;

public class CacheTimeInfo {
    private long lastResponseTime;
    private long timeToLive;
    private String entityType;

    public String getEntityType() {
        return entityType;
    }

    public long getLastResponseTime() {
        return lastResponseTime;
    }

    public long getTimeToLive() {
        return timeToLive;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setLastResponseTime(long lastResponseTime) {
        this.lastResponseTime = lastResponseTime;
    }

    public void setTimeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
    }
}
