/*
 * JSON result of registration, carrying only the session string.
 */
package ru.valvonex.models.auth;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class RegisterResult extends BaseValue {
    @Value(jsonKey = "session")
    public String session;

}
