/*
 * Holds two string arrays named value and values; unlike most models here it does not extend
 * BaseValue.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class StringArray {
    @Value public String[] value;

    @Value
    public String[] values;
}
