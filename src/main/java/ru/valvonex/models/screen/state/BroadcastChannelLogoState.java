/*
 * Holds the single logo URL shown for a broadcast's channel.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastChannelLogoState extends ScreenState {

    @Value public String logoUrl;
}
