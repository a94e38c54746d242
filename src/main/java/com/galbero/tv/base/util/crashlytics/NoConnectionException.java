/*
 * Exception whose message puts "No connection error on " before the given text.
 */
package com.galbero.tv.base.util.crashlytics;

public class NoConnectionException extends Exception {
  public NoConnectionException(String error) {
    super("No connection error on " + error);
  }
}
