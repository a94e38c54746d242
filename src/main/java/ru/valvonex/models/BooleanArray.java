/*
 * Wrapper holding boolean arrays in two annotated fields, value and values.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class BooleanArray {
    @Value public boolean[] value;


    @Value
    public boolean[] values;

}
