/*
 * Holds one broadcast entry of a TV schedule as mapped from JSON: each annotated field takes the
 * value of its named key, start and end times and the channel id stay strings, and thumbnails nest
 * as TvImage objects.
 */
package ru.valvonex.models.tv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class TvCast extends BaseValue {
    @Value(jsonKey = "id")
    public int castId;
    @Value(jsonKey = "tvchannel_id")
    public String tvChannelId;
    @Value(jsonKey = "start")
    public String startTime;
    @Value(jsonKey = "end")
    public String endTime;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "description")
    public String description;
    @Value(jsonKey = "category")
    public String category;
    @Value(jsonKey = "restrict")
    public String restrict;
    @Value(jsonKey = "thumbs")
    public TvImage[] thumbs;
    @Value(jsonKey = "live")
    public boolean live;
}
