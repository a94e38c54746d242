/*
 * Badge attached to a landing subscription, holding a brand string and a style string.
 */
package ru.valvonex.models.landing.subscriptions;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class SubscriptionBadge extends BaseValue {
    @Value(jsonKey = "brand")
    public String brand;
    @Value(jsonKey = "style")
    public String style;
}
