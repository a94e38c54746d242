/*
 * Place entry with name and title strings and selected and visible flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PlaceState extends ScreenState{
    @Value public boolean isVisible;
    @Value public String name;


    @Value
    public String title;

    @Value
    public boolean selected;
}
