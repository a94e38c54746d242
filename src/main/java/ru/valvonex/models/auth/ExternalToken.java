/*
 * Maps JSON keys token1 and token2 onto two token strings.
 */
package ru.valvonex.models.auth;

import ru.valvonex.processor.Value;

public class ExternalToken {
    @Value(jsonKey = "token1")
    public String primaryToken;
    @Value(jsonKey = "token2")
    public String secondaryToken;
}
