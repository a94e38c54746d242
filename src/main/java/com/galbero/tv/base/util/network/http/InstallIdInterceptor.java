/*
 * Adds the stored install id as an "iid" header to each outgoing OkHttp request. The id is read
 * from preferences on every call, so an id saved after the client was built is still picked up.
 * Requests pass through unchanged while no id is stored.
 */
package com.galbero.tv.base.util.network.http;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class InstallIdInterceptor implements Interceptor {
  private static final String logTag = BradburyLogger.makeLogTag(InstallIdInterceptor.class);

  private Context context;

  public InstallIdInterceptor(Context context){
    this.context = context;
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    String installId = AppPreferences.getInstallId(context);

    if (TextUtils.isEmpty(installId)) {
      BradburyLogger.logDebug(logTag, "intercept missing because install id empty");
      return chain.proceed(request);
    }

    BradburyLogger.logDebug(logTag, "intercept called mInstallId: " + installId);
    Request.Builder request1 = request.newBuilder();

    // header() replaces any "iid" value already on the request instead of adding a second one.
    request1.header("iid", installId);

    return chain.proceed(request1.build());
  }
}
