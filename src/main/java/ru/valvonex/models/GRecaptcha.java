/*
 * Holds a single string read from the grecaptcha JSON key.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class GRecaptcha {

    @Value(jsonKey = "grecaptcha")
    public String grecaptcha;
}
