/*
 * Screen init data for a broadcast player: an id, title, channel id and stream URL.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class BroadcastPlayerInitData extends ScreenInitData {
    @Value public int id;
    @Value public java.lang.String title;

    @Value public int channelId;
    @Value public String streamUrl;
}
