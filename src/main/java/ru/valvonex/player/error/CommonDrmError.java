/*
 * Holds DRM failure errors: four error types plus shared instances for the not-supported and
 * unknown cases. Each error can carry optional free text, which the details output shows in quotes
 * after the type name.
 */
package ru.valvonex.player.error;

import ru.valvonex.utils.Assert;

public class CommonDrmError extends PlayerError implements DrmError {
    public static final ErrorType drmNotSupportedType = register(new ErrorType("ERROR_DRM_NOT_SUPPORTED"));
    public static final ErrorType drmSessionProblemType = register(new ErrorType("ERROR_DRM_SESSION_PROBLEM"));
    public static final ErrorType drmExceptionType = register(new ErrorType("ERROR_DRM_EXCEPTION"));
    public static final ErrorType drmInitFailedType = register(new ErrorType("ERROR_DRM_INIT_FAILED"));

    public static final CommonDrmError notSupportedError = new CommonDrmError(drmNotSupportedType);

    static {
        new CommonDrmError(drmSessionProblemType);
    }

    /**
     * Uses the base unknown type, so it prints as ANDROID_UNKNOWN_ERROR rather than a DRM-specific
     * name.
     */
    public static final CommonDrmError unknownDrmError = new CommonDrmError(unknownError);

    public final String text;

    public CommonDrmError(ErrorType type) {
        this(type, null);
    }

    public CommonDrmError(ErrorType type, String text) {
        super(type);
        this.text = text;
    }

    @Override
    protected void appendDetails(StringBuilder sb) {
        Assert.assertNotNull(sb);
        super.appendDetails(sb);
        // Null text adds nothing; for example, text no key gives: ERROR_DRM_INIT_FAILED, text =
        // "no key".
        if (text != null) {
            sb.append(", text = \"").append(text).append("\"");
        }
    }
}
