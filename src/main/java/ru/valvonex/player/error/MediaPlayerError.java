/*
 * Maps the what and extra codes from Android's MediaPlayer error callback to error objects,
 * reusing shared instances where it can. Each named type pairs a name with a what code and an
 * optional extra code. of() checks fixed what values first, then well-known extras, then a
 * per-extra cache. That cache is filled at class load from MediaErrorExtraCodes and grows with
 * vendor-range codec errors. Anything else becomes a one-off unknown error that keeps the raw
 * codes. Details print the type name, then what and extra.
 */
package ru.valvonex.player.error;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.util.SparseArray;

@SuppressLint("InlinedApi")
public class MediaPlayerError extends PlayerError {

    public static final MediaPlayerErrorType unknownType = register(new MediaPlayerErrorType("ERROR_UNKNOWN", MediaPlayer.MEDIA_ERROR_UNKNOWN));
    public static final MediaPlayerErrorType serverDiedType = register(new MediaPlayerErrorType("ERROR_SERVER_DIED", MediaPlayer.MEDIA_ERROR_SERVER_DIED));
    /**
     * Android's progressive-playback code is 200, the server-died code 100 plus 100, so this
     * type's what matches the case for which of() returns progressiveError.
     */
    public static final MediaPlayerErrorType notValidProgressiveType = register(new MediaPlayerErrorType("ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK", MediaPlayer.MEDIA_ERROR_SERVER_DIED + 100));

    public static final MediaPlayerErrorType ioType = register(new MediaPlayerErrorType("ERROR_IO", MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
    public static final MediaPlayerErrorType malformedType = register(new MediaPlayerErrorType("ERROR_MALFORMED", MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED));
    public static final MediaPlayerErrorType unsupportedType = register(new MediaPlayerErrorType("ERROR_UNSUPPORTED", MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED));
    public static final MediaPlayerErrorType timedOutType = register(new MediaPlayerErrorType("ERROR_TIMED_OUT", MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_TIMED_OUT));
    public static final MediaPlayerErrorType systemType = register(new MediaPlayerErrorType("MEDIA_ERROR_SYSTEM", MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_SYSTEM));

    /**
     * Must be initialized before the static block below, which fills it; if it were declared after
     * that block, the map would still be null when createExtraError runs and class loading would
     * fail.
     */
    private static final SparseArray<MediaPlayerError> extraErrors = new SparseArray<>();

    public static final MediaPlayerError unknownMediaError = new MediaPlayerError(unknownType);
    public static final MediaPlayerError serverDiedError = new MediaPlayerError(serverDiedType);
    public static final MediaPlayerError progressiveError = new MediaPlayerError(notValidProgressiveType);

    public static final MediaPlayerError ioError = new MediaPlayerError(ioType);
    public static final MediaPlayerError malformedError = new MediaPlayerError(malformedType);
    public static final MediaPlayerError unsupportedError = new MediaPlayerError(unsupportedType);
    public static final MediaPlayerError timedOutError = new MediaPlayerError(timedOutType);
    public static final MediaPlayerError systemError = new MediaPlayerError(systemType);

    /**
     * The error type of the exception.
     */
    public final int what;

    /**
     * The error code of the exception.
     */
    public final int extra;

    /**
     * Optional text appended to the details when set.
     */
    public final String extraName;


    static {
        // Each enum constant becomes a type with what MEDIA_ERROR_UNKNOWN and the constant's code
        // as extra, cached under that code.
        for (MediaErrorExtraCodes.MediaErrorExtras extra : MediaErrorExtraCodes.MediaErrorExtras.values()) {
            createExtraError(extra.errorName, extra.code);
        }
    }

    /**
     * Lets an error keep codes that differ from its type's, as the one-off unknown errors from
     * of() do.
     */
    protected MediaPlayerError(MediaPlayerErrorType type, int what, int extra) {
        super(type);
        this.what = what;
        this.extra = extra;
        this.extraName = null;
    }

    /**
     * Named extras are checked before the cache, so extra -1004 returns ioError, not the ERROR_IO
     * entry from MediaErrorExtras. What values outside the three cases, and unlisted extras
     * outside the vendor range, build a fresh, uncached instance.
     */
    public static MediaPlayerError of(int what, int extra) {
        // Examples: of(100, 7) returns serverDiedError and ignores the extra; of(1, -2005) finds
        // the cached ERROR_DRM_DECRYPT entry; of(1, -5) and of(300, 0) each return a new
        // ERROR_UNKNOWN error carrying their own codes.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return serverDiedError;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return progressiveError;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                if (extra == MediaPlayer.MEDIA_ERROR_SYSTEM) {
                    return systemError;
                } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                    return unsupportedError;
                } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                    return malformedError;
                } else if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                    return ioError;
                } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    return timedOutError;
                } else if (extra == 0) {
                    return unknownMediaError;
                } else {
                    MediaPlayerError error = extraErrors.get(extra);
                    if (error != null) {
                        return error;
                    } else {
                        // Vendor-range codes are cached on first sight, so later calls with the
                        // same extra return one instance. Any other unlisted extra is reported as
                        // an unknown error with its what and extra codes.
                        if (MediaErrorExtraCodes.isInVendorRange(extra)) {
                            final String errorName = "MEDIA_CODEC_ERROR";
                            return createExtraError(errorName, extra);
                        } else {
                            // This error is not cached, so equal codes give distinct objects; the
                            // reported what and extra come from the arguments, not from
                            // unknownType.
                            return new MediaPlayerError(unknownType, what, extra);
                        }
                    }
                }
        }
        return new MediaPlayerError(unknownType, what, extra);
    }

    private static MediaPlayerError createExtraError(String errorName, int extra) {
        // Registers a new type on every call, and put replaces any entry already held for the same
        // extra.
        MediaPlayerErrorType type = register(new MediaPlayerErrorType(errorName, MediaPlayer.MEDIA_ERROR_UNKNOWN, extra));
        MediaPlayerError mediaPlayerError = new MediaPlayerError(type);
        extraErrors.put(extra, mediaPlayerError);
        return mediaPlayerError;
    }

    @Override
    protected void appendDetails(StringBuilder sb) {
        super.appendDetails(sb);
        // For example, ioError prints: ERROR_IO, what: 1, extra: -1004.
        sb.append(", what: ").append(what);
        sb.append(", extra: ").append(extra);
        if (extraName != null) {
            sb.append(extraName);
        }
    }

    protected MediaPlayerError(MediaPlayerErrorType type) {
        // Takes what and extra from the type, so shared instances report exactly the codes their
        // type was declared with.
        this(type, type.what, type.extra);
    }

    public static class MediaPlayerErrorType extends ErrorType {
        public final int what;
        public final int extra;

        protected MediaPlayerErrorType(String name, int what, int extra) {
            super(name);
            this.what = what;
            this.extra = extra;
        }

        /**
         * For types keyed by what alone; the extra defaults to 0.
         */
        protected MediaPlayerErrorType(String name, int what) {
            this(name, what, 0);
        }
    }
}
