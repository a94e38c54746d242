/*
 * Result of requesting a login code: the code itself and a QR URL string.
 */
package ru.valvonex.models.loginbycode;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class LoginCodeRequestResult extends BaseValue {
    @Value(jsonKey = "code")
    public String code;
    @Value(jsonKey = "qr_url")
    public String qrUrl;
}
