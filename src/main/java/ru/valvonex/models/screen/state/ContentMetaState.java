/*
 * Holds a content title and subtitle, with the year as an int.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentMetaState extends ScreenState {

    @Value public String title;
    @Value public String subtitle;
    @Value public int year;
}
