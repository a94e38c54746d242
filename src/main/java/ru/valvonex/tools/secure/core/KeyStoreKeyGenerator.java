/*
 * Produces a stable 32-byte AES key for the legacy preferences. On first use it makes random
 * bytes, wraps them with SecretKeyWrapper under a fixed alias and writes the result to a file.
 * Every call then reads the file back, unwraps it and returns the key Base64-encoded.
 */
package ru.valvonex.tools.secure.core;

import android.content.Context;
import android.os.Build;
import android.security.KeyChain;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.tools.secure.vault.SecretKeyWrapper;
import ru.valvonex.utils.FasterByteArrayOutputStream;

@Deprecated
public class KeyStoreKeyGenerator implements KeyGenerator {

    /**
     * Evaluates to the word KeyGenerator followed directly by this class's full name, with no
     * separator.
     */
    public static final String keyAlias = "KeyGenerator" + KeyStoreKeyGenerator.class.getName();

    // Private members
    private final Context context;
    private final File keyFile;

    private KeyStoreKeyGenerator(@NonNull Context context, @NonNull String fileName) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            KeyChain.isBoundKeyAlgorithm("RSA");
        }

        // Only the path is fixed here; getKey creates the file lazily.
        keyFile = new File(context.getFilesDir(), fileName);
    }

    @NonNull
    public static KeyStoreKeyGenerator create(@NonNull Context context, @NonNull String fileName) {
        return new KeyStoreKeyGenerator(context, fileName);
    }

    /**
     * Reads the whole file in 1024-byte chunks until read returns -1; the stream is closed even
     * when a read throws.
     */
    private static byte[] readFile(@NonNull File file) throws IOException {
        final InputStream is = new FileInputStream(file);
        try {
            final FasterByteArrayOutputStream os = new FasterByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int c;

            while ((c = is.read(buffer)) != -1) {
                os.write(buffer, 0, c);
            }

            return os.toByteArray();
        } finally {
            is.close();
        }
    }

    @Override
    @NonNull
    public String getKey() throws GeneralSecurityException, IOException {
        final SecretKeyWrapper wrapper = new SecretKeyWrapper(context, keyAlias);
        // Only the file's existence decides whether a new key is made; an existing file is never
        // regenerated, and whatever it holds is unwrapped.
        if (!keyFile.exists()) {
            // Create a new key and store it wrapped
            final byte[] secretKey = new byte[32];
            final SecureRandom keyStore = new SecureRandom();
            keyStore.nextBytes(secretKey);

            final byte[] wrappedKeyBytes = wrapper.wrapKey(new SecretKeySpec(secretKey, "AES"));

            final OutputStream os = new FileOutputStream(keyFile);
            try {
                os.write(wrappedKeyBytes);
            } finally {
                os.close();
            }

        }

        // The key is read back even right after creation, so first and later calls share one
        // unwrap path. Base64.DEFAULT turns the 32 bytes into 44 characters plus a trailing
        // newline, and that exact string is the secret.
        return Base64.encodeToString(wrapper.unwrapKey(readFile(keyFile)).getEncoded(), Base64.DEFAULT);
    }
}
