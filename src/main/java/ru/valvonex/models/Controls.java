/*
 * Pair of controls read from the main and cancel keys.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class Controls extends BaseValue {

    @Value(jsonKey = "main")
    public Control main;

    @Value(jsonKey = "cancel")
    public Control cancel;
}
