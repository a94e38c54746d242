/*
 * Phone code entry read from JSON: a code string, a numeric phone code, a title and a priority.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class PhoneCode extends BaseValue {

    @Value(jsonKey = "priority")
    public int priority;

    @Value(jsonKey = "phone_code")
    public int phoneCode;

    @Value(jsonKey = "code")
    public String code;

    @Value(jsonKey = "title")
    public String title;

}
