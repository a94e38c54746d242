/*
 * Holds a single token string from the "token" key, null until set.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixToken extends BaseValue {
    @Value(jsonKey = "token")
    public String token = null;
}
