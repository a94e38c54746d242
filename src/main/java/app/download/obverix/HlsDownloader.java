/*
 * Downloads an HLS stream into a single output file. It fetches the master playlist, follows its
 * first variant to the media playlist, then fetches each segment in order from the given index.
 * Every segment is written to a temporary file named by the MD5 of its URI, XORed with a rolling
 * 16-byte key whose phase follows the output file's length, and only then appended, so the output
 * grows by whole segments. The media playlist and its URL are cached in the download directory so
 * a resumed run reuses the same segment list, and both are deleted after the last segment.
 * Progress is emitted as (segments done, total segments, output path).
 */
package app.download.obverix;

import com.galbero.logger.LogUtil;
import com.galbero.tv.obverix.data.exception.ObverixApiException;
import com.galbero.tv.obverix.data.net.ObverixApiProvider;
import com.galbero.tv.obverix.data.net.ObverixDownloadApi;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.util.Triple;
import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.ParseException;
import com.iheartradio.m3u8.ParsingMode;
import com.iheartradio.m3u8.PlaylistException;
import com.iheartradio.m3u8.PlaylistParser;
import com.iheartradio.m3u8.data.TrackData;
import com.iheartradio.m3u8.data.Playlist;

import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;
import app.download.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class HlsDownloader implements ChunkSource {
    private static final String TAG = LogUtil.tagFor(HlsDownloader.class);

    /**
     * Supplies the download API used for segment requests; looked up once per instance.
     */
    private final ObverixApiProvider apiProvider =
            (ObverixApiProvider) AppContainer.getRegistry().get(Cleanable.class, "libamediateka");

    /**
     * Used for playlist requests through getResponse, while segments go through the download API.
     */
    private final ObverixDataSource fileStore = AppContainer.getRegistry().get(ObverixDataSource.class);


    // 16-byte XOR key for downloaded chunks (placeholder bytes)
    public static final byte[] xorKey = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0 };

    /**
     * Copies input onto the end of output in 4 KB blocks; append mode keeps the earlier segments.
     */
    private void appendFile(File output, File input) throws IOException {
        byte[] buffer = new byte[4096];
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(input);
            out = new FileOutputStream(output, true);
            int size;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    private Call<ResponseBody> requestChunk(String url) {
        return getApi().downloadFile(url);
    }

    /**
     * Guarantees an empty file, because writeChunkStream opens its target in append mode and would
     * otherwise keep bytes left by an interrupted run.
     */
    private void recreateFile(File file) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
    }

    /**
     * Writes the XORed copy into newInput and leaves output untouched; output is read only for its
     * length.
     */
    private void xorEncryptAppend(File output, File input, File newInput) throws IOException {
        byte[] buffer = new byte[4096];
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(input);
            out = new FileOutputStream(newInput);
            // the key stream continues from the current length of the output file
            long position = 0;
            if (output.exists()) {
                position = output.length();
            }
            int size;
            while ((size = in.read(buffer)) != -1) {
                // Recomputed per block from the running position. Example: output already 20 bytes
                // long gives offset 4, so block byte 13 uses key index 13+4=17, which the
                // subtraction below wraps to 1.
                int keyOffset = (int) (position % xorKey.length);
                for (int i = 0; i < size; i++) {
                    // Both terms are below the key length, so a single subtraction is enough to
                    // wrap.
                    int keyPosition = (i % xorKey.length) + keyOffset;
                    if (keyPosition >= xorKey.length) {
                        keyPosition -= xorKey.length;
                    }

                    buffer[i] = (byte) (buffer[i] ^ xorKey[keyPosition]);
                }

                position += size;

                out.write(buffer, 0, size);
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    private String parentUrl(String url) {
        int questionPos = url.lastIndexOf("?");
        if (questionPos >= 0) {
            url = url.substring(0, questionPos);
        }
        int position = url.lastIndexOf("/");
        if (position >= 0) {
            return url.substring(0, position);
        }
        return url;
    }

    /**
     * The name depends only on the segment URI, so a retried segment lands on the same temp file.
     */
    private String chunkPath(String downloadDir, String chunkUri) {
        return downloadDir + File.separator + StorageUtils.md5Hex(chunkUri);
    }

    /**
     * Absolute http(s) URIs are used as they are; anything else is joined onto the media
     * playlist's directory.
     */
    private String chunkUrl(String playlistUrl, String chunkUri) {
        if (chunkUri.startsWith("http://") || chunkUri.startsWith("https://")) {
            return chunkUri;
        }
        return parentUrl(playlistUrl) + "/" + chunkUri;
    }

    private ObverixDownloadApi getApi() {
        return apiProvider.getDownloadApi();
    }

    /**
     * The cache is reused only when both the playlist and its URL file exist. Otherwise the master
     * playlist is fetched, its first variant is resolved against the master URL's directory and
     * the media playlist is fetched. Text that is not a master playlist with at least one variant
     * throws here, and downloadChunks reports that as an error.
     */
    private Playlist loadPlaylist(String downloadUrl, String downloadDir) throws ParseException, PlaylistException, IOException, ObverixApiException {
        String playlistPath = getPlaylistPath(downloadDir);
        File playlistFile = new File(playlistPath);
        String playlistStr;
        if (playlistFile.exists() && new File(getPlaylistUrlPath(downloadDir)).exists()) {
            // Media playlist kept from an earlier run, with its URL.
            playlistStr = readFile(playlistFile);
        } else {
            playlistStr = fetchText(downloadUrl);

            Playlist master = parseString(playlistStr);
            String newUrl = master.getMasterPlaylist().getPlaylists().get(0).getUri();
            String parentUrl = parentUrl(downloadUrl);
            String playlistUrl;
            if (newUrl.startsWith("http://") || newUrl.startsWith("https://")) {
                playlistUrl = newUrl;
            } else {
                playlistUrl = parentUrl + "/" + newUrl;
            }
            playlistStr = fetchText(playlistUrl);

            // chunk URIs are relative to the media playlist, so its URL is kept with it
            writeFile(new File(getPlaylistUrlPath(downloadDir)), playlistUrl);
            writeFile(playlistFile, playlistStr);
        }
        return parsePlaylistString(playlistStr);
    }

    private String getPlaylistPath(String downloadDir) {
        return downloadDir + File.separator + "playlist";
    }

    /**
     * Gives the file "playlisturl" beside "playlist" in the download directory.
     */
    private String getPlaylistUrlPath(String downloadDir) {
        return getPlaylistPath(downloadDir) + "url";
    }

    /**
     * A null response and any non-2xx code become IOException, except 504 and 509, which become
     * ObverixApiException so the controller can flag an API failure.
     */
    private String fetchText(String downloadUrl) throws ObverixApiException, IOException {
        Response<ResponseBody> response = fileStore.getResponse(downloadUrl);
        if (response == null) {
            throw new IOException();
        }

        if (!response.isSuccessful()) {
            if (response.code() == 504 || response.code() == 509) {
                throw new ObverixApiException();
            } else {
                throw new IOException();
            }
        } else {
            return response.body().string();
        }
    }

    private Playlist parseString(String playlistText) throws ParseException, PlaylistException, IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(playlistText.getBytes("UTF-8"));
        return new PlaylistParser( in, Format.EXT_M3U,
                Encoding.UTF_8, ParsingMode.LENIENT).parse();
    }

    /**
     * Parses the media playlist in the same way that parseString parses the master.
     */
    private Playlist parsePlaylistString(String playlistText) throws ParseException, PlaylistException, IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(playlistText.getBytes("UTF-8"));
        return new PlaylistParser( in, Format.EXT_M3U,
                Encoding.UTF_8, ParsingMode.LENIENT).parse();
    }

    /**
     * Every line, the last one included, ends with "\n", which is why the stored playlist URL is
     * trimmed after reading.
     */
    private String readFile(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        FileInputStream in = new FileInputStream(file);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
        } finally {
            br.close();
        }
        return text.toString();
    }

    /**
     * Stops after the current block once the subscriber disposes, leaving a partial temp file that
     * the caller never appends.
     */
    private void writeChunkStream(ObservableEmitter<Triple<Long, Long, String>> e, ResponseBody body, File file) throws IOException {
        byte[] buffer = new byte[4096];

        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file, true);
            int size;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);

                if (e.isDisposed()) {
                    out.flush();
                    return;
                }
            }
            String absolutePath = file.getAbsolutePath();
            LogUtil.logDebug(HlsDownloader.TAG, "Processing... filePath = " + absolutePath);
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Replaces any earlier content, since the stream is opened without append, and adds no
     * trailing newline.
     */
    private void writeFile(File file, String content) throws IOException {
        if (!file.exists()) {
            file.createNewFile();
        }

        PrintStream out = new PrintStream(new FileOutputStream(file));
        try {
            out.print(content);
        } finally {
            out.close();
        }
    }

    /**
     * start is the index of the first segment to fetch and also the first reported count. This
     * blocks on the subscribing thread. Exceptions not caught here, for example from call.execute
     * or the XOR step, leave the lambda and Observable.create reports them as errors.
     */
    @Override
    public Observable<Triple<Long, Long, String>> downloadChunks(String downloadUrl, String downloadDir, long start) {
        return Observable.create(e -> {
            long loaded = start;

            File downloadDirFile = new File(downloadDir);
            // A plain file sitting at the directory path is removed so that mkdirs can create the
            // directory.
            if (downloadDirFile.exists() && !downloadDirFile.isDirectory()) {
                downloadDirFile.delete();
            }
            downloadDirFile.mkdirs();
            if (!downloadDirFile.exists()) {
                downloadDirFile.mkdir();
            }

            // The output sits inside the directory under the directory's own last name: "/d/abc"
            // gives "/d/abc/abc". It is created only when missing, so a resume keeps the segments
            // already stored.
            int pos = downloadDir.lastIndexOf(File.separator);
            String outPath = downloadDir + File.separator + downloadDir.substring(pos + 1);
            File outFile = new File(outPath);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }

            Playlist playlist;
            String playlistUrl;
            try {
                playlist = loadPlaylist(downloadUrl, downloadDir);
                // The URL file is read even after a fresh fetch, because loadPlaylist has just
                // written it.
                playlistUrl = readFile(new File(getPlaylistUrlPath(downloadDir))).trim();
            } catch (Exception ex) {
                if (!e.isDisposed()) {
                    e.onError(ex);
                }
                return;
            }

            List<TrackData> list = playlist.getMediaPlaylist().getTracks();

            long totalCount = list.size();

            // Reports the resume point and the total segment count before any segment is
            // requested.
            if (!e.isDisposed()) {
                e.onNext(new Triple<>(loaded, totalCount, outPath));
            }

            // A start at or beyond the count skips straight to cleanup and completion.
            for (int i = (int) loaded; i < totalCount; i++) {
                if (e.isDisposed()) {
                    return;
                }

                TrackData chunk = list.get(i);

                String chunkUri = chunk.getUri();
                String filePath = chunkPath(downloadDir, chunkUri);
                String filePathNew = filePath + "enc";
                String url = chunkUrl(playlistUrl, chunkUri);

                File file = new File(filePath);
                recreateFile(file);

                Call<ResponseBody> call = requestChunk(url);
                Response<ResponseBody> response = call.execute();
                if (response.isSuccessful()) {
                    LogUtil.logDebug(TAG, "server contacted and has file");
                    try {
                        writeChunkStream(e, response.body(), file);
                        // A disposal during streaming returns before the append step, so a
                        // half-downloaded segment never reaches the output.
                        if (e.isDisposed()) {
                            return;
                        }
                        LogUtil.logDebug(TAG, "chunk download completed");
                    } catch (Exception ex) {
                        LogUtil.logErrorWithCause(TAG, "download failed", ex);
                        if (!e.isDisposed()) {
                            e.onError(ex);
                        }
                        return;
                    }
                } else {
                    Exception exception;
                    // Any non-2xx response ends the whole download; 504 and 509 map to
                    // ObverixApiException and all other codes to ConnectException.
                    if (response.code() == 504 || response.code() == 509) {
                        exception = new ObverixApiException();
                    } else {
                        LogUtil.logDebug(TAG, "server contact failed");
                        exception = new ConnectException("server contact failed");
                    }

                    if (!e.isDisposed()) {
                        e.onError(exception);
                    }
                    return;
                }

                File newOutFile = new File(filePathNew);
                recreateFile(newOutFile);

                // The order matters: the XOR step reads the output length for the key phase before
                // the append, and appending first would shift the phase by the segment's own
                // length.
                xorEncryptAppend(outFile, file, newOutFile);
                appendFile(outFile, newOutFile);

                file.delete();
                newOutFile.delete();

                // Advanced only after the segment is in the output, so a reported count always
                // equals whole segments stored.
                loaded++;
                if (!e.isDisposed()) {
                    e.onNext(new Triple<>(loaded, totalCount, outPath));
                }
            }

            // Reached only when the loop finishes; a failed or cancelled run keeps the cached
            // playlist for resuming.
            String playlistPath = getPlaylistPath(downloadDir);
            File playlistFile = new File(playlistPath);
            if (playlistFile.exists()) {
                playlistFile.delete();
            }
            new File(getPlaylistUrlPath(downloadDir)).delete();

            if (!e.isDisposed()) {
                e.onComplete();
            }
        });
    }
}
