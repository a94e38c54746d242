/*
 * Describes one managed subscription: id, title, description, price, renewal date, days left, a
 * SubscriptionBadge array, and flags for active, auto-renew, trial, cancellable and paused.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.landing.subscriptions.SubscriptionBadge;
import ru.valvonex.processor.Value;

public class SubscriptionsManagementSubscriptionState extends ScreenState {
    @Value
    public int subscriptionId;

    @Value
    public String title;

    @Value
    public String description;

    @Value
    public String price;

    @Value
    public String renewalDate;

    @Value
    public boolean isActive;

    @Value
    public boolean isAutoRenew;

    @Value
    public boolean isTrial;

    /**
     * A stored int; nothing here computes it from renewalDate.
     */
    @Value
    public int daysLeft;

    @Value
    public boolean isCancellable;

    @Value
    public boolean isPaused;

    @Value
    public SubscriptionBadge[] badges;
}
