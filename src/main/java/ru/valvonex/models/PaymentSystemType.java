/*
 * Payment system type with a title and two logo strings, one for dark and one for light themes.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class PaymentSystemType extends BaseValue {
    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "logo_dark")
    public String logoDark;

    @Value(jsonKey = "logo_light")
    public String logoLight;
}
