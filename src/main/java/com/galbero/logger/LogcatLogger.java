/*
 * Writes to logcat only while enabled. A new instance starts disabled, so nothing is logged until
 * setEnabled(true) is called.
 */
package com.galbero.logger;

import android.util.Log;

public class LogcatLogger implements Logger {

  private boolean enabled;

  /**
   * info is logged at warning level, and warn at error level, one level above what their names
   * suggest.
   */
  @Override public void info(String tag, String message) {
    if(enabled) {
      Log.w(tag, message);
    }
  }

  @Override public void warnException(String tag, Throwable t) {
    if(enabled) {
      Log.e(tag, t.getMessage(), t);
    }
  }

  @Override public void warn(String tag, String message) {
    if(enabled) {
      Log.e(tag, message);
    }
  }

  @Override public void debug(String tag, String message) {
    if(enabled) {
      Log.d(tag, message);
    }
  }

  @Override public void error(String tag, String message) {
    if(enabled) {
      Log.e(tag, message);
    }
  }


  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Despite its name, this logs at error level together with the stack trace.
   */
  @Override public void debugWithException(String tag, String message, Throwable e) {
    if(enabled) {
      Log.e(tag, message, e);
    }
  }
}
