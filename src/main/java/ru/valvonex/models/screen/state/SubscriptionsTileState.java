/*
 * Holds a subscriptions tile: title, subtitle, button text and state flags; only isClickable
 * starts true, and every other flag starts false.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SubscriptionsTileState extends ScreenState {
    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public String buttonText;

    @Value
    public boolean isVisible;

    @Value
    public boolean isEnabled;

    @Value
    public boolean isSelected;

    @Value
    public boolean isNew;

    @Value
    public boolean isPromo;

    @Value
    public boolean isClickable = true;
}
