/*
 * JSON-mapped billing state with an object status, a bonus status and a cashback string.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class BillingStatus extends BaseValue {
    @Value(jsonKey = "status")
    public BillingObjectStatus status;

    @Value(jsonKey = "bonus")
    public BillingBonusStatus bonus;

    @Value(jsonKey = "cashback")
    public String cashback;
}
