/*
 * Base of every player error: an Exception tagged with an ErrorType name and an integer code.
 * toString builds the text by calling appendDetails, which prints the type name. Subclasses
 * override appendDetails, call it first and then append their own fields. Common types and shared
 * instances live here as static fields, and HTTP failures map to one cached instance per response
 * code.
 */
package ru.valvonex.player.error;

import android.util.SparseArray;

import java.net.HttpURLConnection;

import ru.valvonex.utils.Assert;

public class PlayerError extends Exception {
    public static final ErrorType noError = register(new ErrorType("ANDROID_NO_ERROR"));
    public static final ErrorType unknownError = register(new ErrorType("ANDROID_UNKNOWN_ERROR"));
    public static final ErrorType redirectError = register(new ErrorType("ANDROID_ERROR_REDIRECT"));
    public static final ErrorType urlBindingError = register(new ErrorType("ANDROID_ERROR_URL_BINDING"));
    public static final ErrorType timeoutError = register(new ErrorType("ANDROID_ERROR_TIMEOUT"));
    public static final ErrorType httpResponseErrorType = register(new ErrorType("ANDROID_ERROR_HTTP_RESPONSE"));
    public static final ErrorType unsupportedContentError = register(new ErrorType("ANDROID_ERROR_UNSUPPORTED_CONTENT"));
    public static final ErrorType cacheAbsentError = register(new ErrorType("ANDROID_ERROR_CACHE_ABSENT"));
    public static final ErrorType streamNotFoundError = register(new ErrorType("ANDROID_STREAM_NOT_FOUND_ERROR"));
    public static final ErrorType streamFound = register(new ErrorType("ANDROID_STREAM_FOUND"));

    /**
     * Prints (none) instead of the type name, bypassing appendDetails.
     */
    public static final PlayerError none = new PlayerError(noError) {
        @Override
        public String toString() {
            return "(none)";
        }
    };

    static {
        new PlayerError(redirectError);
        new PlayerError(urlBindingError);
    }

    public static final PlayerError timeout = new PlayerError(timeoutError);

    /**
     * Guarded by its own monitor in ofHttpResponse, so concurrent first lookups of one code store
     * a single instance.
     */
    private static final SparseArray<PlayerError> httpErrorCache = new SparseArray<>();

    public final ErrorType type;
    /**
     * Defaults to 0; only the HTTP response errors set it, to the response code.
     */
    public int code;

    public PlayerError(ErrorType type) {
        this(type, 0);
    }

    public PlayerError(ErrorType type, int code) {
        Assert.assertNotNull(type);
        this.type = type;
        this.code = code;
    }

    public static PlayerError ofHttpResponse(int responseCode) {
        synchronized (httpErrorCache) {
            PlayerError playerError = httpErrorCache.get(responseCode);
            if (playerError == null) {
                // Code 408 maps to the shared timeout instance, which prints only
                // ANDROID_ERROR_TIMEOUT and keeps code 0. Every other code gets its own error; for
                // example, 404 prints: ANDROID_ERROR_HTTP_RESPONSE HTTP response code: 404.
                if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    playerError = timeout;
                } else {
                    playerError = new PlayerError(httpResponseErrorType, responseCode) {
                        @Override
                        protected void appendDetails(StringBuilder sb) {
                            super.appendDetails(sb);
                            sb.append(" HTTP response code: ").append(code);
                        }
                    };
                }
                // The result is cached either way, so later calls with the same code return the
                // same object.
                httpErrorCache.put(responseCode, playerError);
            }
            return playerError;
        }
    }


    /**
     * Only checks for null and returns its argument, so it can wrap a type inside a field
     * initializer.
     */
    protected static <T extends ErrorType> T register(T type) {
        Assert.assertNotNull(type);
        return type;
    }

    protected void appendDetails(StringBuilder sb) {
        sb.append(type.name);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        appendDetails(sb);
        return sb.toString();
    }

    public static class ErrorType {
        public final String name;

        public ErrorType(String name) {
            Assert.assertNotNull(name);
            this.name = name;
        }
    }
}
