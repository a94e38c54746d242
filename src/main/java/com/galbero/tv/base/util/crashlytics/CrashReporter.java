/*
 * Sends error information to Firebase Crashlytics and to the app's LogCollector. The static entry
 * points act only while FirebaseCrashlytics.getInstance() is non-null. recordNonFatal also needs
 * the sendNonFatals flag, and needs a created singleton for its LogCollector copy.
 * reportErrorWithCause wraps the cause, logs it locally, and starts a ReportTask. That task reads
 * network details on a pool thread, then sets them as custom keys and records the exception on the
 * main thread.
 */
package com.galbero.tv.base.util.crashlytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.galbero.logger.LogCollector;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.google.common.base.Strings;

import app.di.AppConstants;
import app.di.AppContainer;

public class CrashReporter {

  private static volatile CrashReporter instance;

  /**
   * Double-checked locking on the volatile field creates one instance from the application
   * context; the context given on later calls is ignored.
   */
  public static CrashReporter getInstance(Context context) {
    if (instance == null) {
      synchronized (CrashReporter.class) {
        if (instance == null) {
          instance = new CrashReporter(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public CrashReporter(Context context) {
  }

  /**
   * Returns an IP address string: the mobile or Wi-Fi address from DeviceUtils for those active
   * network types, and "Unknown" for any other type or when nothing is connected.
   */
  private String getNetworkName(final Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null) {
      switch (networkInfo.getType()) {
        case ConnectivityManager.TYPE_MOBILE:
          return DeviceUtils.getMobileIpAddress();
        case ConnectivityManager.TYPE_WIFI:
          return DeviceUtils.getWifiIpAddress(context);
      }
    }
    return "Unknown";
  }

  /**
   * Returns a network type label: DeviceUtils' mobile network type for mobile, "WIFI" for Wi-Fi,
   * otherwise "Unknown".
   */
  private String getIpAddress(final Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null) {
      switch (networkInfo.getType()) {
        case ConnectivityManager.TYPE_MOBILE:
          return DeviceUtils.getMobileNetworkType(context);
        case ConnectivityManager.TYPE_WIFI:
          return "WIFI";
      }
    }
    return "Unknown";
  }

  /**
   * A null id is sent as an empty string under the IID custom key.
   */
  public static void setUserId(String userId) {
    if (isCrashlyticsEnabled()) {
      userId = Strings.nullToEmpty(userId);
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("IID", userId);
    }
  }

  private static boolean isCrashlyticsEnabled() {
    return com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance() != null;
  }

  /**
   * Does nothing unless sendNonFatals is set. The LogCollector copy is written under the class
   * lock, and only when a singleton exists, an app context is available and the exception is
   * non-null. A null exception reaches Crashlytics only as a log line.
   */
  public static void recordNonFatal(Throwable exception) {
    boolean needCrashlyticsSend = AppConstants.sendNonFatals;
    if (needCrashlyticsSend) {
      synchronized (CrashReporter.class) {
        final Context appContext = AppContainer.getContext();
        if (instance != null && appContext != null && exception != null) {
          LogCollector.get(appContext)
              .logThrowable("Non-fatal", exception);
        }
      }
      if (isCrashlyticsEnabled()) {
        if (exception != null) {
          com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
        } else {
          com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(" Can't send exception because throwable == null ");
        }
      }
    }
  }

  /**
   * Same as {@link #recordNonFatal(Throwable)}.
   */
  @Deprecated
  public static void recordException(Throwable exception) {
    recordNonFatal(exception);
  }

  /**
   * Logs the message when both errorKind and message are set, then records the exception.
   */
  public static void logExceptionWithMessage(Throwable exception, String errorKind, String message) {
    // The message is logged only when errorKind is also non-empty; errorKind itself is not sent.
    if (isCrashlyticsEnabled()) {
      if (exception != null) {
        if (!TextUtils.isEmpty(errorKind) && !TextUtils.isEmpty(message)) {
          com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message);
        }
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
      } else {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(" Can't send exception because throwable == null ");
      }
    }
  }

  public static void logMessage(String message) {
    if (!TextUtils.isEmpty(message) && isCrashlyticsEnabled()) {
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message);
    }
  }


  /**
   * Records a {@link NoConnectionException} through {@link #recordNonFatal(Throwable)}.
   */
  public static void recordNoConnection(String message) {
    recordNonFatal(new NoConnectionException(message));
  }

  /**
   * Send error report without cause exception and localized message.
   */
  public void reportError(String errorKind, String message) {
    reportErrorWithCause(null, errorKind, message);
  }

  /**
   * Send error report with cause exception and localized message.
   */
  public void reportErrorWithCause(Throwable cause, String errorKind, String message) {
    // An exception is always built, with or without a cause, so both the local log and the
    // Crashlytics record get a non-null exception; a null message is logged locally as "".
    final Context context = AppContainer.getContext();
    final SomethingWrongException exception;
    if (cause == null) {
      exception = new SomethingWrongException();
    } else {
      exception = new SomethingWrongException(cause);
    }
    LogCollector.get(context)
        .logError(errorKind,
            message != null ? message : "",
            exception);

    if (isCrashlyticsEnabled()) {
      final ErrorReport errorReport = new ErrorReport(context, exception, errorKind, message);

      new ReportTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, errorReport);
    }
  }

  /**
   * Non-static so it can call getNetworkName and getIpAddress on the enclosing reporter.
   */
  private final class ReportTask extends AsyncTask<ErrorReport, Void, Pair<ErrorReport, NetworkDetails>> {
    @Override
    protected Pair<ErrorReport, NetworkDetails> doInBackground(ErrorReport[] args) {
      if (args == null || args.length == 0) return null;

      final ErrorReport errorReport = args[0];
      final String networkName = getNetworkName(errorReport.context);
      final String ipAddress = getIpAddress(errorReport.context);
      return Pair.create(errorReport, new NetworkDetails(networkName, ipAddress));
    }

    @Override
    protected void onPostExecute(Pair<ErrorReport, NetworkDetails> pair) {
      if (pair == null) return;

      final ErrorReport errorReport = pair.first;
      final NetworkDetails networkDetails = pair.second;
      String errorKind = Strings.nullToEmpty(errorReport.tag);
      String message = Strings.nullToEmpty(errorReport.message);
      if (!TextUtils.isEmpty(errorKind) && !TextUtils.isEmpty(message)) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message);
      }
      // NETWORK_TYPE receives getIpAddress's label (for example "WIFI") and IP_ADDRESS receives
      // getNetworkName's address, because NetworkDetails takes its arguments as (ipAddress,
      // networkType).
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("NETWORK_TYPE", networkDetails.networkType);
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("IP_ADDRESS", networkDetails.ipAddress);
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(errorReport.exception);
    }
  }

  private final class ErrorReport {
    final Context context;
    final Exception exception;
    final String tag;
    final String message;

    public ErrorReport(Context context, Exception exception, String tag, String message) {
      this.context = context;
      this.exception = exception;
      this.tag = tag;
      this.message = message;
    }
  }

  private final class NetworkDetails {
    final String ipAddress;
    final String networkType;

    public NetworkDetails(String ipAddress, String networkType) {
      this.ipAddress = ipAddress;
      this.networkType = networkType;
    }
  }
}
