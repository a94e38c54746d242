/*
 * Holds one icon string, mapped from the JSON key "32".
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class Icons {
    @Value(jsonKey = "32") public String icon32;
}
