/*
 * Value model with three strings bound by @Value to test_code, group_code and value.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class AbTest extends BaseValue {

    @Value(jsonKey = "test_code")
    public String testCode;

    @Value(jsonKey = "group_code")
    public String groupCode;

    @Value(jsonKey = "value")
    public String value;
}
