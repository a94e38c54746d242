/*
 * Result of a login-code confirmation, holding only the device string.
 */
package ru.valvonex.models.loginbycode;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class LoginCodeConfirmationResult extends BaseValue {
    @Value(jsonKey = "device")
    public String device;
}
