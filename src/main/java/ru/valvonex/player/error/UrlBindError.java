/*
 * Defines an error family with an unknown-problem type and a session-problem type. The constructor
 * accepts only UrlBindErrorType, and details print just the type name.
 */
package ru.valvonex.player.error;

public class UrlBindError extends PlayerError {

    public static final UrlBindErrorType unknownProblemType = register(new UrlBindErrorType("ERROR_BIND_UNKNOWN_PROBLEM"));
    public static final UrlBindErrorType sessionProblemType = register(new UrlBindErrorType("ERROR_BIND_SESSION_PROBLEM"));

    static {
        new UrlBindError(unknownProblemType);
        new UrlBindError(sessionProblemType);
    }

    public UrlBindError(UrlBindErrorType type) {
        super(type);
    }

    public static class UrlBindErrorType extends ErrorType {

        protected UrlBindErrorType(String name) {
            super(name);
        }
    }
}
