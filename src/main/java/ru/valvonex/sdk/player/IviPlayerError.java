/*
 * Describes a player error as an immutable triple of type, numeric code and message, and
 * predefines shared instances for recurring failures. The one-argument constructor uses code 0 and
 * the type's name as the message, so UNKNOWN_ERROR carries code 0 and the message "UNKNOWN".
 */
package ru.valvonex.sdk.player;

public final class IviPlayerError {

    public static final IviPlayerError UNKNOWN_ERROR = new IviPlayerError(ErrorType.UNKNOWN);

    public static final IviPlayerError CONTEXT_ERROR = new IviPlayerError(ErrorType.PLAYER, 0,
            "Failed to obtain context");

    public static final IviPlayerError INVALID_LOCATION_ERROR = new IviPlayerError(ErrorType.COMMON, 0,
            "Invalid location!");

    public static final IviPlayerError CAST_CONTENT_UNAVAILABLE = new IviPlayerError(ErrorType.CONTENT, 0,
            "Content for cast is unavailable!");

    public static final IviPlayerError CAST_CHECK_FAILED = new IviPlayerError(ErrorType.CONTENT, 0,
            "Content for cast checking failed!");

    public static final IviPlayerError RELOAD_FAILED = new IviPlayerError(ErrorType.CONTENT, 0,
            "Video reloading failed!");

    public static final IviPlayerError NOT_PURCHASED = new IviPlayerError(ErrorType.CONTENT, 0,
            "Content must be purchased!");

    /**
     * Error categories. IviPlayerErrorProvider tags converted errors with MAPI, JSON_RPC or
     * PLAYER.
     */
    public enum ErrorType {
        NONE,
        UNKNOWN,
        COMMON,
        MAPI,
        JSON_RPC,
        CONTENT,
        PLAYER
    }

    public final ErrorType type;
    public final int code;
    public final String message;

    public IviPlayerError(ErrorType type) {
        this(type, 0, type.name());
    }

    public IviPlayerError(ErrorType type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
