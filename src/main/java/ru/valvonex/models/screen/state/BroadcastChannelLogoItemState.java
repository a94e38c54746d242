/*
 * Holds one channel logo URL; BroadcastChannelsLogosState keeps an array of these.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastChannelLogoItemState extends ScreenState {

    @Value public String logoUrl;
}
