/*
 * Owns one logcat collection session and its file sender. The first start creates both. Later
 * starts only re-apply the config's logcat setting and URL to the existing pair. stop ends the
 * session and clears both, so the next start builds a fresh pair. The config's tag is used as the
 * upload URL.
 */
package com.galbero.logger;

import android.app.Application;

public class LogManager2 implements LogService {

  private String tag = LogUtil.tagFor(LogManager2.class);

  private volatile LogSaver session;
  private volatile LogSender sender;

  private void startSession(Application context, LogConfigKey config) {
    session = new LogcatCollector();
    sender = new LogFileSender(context);
    sender.setUrl(config.getTag());

    LogUtil.logDebug(tag, "Starting new " + session);
    session.init(context, sender, config.getLogcat());
  }

  @Override public void start(Application context, LogConfigKey config) {
    if (session != null) {
      session.onInit(config.getLogcat());
      sender.setUrl(config.getTag());
    } else {
      startSession(context, config);
    }
  }

  @Override public void stop() {
    if (session != null) {
      session.stop();
      session = null;
      sender = null;
    }
  }

}
