/*
 * Splits subscriptions into active and inactive arrays, with flags for empty, loading and
 * refreshing.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SubscriptionsManagementState extends ScreenState {
    @Value
    public SubscriptionsManagementSubscriptionState[] activeSubscriptions;

    @Value
    public SubscriptionsManagementSubscriptionState[] inactiveSubscriptions;

    @Value
    public boolean isEmpty;

    @Value
    public boolean isLoading;

    @Value
    public boolean isRefreshing;
}
