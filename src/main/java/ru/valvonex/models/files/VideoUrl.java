/*
 * Describes what a player should open: either a remote URL (offset -1) or a local path (offset 0
 * or more), with its format, language, cache path and key bytes. validate tells a listener whether
 * the URL can be played. Paths and already-checked URLs are reported at once. Remote URLs are
 * probed with an HTTP request on a worker thread, and the outcome is cached in the volatile
 * checked and expired flags, so later calls can answer without the network.
 */
package ru.valvonex.models.files;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.Serializable;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

public final class VideoUrl extends BaseValue implements Serializable {
    @Value public String contentFormat;
    @Value public String contentLanguage;
    @Value public boolean isExpired;
    @Value public byte[] ivBytes;

    @Value
    public String url;

    @Value
    public String format;

    @Value
    public int offset;//<0 for url

    /**
     * Volatile because it is set on the worker thread in validate and read by later callers on
     * other threads.
     */
    @Value
    public volatile boolean expired;

    @Value
    public String language;

    @Value
    public String cachePath;

    @Value
    public byte[] key;

    /**
     * Set after a 200 response so that later validate calls skip the network check; it is volatile
     * for the same reason as expired.
     */
    private volatile boolean checked;

    /**
     * Callback для проверки актуальнности урла.
     */
    public interface VideoUrlExpiredCheckListener {
        void onUrlReady(String url);

        void onExpired();

        void onError(int error);
    }

    /**
     * An empty or null url fails the assertion and yields null, so callers of create and
     * createForUrl must handle null.
     */
    public static VideoUrl create(String url, String format, int offset, String language, String cachePath) {
        if (TextUtils.isEmpty(url)) {
            Assert.fail("Url must not be null! " + url + " format: " + format + " offset: " + offset + " lang:" + language + " cache:" + cachePath);
            return null;
        }

        VideoUrl result = new VideoUrl();
        if (cachePath != null) {
            result.cachePath = cachePath;
        }
        result.url = url;
        result.format = format;
        result.offset = offset;
        result.language = language;
        return result;
    }

    public static VideoUrl createForUrl(String url, String format, String language) {
        return create(url, format, -1, language, null);
    }

    /**
     * The cached states are checked first and answered on the caller's thread; only the probe
     * branch calls back from the worker executor, so listeners must not assume a particular
     * thread.
     */
    public void validate(final int timeout, final VideoUrlExpiredCheckListener listener) {
        if (checked || isPath()) {
            listener.onUrlReady(url);
        } else if (expired) {
            listener.onExpired();
        } else {
            ThreadUtils.getWorkerExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    final String targetUrl = url.replace("widevine://", "http://");
                    final Pair<Integer, String> result = NetworkUtils.checkUrlResponse(targetUrl, true, timeout);

                    // A 410 is cached as expired, so later calls report onExpired without a
                    // request. A 200 is cached as checked, and the URL returned by the check is
                    // passed on. Any other code is reported without caching, so the next validate
                    // probes again.
                    if (result.first == 410) {
                        expired = true;
                        listener.onExpired();
                    } else if (result.first == 200) {
                        checked = true;
                        listener.onUrlReady(result.second);
                    } else {
                        listener.onError(result.first);
                    }
                }
            });
        }
    }

    /**
     * Offset -1 marks a URL, and 0 or more marks a path; create sets it to 0 for downloaded files.
     */
    public boolean isPath() {
        return offset > -1;
    }

    @Override
    public boolean equals(Object o) {
        //noinspection SimplifiableIfStatement
        if (o instanceof VideoUrl) {
            // Formats are compared after resolving through ContentFormat.find, so two format
            // strings that map to the same ContentFormat count as equal; offset, cachePath and the
            // key are ignored.
            return TextUtils.equals(url, ((VideoUrl) o).url) &&
                    ContentFormat.find(format) == ContentFormat.find(((VideoUrl) o).format) &&
                    TextUtils.equals(language, ((VideoUrl) o).language);
        }
        return false;
    }

    @Override
    public String toString() {
        return (isPath() ? "Path: " : "Url: ") + url + (format != null ? (" of type " + format) : " of unknown type") +
                " language: " + (language == null ? "default" : language) + (cachePath == null ? "" : " cachePath=" + cachePath);
    }
}
