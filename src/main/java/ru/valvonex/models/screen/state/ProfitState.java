/*
 * Holds a profit block: an integer amount, a title and subtitle, and flags for visibility,
 * highlighting and enabled state.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ProfitState extends ScreenState {
    @Value
    public int amount;

    @Value
    public boolean isVisible;

    @Value
    public String title;

    @Value
    public boolean isHighlighted;

    @Value
    public String subtitle;

    @Value
    public boolean isEnabled;
}
