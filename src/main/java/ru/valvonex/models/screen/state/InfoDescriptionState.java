/*
 * Two description strings, description and infoDescription, each marked @Value.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class InfoDescriptionState extends ScreenState {
    @Value public String infoDescription;


    @Value
    public String description;

}
