/*
 * Response model holding the flag read from the success JSON key.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class BaseSuccessResult extends BaseValue {
    @Value(jsonKey = "success")
    public boolean success;
}
