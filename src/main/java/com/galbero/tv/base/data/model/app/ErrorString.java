package com.galbero.tv.base.data.model.app;

/**
 * An API error body carrying a message ({"message": "..."}), as RetrofitUtils.parseErrorMessage reads it.
 * Written from its caller.
 */
public class ErrorString {
    private String message;

    public String getMessage() {
        return message;
    }
}
