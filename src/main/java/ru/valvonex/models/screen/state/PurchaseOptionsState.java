package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

/**
 * Availability flags are independent and start false; nothing here keeps them mutually exclusive.
 */
public class PurchaseOptionsState extends ScreenState {
    @Value
    public boolean isSubscriptionAvailable;

    @Value
    public String title;

    @Value
    public boolean isOneTimeAvailable;

    @Value
    public String subtitle;

    @Value
    public boolean isRentAvailable;

    @Value
    public boolean isBuyAvailable;

    @Value
    public boolean isPremiumAvailable;

    @Value
    public boolean isDiscounted;
}
