/*
 * Contract for uploading a log file to a settable URL and reporting whether the upload succeeded.
 */
package com.galbero.logger;

import java.io.File;
import java.io.IOException;

public interface LogSender {

  void setUrl(String url);

  boolean send(File file) throws IOException;
}
