/*
 * Groups an array of purchase records under the subscriptions key with the General block that
 * holds the page elements.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.processor.Value;

public class SubscriptionsInfo extends BaseValue {

    @Value(jsonKey = "subscriptions")
    public IviPurchase[] subscriptions;

    @Value(jsonKey = "general")
    public General general;
}
