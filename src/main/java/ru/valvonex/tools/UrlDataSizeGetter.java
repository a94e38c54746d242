/*
 * Fetches a URL's content length off the caller's thread. A worker task opens the connection
 * through NetworkUtils and passes getContentLength to the listener from inside the connection
 * handler.
 */
package ru.valvonex.tools;

import java.net.HttpURLConnection;

import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

public class UrlDataSizeGetter {
    public static void fetchSize(final String stringUrl, final OnSizeListener listener) {
        ThreadUtils.getWorkerExecutor().submit(() -> {
            return NetworkUtils.getConnection(stringUrl, new NetworkUtils.ConnectionHandler<Integer>() {
                @Override
                public Integer handleConnection(HttpURLConnection connection) {
                    // getContentLength returns -1 when the length is unknown or does not fit in an
                    // int.
                    final int contentLength = connection.getContentLength();
                    listener.onSizeReceived(contentLength);
                    return contentLength;
                }
            });
        });
    }

    public interface OnSizeListener {
        void onSizeReceived(int contentLength);
    }
}
