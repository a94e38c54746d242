/*
 * Defines ExoPlayer-side errors with two fixed types. The nested type's constructor is protected,
 * so new types come only from this package or subclasses.
 */
package ru.valvonex.player.error;

public class ExoPlayerError extends PlayerError {

    public static final ExoPlayerErrorType timeoutType = register(new ExoPlayerErrorType("ANDROID_TIMEOUT_ERROR"));

    public static final ExoPlayerErrorType missingSegmentType = register(new ExoPlayerErrorType("ANDROID_MISSING_SEGMENT_ERROR"));

    public ExoPlayerError(ExoPlayerErrorType type) {
        super(type);
    }

    public static class ExoPlayerErrorType extends ErrorType {

        protected ExoPlayerErrorType(String name) {
            super(name);
        }
    }
}
