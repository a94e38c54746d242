/*
 * Holds one award's title, read from the JSON key title and null until it is set.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Информация о награде.
 */
public final class AwardEntry extends BaseValue {

    @Value(jsonKey = "title")
    public String title = null;

}
