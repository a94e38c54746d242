/*
 * Wraps one session string; toString prints it in quotes, for example
 * ProfileSession{session='abc'}, and prints a null as session='null'.
 */
package ru.valvonex.models.profile;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ProfileSession extends BaseValue {

    @Value(jsonKey = "session")
    public String session;

    @Override
    public String toString() {
        return "ProfileSession{" +
                "session='" + session + '\'' +
                '}';
    }
}
