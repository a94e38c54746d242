/*
 * Holds the tvod duration as display text, kept in two string fields.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentTvodDurationState extends ScreenState {
    @Value public String tvodDuration;


    @Value public String text;
}
