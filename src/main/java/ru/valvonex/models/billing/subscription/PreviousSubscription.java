/*
 * Holds a previous subscription's title and object id; objectId stays 0 when it is never assigned.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class PreviousSubscription extends BaseValue {

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "object_id")
    public int objectId;
}
