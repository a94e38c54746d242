/*
 * Maps a download failure to a DownloadErrorType by testing the throwable and its direct cause
 * against a fixed sequence of exception classes. It returns the first match. A single shared
 * instance is exposed through getInstance, typed as IDownloadErrorDispatcher.
 */
package ru.valvonex.download.error;

import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.net.UnknownHostException;

import org.xmlpull.v1.XmlPullParserException;

import ru.valvonex.exodownloader.ExoNetworkPolicyException;
import ru.valvonex.exodownloader.ExoOutOfSpaceException;
import ru.valvonex.models.DownloadErrorType;

public class DownloadErrorDispatcher implements IDownloadErrorDispatcher {

  private static final IDownloadErrorDispatcher INSTANCE = new DownloadErrorDispatcher();

  private DownloadErrorDispatcher() {}

  public static IDownloadErrorDispatcher getInstance() {
    return INSTANCE;
  }

  @Override
  public DownloadErrorType toErrorType(Throwable e) {
    // Only one level of cause is examined, so a match deeper in the chain falls through to later
    // checks or to UNKNOWN. A null input fails every test and yields UNKNOWN.
    final Throwable cause = e == null ? null : e.getCause();
    // Order matters because InvalidResponseCodeException extends HttpDataSourceException, and that
    // extends IOException, as does UnknownHostException. The narrower checks must come first. An
    // IOException wrapping an XmlPullParserException still yields GIVE_UP_RETRY_ERROR, because the
    // IOException test runs before the parsing test.
    if (isCausedBy(e, cause, HttpDataSource.InvalidResponseCodeException.class))
      return DownloadErrorType.DESTINATION_FILE_NOT_FOUND;
    else if (isCausedBy(e, cause, HttpDataSource.HttpDataSourceException.class)
             || isCausedBy(e, cause, UnknownHostException.class)) {
      return DownloadErrorType.NETWORK_ERROR;
    } else if (isCausedBy(e, cause, ExoOutOfSpaceException.class)) {
      return DownloadErrorType.OUT_OF_FREE_SPACE_ERROR;
    } else if (isCausedBy(e, cause, ExoNetworkPolicyException.class)) {
      return DownloadErrorType.WIFI_ONLY_ERROR;
    } else if (isCausedBy(e, cause, DownloadException.class) || isCausedBy(e, cause, IOException.class)) {
      return DownloadErrorType.GIVE_UP_RETRY_ERROR;
    } else if (isCausedBy(e, cause, XmlPullParserException.class)) {
      return DownloadErrorType.MANIFEST_PARSING_ERROR;
    } else {
      return DownloadErrorType.UNKNOWN;
    }
  }

  /**
   * True when either the throwable or the supplied cause is an instance of aClass or a subclass of
   * it; a null argument simply fails its test.
   */
  private static boolean isCausedBy(Throwable throwable, Throwable throwableCause, Class aClass) {
    return aClass.isInstance(throwable) || aClass.isInstance(throwableCause);
  }
}
