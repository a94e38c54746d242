/*
 * Maps the email and msisdn used for payment from JSON.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class PaymentCredentials extends BaseValue {
    @Value(jsonKey = "email")
    public String email;
    @Value(jsonKey = "msisdn")
    public String msisdn;
}
