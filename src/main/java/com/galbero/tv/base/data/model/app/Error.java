/*
 * Models an error payload read by Gson, made of a loosely typed error body, a message and a
 * numeric code. It also has a status code that is filled through setStatusCode. The constants name
 * status values for comparison against either number.
 */
package com.galbero.tv.base.data.model.app;

import com.google.gson.annotations.SerializedName;

public class Error {
    public static final int UNAUTHORIZED_ERROR = 401;
    public static final int PAYMENT_REQUIRED_ERROR = 402;
    public static final int FORBIDDEN_ERROR = 403;
    public static final int BAD_REQUEST_ERROR = 400;
    public static final int NOT_FOUND_ERROR = 404;
    public static final int TOO_MANY_REQUESTS_ERROR = 429;
    public static final int CONFLICT_ERROR = 409;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int IVI_SESSION_ERROR = 118;
    public static final int SOMETHING_WRONG_ERROR = 202;

    /**
     * Accepts either the key "Errors" or "Error". Because the field is typed as Object, Gson fills
     * it with whatever shape the JSON has, such as a map, list, string or number.
     */
    @SerializedName(alternate = {"Error"}, value = "Errors")
    private Object error;

    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private int code;

    public Error() {
    }

    public Object getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // Shows only the status code and the error body, not the message or code.
        return "Error{" +
                "statusCode=" + statusCode +
                ", error=" + error +
                '}';
    }
}
