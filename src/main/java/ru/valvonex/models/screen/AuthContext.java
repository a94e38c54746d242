/*
 * Holds authentication inputs: a source action, auth type, token, login, and the registration and
 * required flags.
 */
package ru.valvonex.models.screen;

import ru.valvonex.constants.AuthSourceAction;
import ru.valvonex.auth.model.AuthorizationContainer.AuthType;
import ru.valvonex.processor.Value;

public class AuthContext {
    @Value public ru.valvonex.constants.AuthSourceAction authSourceAction;
    @Value public boolean isRegistration;
    @Value public String login;

    public AuthContext() {
        this(null);
    }

    /**
     * Only sourceAction is set here; authSourceAction and every other field keep their Java
     * defaults.
     */
    public AuthContext(AuthSourceAction sourceAction) {
        this.sourceAction = sourceAction;
    }

    @Value
    public String token;

    @Value
    public AuthSourceAction sourceAction;

    @Value
    public AuthType authType;

    @Value
    public boolean required;
}
