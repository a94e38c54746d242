/*
 * Defines five fixed error types: cast content checks, location, cast video files, video
 * initialization and empty content sources. The constructor takes only LightServerErrorType, so
 * types from other error families cannot be passed, and details print just the type name because
 * appendDetails is not overridden.
 */
package ru.valvonex.player.error;

public class LightServerError extends PlayerError {

    public static final LightServerErrorType castContentCheckFailedType = register(new LightServerErrorType("ANDROID_CHECK_CONTENT_FOR_CAST_FAILED"));
    public static final LightServerErrorType locationErrorType = register(new LightServerErrorType("ANDROID_LOCATION_ERROR"));
    public static final LightServerErrorType castVideoFilesUnavailableType = register(new LightServerErrorType("ANDROID_VIDEO_FILES_FOR_CAST_UNAVAILABLE"));

    public static final LightServerErrorType videoInitFailedType = register(new LightServerErrorType("ANDROID_VIDEO_INITIALIZING_FAILED"));
    public static final LightServerErrorType emptyContentSourceType = register(new LightServerErrorType("ANDROID_EMPTY_CONTENT_SOURCE"));

    public LightServerError(LightServerErrorType type) {
        super(type);
    }

    public static class LightServerErrorType extends ErrorType {

        protected LightServerErrorType(String name) {
            super(name);
        }
    }
}
