/*
 * Opens a TV channel screen with the channel's id and name, plus paid and favourite flags.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class TvChannelInitData extends ScreenInitData {
    @Value public boolean isPaid;


    @Value public int channelId;
    @Value public String channelName;
    @Value public boolean favorite;
}
