/*
 * Wraps any Throwable as a player error of one fixed type, printing the throwable's message after
 * the type name.
 */
package ru.valvonex.player.error;

import android.text.TextUtils;

import ru.valvonex.utils.Assert;

public class ExceptionPlayerError extends PlayerError {
    public static final ErrorType exceptionType = new ErrorType("ERROR_EXCEPTION");

    public final Throwable cause;

    public ExceptionPlayerError(Throwable cause) {
        // The throwable is kept only in this field, since the Exception superclass is built
        // without a cause, so getCause() returns null.
        super(exceptionType);
        Assert.assertNotNull(cause);
        this.cause = cause;
    }

    public static ExceptionPlayerError of(Throwable cause) {
        return new ExceptionPlayerError(cause);
    }

    @Override
    protected void appendDetails(StringBuilder sb) {
        super.appendDetails(sb);
        // A null or empty message falls back to the throwable's toString(), which names its class.
        String errMsg = cause.getMessage();
        sb.append(", exception: ").append(TextUtils.isEmpty(errMsg) ? cause.toString() : errMsg);
    }
}
