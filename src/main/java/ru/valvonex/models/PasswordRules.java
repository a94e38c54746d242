/*
 * Password length limits read from JSON. Each limit comes with the user-facing message shown when
 * it is broken, plus a message for the repeat-password check.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class PasswordRules extends BaseValue {

    @Value(jsonKey = "min_length")
    public int minLength;

    @Value(jsonKey = "max_length")
    public int maxLength;

    @Value(jsonKey = "min_length_user_message")
    public String minLengthMessage;

    @Value(jsonKey = "max_length_user_message")
    public String maxLengthMessage;

    @Value(jsonKey = "password_repeat_user_message")
    public String repeatMessage;
}
