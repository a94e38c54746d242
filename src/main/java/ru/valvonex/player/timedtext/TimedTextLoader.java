/*
 * Loads a TimedText either from a url or from an encrypted local source, parsing through the given
 * TimedTextParser. The encrypted path reads the key and IV from the "drmkeys" preferences. If the
 * given cache holds keys, it reads through an ExoPlayer CacheDataSource with AES decryption;
 * otherwise it opens the named encrypted file directly.
 */
package ru.valvonex.player.timedtext;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

import java.io.IOException;
import java.io.InputStream;

import ru.valvonex.models.content.Subtitle;
import ru.valvonex.player.adapter.EncryptedFileDataSource;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.NetworkUtils;

public class TimedTextLoader {

    /**
     * Any exception, including a failure to read the keys, is printed and turns into null. The
     * stream is closed in the finally block after parse returns, and errors from close are
     * ignored.
     */
    public static TimedText loadEncryptedOrCached(Context context, Subtitle subtitle, TimedTextParser parser, Cache subsCache) {
        InputStream inputStream = null;
        try {
            final SharedPreferences drmKeysPrefs = CryptTools.getPreferences(context, "drmkeys");
            final byte[] SECRET_KEY = CryptTools.getBytes(drmKeysPrefs, "CRYPTO_SECRET_KEY");
            final byte[] IV = CryptTools.getBytes(drmKeysPrefs, "CRYPTO_IV");

            // Uses the cache when subsCache.getKeys() is not empty. This branch uses only the key, not
            // the IV.
            if (subsCache != null && CollectionUtils.isNotEmpty(subsCache.getKeys())) {
                final FileDataSourceFactory factory = new FileDataSourceFactory();
                final AesCipherDataSource decryptingFileDataSourceFactory = new AesCipherDataSource(SECRET_KEY, new FileDataSource());

                // With a null cache write sink, data read from the upstream FileDataSource is not
                // written into the cache. Cached spans are read through the AES data source.
                final CacheDataSource cache = new CacheDataSource(subsCache, factory.createDataSource(), decryptingFileDataSourceFactory, null, 0, null);
                // The DataSpec starts at position 0 with length -1, meaning unbounded, so the
                // whole resource is read.
                final DataSourceInputStream inputDataSource = new DataSourceInputStream(cache, new DataSpec(Uri.parse(subtitle.url), 0L, -1L, null, 0));
                // The DataSourceInputStream is passed to the parser directly as the input stream.
                inputStream = inputDataSource;
            } else {
                final EncryptedFileDataSource decryptingFileDataSourceFactory = new EncryptedFileDataSource(SECRET_KEY, IV, null);
                // This path opens the file by subtitle.name, not by its url.
                inputStream = decryptingFileDataSourceFactory.openFile(subtitle.name);
            }

            return parser.parse(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    /** ignored **/
                }
            }
        }
    }

    /**
     * Hands the download to NetworkUtils.get, with parse as the handler for the response stream.
     */
    public static TimedText loadFromUrl(String url,  TimedTextParser parser) {
        return NetworkUtils.get(url, parser::parse);
    }

}
