package ru.valvonex.player.timedtext;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.b0.b;
import com.google.android.exoplayer2.upstream.cache.d;
import com.google.android.exoplayer2.upstream.cache.t;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.upstream.s;

import java.io.IOException;
import java.io.InputStream;

import ru.valvonex.models.content.Subtitle;
import ru.valvonex.player.adapter.EncryptedFileDataSource;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.NetworkUtils;

public class TimedTextLoader {

    /**
     * Key and IV come from the "drmkeys" preferences. Any exception returns null, and the stream
     * is always closed.
     */
    public static TimedText loadEncryptedOrCached(Context context, Subtitle subtitle, TimedTextParser parser, t subsCache) {
        InputStream inputStream = null;
        try {
            final SharedPreferences drmKeysPrefs = CryptTools.getPreferences(context, "drmkeys");
            final byte[] SECRET_KEY = CryptTools.getBytes(drmKeysPrefs, "CRYPTO_SECRET_KEY");
            final byte[] IV = CryptTools.getBytes(drmKeysPrefs, "CRYPTO_IV");

            // Uses the cache when subsCache.f() is not empty. This branch uses only the key, not
            // the IV.
            if (subsCache != null && CollectionUtils.isNotEmpty(subsCache.f())) {
                final s factory = new s();
                final b decryptingFileDataSourceFactory = new b(SECRET_KEY, new FileDataSource());

                final d cache = new d(subsCache, factory.a(), decryptingFileDataSourceFactory, null, 0, null);
                final k inputDataSource = new k(cache, new DataSpec(Uri.parse(subtitle.url), 0L, -1L, null, 0));
                // k is passed to the parser directly as the input stream.
                inputStream = inputDataSource;
            } else {
                final EncryptedFileDataSource decryptingFileDataSourceFactory = new EncryptedFileDataSource(SECRET_KEY, IV, null);
                // Otherwise the local file named by subtitle.name is read with both key and IV.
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
     * Fetches the URL and parses the response body as is, without decryption.
     */
    public static TimedText loadFromUrl(String url,  TimedTextParser parser) {
        final TimedText timedText = NetworkUtils.get(url, parser::parse);
        return timedText;
    }

}
