/*
 * JSON-mapped token with a type string and its value.
 */
package ru.valvonex.models.auth;

import ru.valvonex.processor.Value;

public class ExternalTokenDetails {
    @Value(jsonKey = "type")
    public String type;
    @Value(jsonKey = "value")
    public String value;
}
