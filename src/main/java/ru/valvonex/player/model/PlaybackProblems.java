/*
 * Fluent builder for a playback problem report split into four sections: common error, playback
 * info, error details and details. create returns a fresh instance, and each with method passes
 * its argument to exactly one setter of one section and returns this, so calls chain. The sections
 * are final fields created with the builder, so they are never null and one builder always writes
 * into the same four objects. Nested enums give the vocabulary for info type, network status,
 * error scope and severity.
 */
package ru.valvonex.player.model;

public final class PlaybackProblems {

    /**
     * Equivalent to the implicit public constructor; a typical chain is
     * create().withSeverity(...).withScope(...).withCommonMessage(...).
     */
    public static PlaybackProblems create() {
        return new PlaybackProblems();
    }

    private final ErrorCommon errorCommon = new ErrorCommon();
    private final PlaybackInfo playbackInfo = new PlaybackInfo();
    private final ErrorDetails errorDetails = new ErrorDetails();
    private final Details details = new Details();

    /**
     * The withDetails methods write to the Details section.
     */
    public PlaybackProblems withDetailsMessage(final String message) {
        details.setMessage(message);
        return this;
    }

    /**
     * This timestamp lands in ErrorDetails; withInfoTimestamp is the one that reaches
     * PlaybackInfo.
     */
    public PlaybackProblems withTimestamp(final long timestamp) {
        errorDetails.setTimestamp(timestamp);
        return this;
    }

    /**
     * The withCommon methods, withScope and withSeverity all write to ErrorCommon.
     */
    public PlaybackProblems withCommonMessage(final String message) {
        errorCommon.setMessage(message);
        return this;
    }

    public PlaybackProblems withCommonSource(final String source) {
        errorCommon.setSource(source);
        return this;
    }

    /**
     * Routed to PlaybackInfo.setTag, not to its setSource.
     */
    public PlaybackProblems withInfoSource(final String source) {
        playbackInfo.setTag(source);
        return this;
    }

    public PlaybackProblems withInfoCode(final int code) {
        playbackInfo.setCode(code);
        return this;
    }

    public PlaybackProblems withInfoTimestamp(final long timestamp) {
        playbackInfo.setTimestamp(timestamp);
        return this;
    }

    /**
     * The withError methods, withTimestamp and withNetworkStatus write to ErrorDetails.
     */
    public PlaybackProblems withErrorMessage(final String message) {
        errorDetails.setErrorMessage(message);
        return this;
    }

    public PlaybackProblems withErrorSource(final String source) {
        errorDetails.setErrorSource(source);
        return this;
    }

    /**
     * Routed to setEnabled; withInfoEnabled goes elsewhere.
     */
    public PlaybackProblems withInfoFlag(final boolean enabled) {
        playbackInfo.setEnabled(enabled);
        return this;
    }

    /**
     * Routed to PlaybackInfo.setMessage, not to its setTag.
     */
    public PlaybackProblems withInfoTag(final String tag) {
        playbackInfo.setMessage(tag);
        return this;
    }

    public PlaybackProblems withNetworkStatus(final ErrorDetails.NetworkStatus networkStatus) {
        errorDetails.setNetworkStatus(networkStatus);
        return this;
    }

    public PlaybackProblems withDetailsCode(final int code) {
        details.setCode(code);
        return this;
    }

    public PlaybackProblems withDetailsSource(final String source) {
        details.setSource(source);
        return this;
    }

    /**
     * Routed to PlaybackInfo.setCritical, not to setEnabled.
     */
    public PlaybackProblems withInfoEnabled(final boolean enabled) {
        playbackInfo.setCritical(enabled);
        return this;
    }

    public PlaybackProblems withScope(final ErrorCommon.Scope scope) {
        errorCommon.setScope(scope);
        return this;
    }

    public PlaybackProblems withInfoActive(final boolean active) {
        playbackInfo.setActive(active);
        return this;
    }

    public PlaybackProblems withSeverity(final ErrorCommon.Severity severity) {
        errorCommon.setSeverity(severity);
        return this;
    }

    public PlaybackProblems withInfoDuration(final long duration) {
        playbackInfo.setDuration(duration);
        return this;
    }

