/*
 * Plain record of an offline watch event, with the watch date kept as a string.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class WatchHistoryOffline {
    @Value(jsonKey = "content_id")
    public long contentId;
    @Value(jsonKey = "watch_time")
    public long watchTime;
    @Value(jsonKey = "watch_date")
    public String watchDate;
}
