/*
 * Describes one programme slot by id, title, start and end times kept as strings, its length in
 * minutes and an on-air flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelProgramItemState extends ScreenState {
    @Value
    public int id;
    @Value
    public String title;
    @Value
    public String startTime;
    @Value
    public String endTime;
    /**
     * Stored apart from startTime and endTime; this class does not compute it from them.
     */
    @Value
    public int durationMinutes;
    @Value
    public boolean onAir;
}
