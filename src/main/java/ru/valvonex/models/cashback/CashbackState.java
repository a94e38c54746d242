/*
 * Carries the cashback status read from JSON: whether cashback is on, whether a subscription is
 * active, the current percent and day count, and the full scale of steps.
 */
package ru.valvonex.models.cashback;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class CashbackState extends BaseValue {

    @Value(jsonKey = "cashback_enabled")
    public boolean cashbackEnabled;
    @Value(jsonKey = "has_active_subscription")
    public boolean hasActiveSubscription;
    @Value(jsonKey = "current_percent")
    public int currentPercent;
    @Value(jsonKey = "current_days_in_subscription")
    public int currentDaysInSubscription;
    @Value(jsonKey = "cashback_scale")
    public CashbackScaleItem[] cashbackScale;

}
