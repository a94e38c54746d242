/*
 * Holds one authentication method mapped from JSON by its @Value keys, with nested settings in
 * AuthMethodSettings.
 */
package ru.valvonex.models.auth;

import ru.valvonex.processor.Value;

public class AuthMethod {
    @Value(jsonKey = "name")
    public String name;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "description")
    public String description;
    @Value(jsonKey = "type")
    public String type;
    @Value(jsonKey = "settings")
    public AuthMethodSettings settings;
}
