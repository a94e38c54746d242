/*
 * Maps an account balance, a cashback amount and a currency code from JSON, with both amounts held
 * as floats.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Balance extends BaseValue{

    @Value(jsonKey = "balance")
    public float balance;

    @Value(jsonKey = "cashback")
    public float cashback;

    @Value(jsonKey = "currency")
    public String currency;
}
