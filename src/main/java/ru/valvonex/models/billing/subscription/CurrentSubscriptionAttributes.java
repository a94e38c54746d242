/*
 * Carries a current subscription's title plus two flags, one for affiliate and one for bundle
 * subscriptions, each field tagged with the JSON key it is bound to.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class CurrentSubscriptionAttributes extends BaseValue {

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "affiliate_subscription")
    public boolean affiliateSubscription;

    @Value(jsonKey = "bundle_subscription")
    public boolean bundleSubscription;
}
