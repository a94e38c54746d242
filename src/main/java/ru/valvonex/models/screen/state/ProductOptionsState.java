/*
 * Describes a subscription product choice: current, offered and purchasing subscription titles,
 * option arrays, a title, subtitle and footer, and flags for upsale, auto-renewal, trial and card
 * display.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ProductOptionsState extends ScreenState {
    @Value public java.lang.String currentSubscriptionTitle;
    /**
     * Boxed Boolean, so it can be null as well as true or false, and unboxing a null here in a
     * condition throws NullPointerException.
     */
    @Value public java.lang.Boolean isUpsale;
    @Value public java.lang.String offeredSubscriptionTitle;
    @Value public java.lang.String purchasingSubscriptionTitle;
    @Value public ru.valvonex.models.screen.state.SubscriptionOptionState[] subscriptionOptions;
    @Value public boolean turnOffCardsOnVersion;

    @Value
    public SubscriptionOptionState[] options;

    @Value
    public boolean isAutoRenew;

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public Boolean isTrialAvailable;

    @Value
    public String footer;
}
