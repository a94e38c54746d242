/*
 * Holds a single integer id read from the id JSON key.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class HRU extends BaseValue {

    @Value(jsonKey = "id")
    public int id;
}
