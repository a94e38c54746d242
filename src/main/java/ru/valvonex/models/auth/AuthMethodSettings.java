/*
 * JSON-mapped settings of an auth method: confirm and token_type strings.
 */
package ru.valvonex.models.auth;

import ru.valvonex.processor.Value;

public class AuthMethodSettings {
    @Value(jsonKey = "confirm")
    public String confirm;
    @Value(jsonKey = "token_type")
    public String tokenType;
}