    /**
     * Routed to PlaybackInfo.setSource, not to its setUrl.
     */
    public PlaybackProblems withInfoUrl(final String url) {
        playbackInfo.setSource(url);
        return this;
    }

    public PlaybackProblems withErrorUrl(final String url) {
        errorDetails.setErrorUrl(url);
        return this;
    }

    /**
     * Routed to PlaybackInfo.setUrl, not to a name setter.
     */
    public PlaybackProblems withInfoName(final String name) {
        playbackInfo.setUrl(name);
        return this;
    }

    public PlaybackProblems withInfoSize(final long size) {
        playbackInfo.setSize(size);
        return this;
    }

    /**
     * Playback info section; its setters are private, so from outside this nested class only the
     * enclosing builder's with methods can call them, and each returns this.
     */
    public static class PlaybackInfo {

        /**
         * Two info kinds: ERROR and METRIC.
         */
        public enum Type {
            ERROR,
            METRIC
        }

        private PlaybackInfo setTag(final String source) {
            return this;
        }

        private PlaybackInfo setCode(final int code) {
            return this;
        }

        private PlaybackInfo setTimestamp(final long timestamp) {
            return this;
        }

        private PlaybackInfo setEnabled(final boolean enabled) {
            return this;
        }

        private PlaybackInfo setMessage(final String tag) {
            return this;
        }

        private PlaybackInfo setCritical(final boolean enabled) {
            return this;
        }

        private PlaybackInfo setActive(final boolean active) {
            return this;
        }

        private PlaybackInfo setDuration(final long duration) {
            return this;
        }

        private PlaybackInfo setSource(final String url) {
            return this;
        }

        private PlaybackInfo setUrl(final String name) {
            return this;
        }

        private PlaybackInfo setSize(final long size) {
            return this;
        }

        public PlaybackInfo() {
            Type type = Type.ERROR;
        }
    }

    /**
     * Details section with three private void setters reached through withDetailsMessage,
     * withDetailsCode and withDetailsSource.
     */
    public static class Details {

        private void setMessage(final String message) {

        }

        private void setCode(final int code) {

        }

        private void setSource(final String source) {

        }

    }

    /**
     * Error details section; its private setters return this like those of PlaybackInfo.
     */
    public static class ErrorDetails {

        /**
         * NONE covers the case where no connectivity state is known.
         */
        public enum NetworkStatus {
            CONNECTED,
            DISCONNECTED,
            NONE
        }

        private ErrorDetails setErrorCode(final long errorCode) {
            return this;
        }

        private ErrorDetails setTimestamp(final long timestamp) {
            return this;
        }

        private ErrorDetails setErrorSource(final String errorSource) {
            return this;
        }

        private ErrorDetails setErrorMessage(final String errorMessage) {
            return this;
        }

        private ErrorDetails setNetworkStatus(final NetworkStatus networkStatus) {
            return this;
        }

        private ErrorDetails setErrorUrl(final String errorUrl) {
            return this;
        }

        public ErrorDetails() {
            NetworkStatus networkStatus = NetworkStatus.NONE;
        }
    }

    /**
     * Common error section with private void setters reached through withCommonMessage,
     * withCommonSource, withScope and withSeverity.
     */
    public static class ErrorCommon {

        /**
         * Error scopes, from NONE through LIGHT, PLAYBACK and NATIVE to DRM.
         */
        public enum Scope {
            NONE,
            LIGHT,
            PLAYBACK,
            NATIVE,
            DRM
        }

        /**
         * Declared in rising order, so ordinal() grows from NONE to FATAL_ERROR.
         */
        public enum Severity {
            NONE,
            NON_CRITICAL_ERROR,
            CRITICAL_ERROR,
            FATAL_ERROR
        }

        private void setMessage(final String commonMessage) {

        }

        private void setSource(final String commonSource) {

        }

        private void setScope(final Scope scope) {

        }

        private void setSeverity(final Severity severity) {

        }

        public ErrorCommon() {
            Severity severity = Severity.NONE;
            Scope scope = Scope.NONE;
        }
    }
}
