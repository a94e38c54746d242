/*
 * Generic error-report exception; the cause-taking form also copies the cause's stack trace, so
 * both show where the cause was thrown.
 */
package com.galbero.tv.base.util.crashlytics;

public class SomethingWrongException extends Exception {
  public SomethingWrongException() {
    super("Something went wrong");
  }

  public SomethingWrongException(Throwable throwable) {
    super("Something went wrong with exception app", throwable);
    if (throwable != null) {
      setStackTrace(throwable.getStackTrace());
    }
  }
}
