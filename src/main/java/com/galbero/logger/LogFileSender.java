/*
 * Uploads one log file to a configured server with OkHttp as a raw octet-stream POST. send checks
 * that a URL is set and the network is up, then appends the fixed path to that URL and tags the
 * request with the install id, or "undefined" if none exists. It then blocks until the server
 * answers. It returns true only for a successful status, and I/O failures propagate as
 * IOException. setUrl must be called before send, or no upload happens.
 */
package com.galbero.logger;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogFileSender implements LogSender {
  protected String tag = LogUtil.tagForName("LogFileSender");
  protected String basePath;
  private Context context;
  private String url;

  public LogFileSender(Context context) {
    this.context = Preconditions.checkNotNull(context, "Context");
    this.basePath = "/deep";
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public boolean send(File logfile) throws IOException {

    if (TextUtils.isEmpty(url)) {
      LogUtil.logDebug(tag, "Logs url is empty");
      return false;
    }

    // Both early exits return false before any request is built, so the caller sees the same
    // result as for a rejected upload.
    if (!DeviceUtils.isNetworkAvailable(context)) {
      LogUtil.logDebug(tag, "Log send failed: no network connection");
      return false;
    }

    HttpUrl uri = HttpUrl.get(url + basePath);
    String uid = AppPreferences.getInstallId(context);

    if (uid == null) {
      uid = "undefined";
    }

    // A new client is built on every call, and writes and reads each allow up to three minutes for
    // large files.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(20, TimeUnit.SECONDS);
    builder.writeTimeout(180, TimeUnit.SECONDS);
    builder.readTimeout(180, TimeUnit.SECONDS);
    OkHttpClient client = builder.build();

    MediaType OCTET_STREAM = MediaType.get("application/octet-stream");
    RequestBody body = RequestBody.create(OCTET_STREAM, logfile);

    Request.Builder headers = new Request.Builder();
    headers.url(uri);
    headers.header("iid", uid);
    headers.header("Content-Encoding", "application/gzip");

    headers.post(body);
    Request request = headers.build();
    Response response = client.newCall(request).execute();
    // The body is read before the status is checked so that the server's text is available for the
    // error log.
    String errMsg = response.body().string();

    if (response.isSuccessful()) {
      return true;
    } else {
      LogUtil.logError(tag, "server return: " + errMsg + "; Status: " + response.code());
    }
    return false;
  }
}
