/*
 * Maps "what" into target and "action" into action from JSON, both null until set.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class UserValidateInfo extends BaseValue {
    @Value(jsonKey = "what")
    public String target = null;
    @Value(jsonKey = "action")
    public String action = null;
}
