/*
 * Holds synopsis text in two string fields, with visible and expanded flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentSynopsisState extends ScreenState {
    @Value public boolean isVisible;
    @Value public String synopsis;


    @Value public String text;
    @Value public boolean isExpanded;
}
