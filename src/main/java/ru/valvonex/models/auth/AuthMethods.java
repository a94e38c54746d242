/*
 * JSON wrapper whose methods key maps to an array of AuthMethod.
 */
package ru.valvonex.models.auth;

import ru.valvonex.processor.Value;

public class AuthMethods {
    @Value(jsonKey = "methods")
    public AuthMethod[] methods;
}
