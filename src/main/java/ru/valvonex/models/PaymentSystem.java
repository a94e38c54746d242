/*
 * Payment system entry with a key, a display title and a method string, read from JSON.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class PaymentSystem extends BaseValue {

    @Value(jsonKey = "key")
    public String key;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "method")
    public String method;

}
