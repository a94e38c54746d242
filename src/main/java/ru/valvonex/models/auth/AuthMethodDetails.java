/*
 * JSON-mapped details of an authentication method: a token with type and value, and an IviPurchase
 * subscription.
 */
package ru.valvonex.models.auth;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.processor.Value;

public class AuthMethodDetails extends BaseValue<AuthMethodDetails> {
    @Value(jsonKey = "token")
    public ExternalTokenDetails token;
    @Value(jsonKey = "subscription")
    public IviPurchase subscription;
}
