/*
 * Describes an age category row: the restriction value with editable and visible flags, a category
 * name, and confirmed and selected flags that start false.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class AgeCategoryState extends ScreenState {
    @Value public String ageRestrictionValue;
    @Value public boolean isAgeRestrictionEditable;
    @Value public boolean isAgeRestrictionVisible;


    @Value public String category;
    @Value public boolean confirmed = false;
    @Value public boolean selected = false;
}
