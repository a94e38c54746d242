/*
 * An id and name pair, where id starts at -1 so that an unset id stays -1.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Stage extends BaseValue<Stage> {
    @Value(jsonKey = "id")
    public int id = -1;
    @Value(jsonKey = "name")
    public String name;
}
