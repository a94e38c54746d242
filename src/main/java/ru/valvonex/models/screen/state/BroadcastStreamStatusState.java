/*
 * Reports whether a broadcast stream is online, together with a text badge to show.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.processor.Value;

public class BroadcastStreamStatusState extends ScreenState {

    @Value public boolean isOnline;
    @Value public TextBadge badge;
}
