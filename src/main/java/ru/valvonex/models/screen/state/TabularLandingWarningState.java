/*
 * Carries the colour, icon, title, text and button label of a warning block.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TabularLandingWarningState extends ScreenState {
    @Value public String color;
    @Value public String icon;

    @Value
    public String title;
    @Value
    public String text;
    @Value
    public String buttonText;
}
