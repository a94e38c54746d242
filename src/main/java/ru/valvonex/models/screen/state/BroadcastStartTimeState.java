/*
 * Holds a broadcast's start as preformatted date, day label and time strings.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastStartTimeState extends ScreenState {

    @Value public String date;
    @Value public String dayLabel;
    @Value public String time;
}
