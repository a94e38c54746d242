/*
 * Holds the resource id of the icon for a search query.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SearchQueryIconState extends ScreenState {
    @Value
    public int iconResId;
}
