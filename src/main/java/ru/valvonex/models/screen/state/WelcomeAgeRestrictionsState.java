/*
 * Wraps the array of age restriction items; null until assigned.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WelcomeAgeRestrictionsState extends ScreenState {

    @Value
    public WelcomeAgeRestrictionItemState[] items;
}
