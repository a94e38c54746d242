/*
 * Holds a tournament stage name and a text string.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class StageTournamentState extends ScreenState {
    @Value public java.lang.String text;

    @Value
    public String stageName;
}
