/*
 * Result of a login-code check, holding device, session and grecaptcha strings read from JSON.
 */
package ru.valvonex.models.loginbycode;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class LoginCodeCheckResult extends BaseValue {
    @Value(jsonKey = "device")
    public String device;
    @Value(jsonKey = "session")
    public String session;
    @Value(jsonKey = "grecaptcha")
    public String grecaptcha;
}
