/*
 * Holds one key, value and type string triple, each read from the JSON key of the same name.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class AuditParams extends BaseValue {

    @Value(jsonKey = "key")
    public String key;
    @Value(jsonKey = "value")
    public String value;
    @Value(jsonKey = "type")
    public String type;

}
