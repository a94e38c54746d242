/*
 * Uses the same create-once, read-every-time scheme as KeyStoreKeyGenerator, but the 32-byte AES
 * key is encrypted and decrypted by NativeSecretKeyWrapper, which takes only the context. Padding
 * failures on either side are rethrown as Error. The Error bypasses getKey's checked exceptions
 * and is caught as a Throwable by CryptTools.buildPrefs, which then returns null.
 */
package ru.valvonex.tools.secure.core;

import android.content.Context;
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
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.tools.secure.vault.NativeSecretKeyWrapper;
import ru.valvonex.utils.FasterByteArrayOutputStream;

public class NativeKeyGenerator implements KeyGenerator {

    // Private members
    @NonNull
    private final Context context;

    @NonNull
    private final File keyFile;

    private NativeKeyGenerator(@NonNull Context context, @NonNull String fileName) {
        this.context = context;

        // Only the path is fixed here; getKey creates the file on first use.
        keyFile = new File(context.getFilesDir(), fileName);
    }

    @NonNull
    public static NativeKeyGenerator create(@NonNull Context context, @NonNull String fileName) {
        return new NativeKeyGenerator(context, fileName);
    }

    /**
     * Reads the file in 1024-byte chunks until read returns -1, closing the stream even when a
     * read throws.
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
        final NativeSecretKeyWrapper wrapper = new NativeSecretKeyWrapper(context);
        // Only existence is checked, so an existing file is always decrypted as is, never
        // regenerated.
        if (!keyFile.exists()) {
            // Create a new key and store it wrapped
            final byte[] secretKey = new byte[32];
            final SecureRandom keyStore = new SecureRandom();
            keyStore.nextBytes(secretKey);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");

            try {
                final byte[] wrappedKeyBytes = wrapper.encrypt(secretKeySpec);

                final OutputStream os = new FileOutputStream(keyFile);
                try {
                    os.write(wrappedKeyBytes);
                } finally {
                    os.close();
                }
            } catch (BadPaddingException e) {
                // encrypt throws before the file is opened, so no file is left behind and the next
                // call retries with new random bytes.
                throw new Error("can't wrap using key", e);
            }
        }

        // The file is read back even right after writing it. Base64.DEFAULT yields 44 characters
        // plus a trailing newline for the 32 key bytes.
        final byte[] bytes = readFile(keyFile);
        try {
            return Base64.encodeToString(wrapper.decrypt(bytes), Base64.DEFAULT);
        } catch (BadPaddingException e) {
            // The unreadable file is not deleted, so every later call fails the same way while it
            // exists.
            throw new Error("can't unwrap bytes: " + Arrays.toString(bytes), e);
        }
    }

}
