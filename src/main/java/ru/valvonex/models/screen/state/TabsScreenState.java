/*
 * Wraps an array of TabScreenState entries, one per tab.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class TabsScreenState extends ScreenState {
    @Value
    public TabScreenState[] tabs;
}
