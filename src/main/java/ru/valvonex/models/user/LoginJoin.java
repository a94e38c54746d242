/*
 * Pairs a join type with an optional external string; the empty constructor leaves the fields for
 * the JSON mapper to fill, and the two-argument one requires a type.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;

public final class LoginJoin extends BaseValue {

    @Value(jsonKey = "type")
    public LoginJoinType type;

    @Value(jsonKey = "external")
    public String external;

    public LoginJoin() {
    }

    public LoginJoin(LoginJoinType type, String external) {
        // A null type fails this assertion, while external may be null.
        Assert.assertNotNull(type);
        this.type = type;
        this.external = external;
    }
}
