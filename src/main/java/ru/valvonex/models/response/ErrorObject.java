/*
 * Error payload mapped from a JSON error response: code, message, user-facing texts, title and
 * controls.
 */
package ru.valvonex.models.response;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.Controls;
import ru.valvonex.processor.Value;

public class ErrorObject extends BaseValue {
    public ErrorObject() {

    }

    /**
     * Constructors that take no code leave code at 0, and unset strings stay null.
     */
    public ErrorObject(String message) {
        this.message = message;
    }

    public ErrorObject(String message, String userMessage) {
        this.message = message;
        this.userMessage = userMessage;
    }
    public ErrorObject(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Prints null strings as the word null inside quotes, and uses the JSON key names for the user
     * message fields.
     */
    @Override
    public String toString() {
        return "ErrorObject{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", user_message='" + userMessage + '\'' +
                ", title='" + title + '\'' +
                ", short_user_message='" + shortUserMessage + '\'' +
                ", controls=" + controls +
                '}';
    }

    @Value(jsonKey = "code")
    public int code;
    @Value(jsonKey = "message")
    public String message;
    @Value(jsonKey = "user_message")
    public String userMessage;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "short_user_message")
    public String shortUserMessage;

    @Value(jsonKey = "controls")
    public Controls controls;
}
