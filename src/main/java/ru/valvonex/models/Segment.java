/*
 * Holds one flag read from the "sport_beta" key; as a Boolean object it stays null when unset.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class Segment extends BaseValue {
    @Value(jsonKey = "sport_beta")
    public Boolean sportBeta;
}
