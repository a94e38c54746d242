/*
 * Holds a content duration as text in two string fields, with flags for showing it, for the serial
 * variant, for visibility and for live content.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentDurationState extends ScreenState {
    @Value public String durationBlockText;
    @Value public boolean showDurationBlock;
    @Value public boolean showSerialDurationBlock;


    @Value public boolean isVisible;
    @Value public String text;
    @Value public boolean isLive;
}
