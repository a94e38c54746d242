/*
 * Holds one step of a cashback scale read from JSON: a display message, a subscription period and
 * the percent that applies to it.
 */
package ru.valvonex.models.cashback;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class CashbackScaleItem extends BaseValue {

    @Value(jsonKey = "message")
    public String message;
    @Value(jsonKey = "subscription_period")
    public int subscriptionPeriod;
    @Value(jsonKey = "percent")
    public int percent;

}
