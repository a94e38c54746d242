/*
 * Holds whether the search field is focused; it starts explicitly false.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class SearchFocusState extends ScreenState {
    @Value
    public boolean isFocused = false;
}
