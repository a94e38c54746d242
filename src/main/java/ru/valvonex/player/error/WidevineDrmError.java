/*
 * Describes a DRM error whose numeric code is kept in its own field while the inherited code stays
 * 0. Details print the type name followed by , errorCode: and the number.
 */
package ru.valvonex.player.error;

public class WidevineDrmError extends PlayerError implements DrmError {

    public static final ErrorType rightsInstallFailedType = register(new ErrorType("ERROR_RIGHTS_INSTALL_FAILED"));
    private final int errorCode;

    public WidevineDrmError(ErrorType type, int code) {
        super(type);
        this.errorCode = code;
    }

    @Override
    protected void appendDetails(StringBuilder sb) {
        super.appendDetails(sb);
        sb.append(", errorCode: ").append(errorCode);
    }
}
