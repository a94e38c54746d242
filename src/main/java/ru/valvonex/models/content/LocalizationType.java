/*
 * Describes one localization option mapped from JSON, with its id, title, description and nested
 * Lang.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class LocalizationType extends BaseValue {
    @Value(jsonKey = "id") public int localizationId;
    @Value(jsonKey = "title")  public String title;
    @Value(jsonKey = "description")  public String description;
    @Value(jsonKey = "lang") public Lang lang;
}
