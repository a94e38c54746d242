/*
 * Records whether a selection is made and enabled, together with the age restriction item it
 * refers to.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WelcomeSelectionState extends ScreenState {

    @Value
    public boolean selected;
    @Value
    public boolean enabled;
    @Value
    public WelcomeAgeRestrictionItemState ageRestriction;
}
