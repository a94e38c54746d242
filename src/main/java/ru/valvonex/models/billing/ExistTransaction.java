/*
 * JSON result carrying the ps_transaction_id string.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ExistTransaction extends BaseValue {
    @Value(jsonKey = "ps_transaction_id")
    public String psTransactionId;
}
