/*
 * Downloads a file over HTTP with resume support and reports progress as an observable. Subclasses
 * supply the HTTP call and a post-processing step. On subscribe, getDownloadObservable looks up
 * the install id and uses any existing file's length as the resume offset. It asks for the rest
 * via a Range header, and writeResponseBodyToDisk appends the body to the file. Each emitted
 * triple holds bytes on disk so far, the expected total, and a byte array. The byte array stays
 * null until the final emission, which carries processDownload's result.
 */
package app.download;

import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.Triple;

import app.di.AppContainer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Downloader {

    private static final String LOG_TAG = LogUtil.tagFor(Downloader.class);

    /**
     * Runs once after the whole body has been written, with the file's absolute path; its result
     * becomes the third element of the last emission.
     */
    protected abstract byte[] processDownload(final String filePath);
    /**
     * Receives the install id, the file URL, the Range header value and the caller's extra params,
     * in that order.
     */
    protected abstract Call<ResponseBody> createCall(String deviceId, String bearer, String rangeHeadre, String... params);

    private void writeResponseBodyToDisk(ObservableEmitter<Triple<Long, Long, byte[]>> e, ResponseBody body,
                                         File file, long previousFileSize) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // The count starts at the bytes already on disk, so progress covers the whole file and not
        // just this request.
        long fileSizeDownloaded = previousFileSize;
        try {
            byte[] fileReader = new byte[4096];
            int downloadProgressNotificationRatio = 0;
            // The total is the remaining length plus the existing length: 1000 bytes on disk and
            // 4000 in the body give 5000.
            final long totalSize = (body.contentLength() + previousFileSize);
            // If the subscriber is already gone, the body is closed and nothing is written.
            if (e.isDisposed()) {
                body.close();
                return;
            }
            e.onNext(new Triple<>(fileSizeDownloaded, totalSize, null));
            inputStream = body.byteStream();
            // Opened in append mode, so resumed bytes land after the existing ones.
            outputStream = new FileOutputStream(file, true);
            while (true) {
                final int read = inputStream.read(fileReader);
                // End of stream: post-processing runs before the final emission, so subscribers
                // see the header only once the file is complete.
                if (read == -1) {
                    final String filePath = file.getAbsolutePath();

                    LogUtil.logDebug(LOG_TAG, "Processing... filePath = " + filePath);
                    byte[] header = processDownload(filePath);
                    LogUtil.logDebug(LOG_TAG, "Processing finished! header = " + Arrays.toString(header));

                    e.onNext(new Triple<>(fileSizeDownloaded, totalSize, header));

                    outputStream.flush();
                    return;
                }

                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                // Each read counts as one chunk, so with a 4096-byte buffer updates come after at
                // most 4 MiB read.
                downloadProgressNotificationRatio++;
                // progress is reported once every 1024 chunks
                if (downloadProgressNotificationRatio >= 1024) {
                    downloadProgressNotificationRatio = 0;

                    e.onNext(new Triple<>(fileSizeDownloaded, totalSize, null));
                    LogUtil.logDebug(LOG_TAG, "file download: " + fileSizeDownloaded + " of " + totalSize);
                }

                // Disposal is checked after every chunk. Breaking out leaves a partial file, which
                // the next subscription resumes from its length.
                if (e.isDisposed()) {
                    break;
                }
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
            return;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Retrofit's execute() is synchronous, so the download blocks whichever thread subscribes.
     */
    public Observable<Triple<Long, Long, byte[]>> getDownloadObservable(final String fileUrl, final String filePath, final String... params) {
        return Observable.create(e -> {
            final String deviceId = AppPreferences.getInstallId(AppContainer.getContext());
            if (TextUtils.isEmpty(deviceId)) {
                e.onError(new IllegalArgumentException("deviceIid can not be empty"));
                return;
            }

            long previousFileSize = 0;

            final File file = new File(filePath);
            // An existing file's length becomes the resume offset; otherwise an empty file is
            // created so appending can start at zero.
            if (file.exists()) {
                previousFileSize = file.length();
            } else {
                try {
                    file.createNewFile();
                } catch (IOException cause) {
                    e.onError(cause);
                    return;
                }
            }

            try {
                final long fileSize = previousFileSize;
                // resume the download after the bytes already on disk
                final String rangeHeader = "bytes=" + previousFileSize + "-";
                // With 1000 bytes on disk the header is "bytes=1000-", asking only for the
                // remainder.
                Response<ResponseBody> response = createCall(deviceId, fileUrl, rangeHeader, params).execute();
                // Any unsuccessful HTTP status becomes a ConnectException.
                if (response.isSuccessful()) {
                    LogUtil.logDebug(LOG_TAG, "server contacted and has file");

                    try {
                        writeResponseBodyToDisk(e, response.body(), file, fileSize);
                        LogUtil.logDebug(LOG_TAG, "download completed");
                        // Completion also follows a disposal break, since the write method returns
                        // normally then, hence the check.
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    } catch (Exception cause) {
                        LogUtil.logErrorWithCause(LOG_TAG, "download filed", cause);
                        if (!e.isDisposed()) {
                            e.onError(cause);
                        }
                    }
                } else {
                    LogUtil.logDebug(LOG_TAG, "server contact failed");
                    if (!e.isDisposed()) {
                        e.onError(new ConnectException("server contact failed"));
                    }
                }
            } catch (Exception cause) {
                // Covers failures in building or executing the call itself.
                LogUtil.logErrorWithCause(LOG_TAG, "error", cause);

                if (!e.isDisposed()) {
                    e.onError(cause);
                }
            }
        });
    }
}
