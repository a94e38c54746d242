/*
 * Groups one channel's broadcasts: the channel id from "tvchannel_id" and an array of TvCast
 * entries from "telecasts".
 */
package ru.valvonex.models.tv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class TvChannelCast extends BaseValue {
    @Value(jsonKey = "tvchannel_id")
    public int tvChannelId;
    @Value(jsonKey = "telecasts")
    public TvCast[] telecasts;
}
