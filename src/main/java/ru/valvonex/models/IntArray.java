/*
 * Wrapper holding an int array in one annotated field.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class IntArray {

    @Value
    public int[] values;

}
