/*
 * Holds a single session string read from the "session" key.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixChallengeResult extends BaseValue {
    @Value(jsonKey = "session")
    public String session;
}
