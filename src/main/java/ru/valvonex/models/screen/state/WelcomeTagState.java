/*
 * Pairs an array of tag items, typed as CollectionItemState, with an age restriction item.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WelcomeTagState extends ScreenState {

    @Value
    public CollectionItemState[] tags;
    @Value
    public WelcomeAgeRestrictionItemState ageRestriction;
}
