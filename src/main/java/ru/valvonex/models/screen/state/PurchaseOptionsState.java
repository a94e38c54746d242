/*
 * Describes a purchase options block: SD and HD button titles with visibility flags, a title and
 * subtitle, and flags for which kinds of purchase are available (subscription, one-time, rent,
 * buy, premium), plus loaded, enabled, discounted, unbought and options-valid states.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PurchaseOptionsState extends ScreenState {
    @Value public String hdButtonTitle;
    @Value public boolean isEnabled;
    @Value public boolean isHdButtonVisible;
    @Value public boolean isLoaded;
    @Value public boolean isProductOptionsValid;
    @Value public boolean isSdButtonVisible;
    @Value public boolean isUnBought;
    @Value public String sdButtonTitle;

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
