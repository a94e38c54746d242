/*
 * Describes a language mapped from JSON by id, name, title and the selfname key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class Lang extends BaseValue {
    @Value(jsonKey = "id") public int langId;
    @Value(jsonKey = "name") public String name;
    @Value(jsonKey = "title") public String title;
    @Value(jsonKey = "selfname") public String selfName;
}
