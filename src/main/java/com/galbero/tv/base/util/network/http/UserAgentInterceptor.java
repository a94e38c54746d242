/*
 * Sets the User-Agent header of every request to the configured value, or to DeviceUtils' default
 * when the configured value is empty.
 */
package com.galbero.tv.base.util.network.http;

import android.text.TextUtils;

import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
  private static final String logTag = BradburyLogger.makeLogTag(UserAgentInterceptor.class);

  private String mUserAgent;

  public UserAgentInterceptor(String userAgent){
    mUserAgent = userAgent;

    // TextUtils.isEmpty treats null and "" alike, so both fall back to the default.
    if (TextUtils.isEmpty(mUserAgent)) {
      mUserAgent = DeviceUtils.getDefaultUserAgent();
    }
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request request2;

    // OkHttp's header() throws IllegalArgumentException for characters it does not allow in header
    // values. The catch reports the exception and retries with DeviceUtils.getSafeUserAgent().
    try {
      Request.Builder request1 = request.newBuilder();
      request1.header("User-Agent", mUserAgent);

      request2 = request1.build();

      BradburyLogger.logDebug(logTag, "intercept called mUserAgent: " + mUserAgent);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();

      CrashReporter.recordException(e);

      // the configured user agent was rejected as a header value
      Request.Builder request1 = request.newBuilder();
      request1.header("User-Agent", DeviceUtils.getSafeUserAgent());

      request2 = request1.build();
    }

    // header() replaces rather than appends, so any User-Agent set earlier in the chain is
    // overwritten.
    return chain.proceed(request2);
  }
}
