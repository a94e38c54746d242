/*
 * Start and stop contract for a logging service configured from an application and a config key.
 */
package com.galbero.logger;

import android.app.Application;

public interface LogService {
  void start(Application context, LogConfigKey config);
  void stop();
}
