/*
 * Holds a nomination's title and id, with the id defaulting to 0.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Nomination extends BaseValue {
    @Value(jsonKey = "title") public String title = null;
    @Value(jsonKey = "id") public int nominationId = 0;
}
