/*
 * Derives an AES key by calling a native routine with the secure id bytes, then uses that key to
 * encrypt another key's encoded bytes and to decrypt such payloads back to raw bytes. The
 * constructor must load the native library before it calls getRawKey. Every encrypt or decrypt
 * call builds its own Cipher, so calls share only the key spec.
 */
package ru.valvonex.tools.secure.vault;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.tools.SecureIdProvider;
import ru.valvonex.tools.jni.LibraryLoader;
import ru.valvonex.tools.jni.NativeLibrary;

public class NativeSecretKeyWrapper {

    private static final byte[] EMPTY_BYTES = new byte[0];
    private final SecretKeySpec keySpec;

    public NativeSecretKeyWrapper(final Context context) {
        final String id = SecureIdProvider.getSecureId();
        LibraryLoader.loadNativeLibrary(context, NativeLibrary.NATIVE_KEYS_LIB);
        // A null secure id is passed to native code as an empty array rather than as null.
        byte[] rawKey = getRawKey(id != null ? id.getBytes() : EMPTY_BYTES);
        // SecretKeySpec throws IllegalArgumentException if the native call returns null or an
        // empty array.
        keySpec = new SecretKeySpec(rawKey, "AES");
    }

    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/ECB/PKCS5Padding");
    }

    public byte[] decrypt(byte[] payload) throws GeneralSecurityException {
        final Cipher cipher = getCipher();
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(payload);
    }

    public byte[] encrypt(Key key) throws GeneralSecurityException {
        final Cipher cipher = getCipher();
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(key.getEncoded());
    }

    private static native byte[] getRawKey(final byte[] id);
}
