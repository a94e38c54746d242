/*
 * Holds a statement subtitle, with int colors for the subtitle and for its clickable part.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class StatementSubtitleState extends ScreenState {
    @Value public int clickableColor;

    @Value
    public String subtitle;

    @Value
    public int subtitleColor;
}
