/*
 * Cryptographic helpers: random 16-byte salts, PBKDF2 key derivation from a string, and enums
 * naming algorithms, modes and paddings. CipherTransformationType combines these enums into JCA
 * transformation strings of the form algorithm/mode/padding.
 */
package ru.valvonex.tools;

import android.os.Build;
import android.util.Log;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class CipherUtils {
    /**
     * SecureRandom fills 16 bytes, which is 128 bits of salt.
     */
    public static byte[] generateSalt() {
        final SecureRandom random = new SecureRandom();
        final byte[] salt = new byte[16];
        random.nextBytes(salt);
        return salt;
    }

    /**
     * Derives a 128-bit key (16 bytes) with PBKDF2-HMAC-SHA1 using a fresh 16-byte random salt and
     * 1000 iterations. The input must be non-null; a null throws NullPointerException, which is
     * not caught. Key-spec or algorithm failures are logged and return null.
     */
    public static byte[] deriveKey(final String aString) {
        try {
            final SecureRandom random = new SecureRandom();
            final byte[] salt = new byte[16];
            random.nextBytes(salt);
            final PBEKeySpec spec = new PBEKeySpec(aString.toCharArray(), salt, 1000, 128);
            final SecretKeyFactory factory;
            // From KitKat on, the And8bit variant is chosen; it uses only the low 8 bits of each
            // password char. Older releases use plain PBKDF2WithHmacSHA1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit");
            else
                factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            return factory.generateSecret(spec).getEncoded();
        } catch (final InvalidKeySpecException e) {
            Log.e("SimpleStorageConfig", "NoSuchAlgorithmException", e);
            return null;
        } catch (final NoSuchAlgorithmException e) {
            Log.e("SimpleStorageConfig", "NoSuchAlgorithmException", e);
            return null;
        }
    }

    public static class CipherTransformationType {
        static {
            // Each string joins algorithm, mode and padding with '/'. Concatenating an enum uses
            // its constant name, so the first line gives "AES/CTR/NoPadding".
            final String aesCtrNoPadding = CipherAlgorithmType.AES + "/" + CipherModeType.CTR + "/" + CipherPaddingType.NoPadding;
            final String aesCtrPkcs5Padding = CipherAlgorithmType.AES + "/" + CipherModeType.CTR + "/" + CipherPaddingType.PKCS5Padding;
            final String aesCbcNoPadding = CipherAlgorithmType.AES + "/" + CipherModeType.CBC + "/" + CipherPaddingType.NoPadding;
            final String aesCbcPkcs5Padding = CipherAlgorithmType.AES + "/" + CipherModeType.CBC + "/" + CipherPaddingType.PKCS5Padding;
            final String aesEcbNoPadding = CipherAlgorithmType.AES + "/" + CipherModeType.ECB + "/" + CipherPaddingType.NoPadding;
            final String aesEcbPkcs5Padding = CipherAlgorithmType.AES + "/" + CipherModeType.ECB + "/" + CipherPaddingType.PKCS5Padding;

            final String desCbcNoPadding = CipherAlgorithmType.DES + "/" + CipherModeType.CBC + "/" + CipherPaddingType.NoPadding;
            final String desCbcPkcs5Padding = CipherAlgorithmType.DES + "/" + CipherModeType.CBC + "/" + CipherPaddingType.PKCS5Padding;
            final String desEcbNoPadding = CipherAlgorithmType.DES + "/" + CipherModeType.ECB + "/" + CipherPaddingType.NoPadding;
            final String desEcbPkcs5Padding = CipherAlgorithmType.DES + "/" + CipherModeType.ECB + "/" + CipherPaddingType.PKCS5Padding;

            final String desedeCbcNoPadding = CipherAlgorithmType.DESede + "/" + CipherModeType.CBC + "/" + CipherPaddingType.NoPadding;
            final String desedeCbcPkcs5Padding = CipherAlgorithmType.DESede + "/" + CipherModeType.CBC + "/" + CipherPaddingType.PKCS5Padding;
            final String desedeEcbNoPadding = CipherAlgorithmType.DESede + "/" + CipherModeType.ECB + "/" + CipherPaddingType.NoPadding;
            final String desedeEcbPkcs5Padding = CipherAlgorithmType.DESede + "/" + CipherModeType.ECB + "/" + CipherPaddingType.PKCS5Padding;

            final String rsaEcbPkcs1Padding = CipherAlgorithmType.RSA + "/" + CipherModeType.ECB + "/" + CipherPaddingType.PKCS1Padding;
            final String rsaEcbOaepSha1Padding = CipherAlgorithmType.RSA + "/" + CipherModeType.ECB + "/" + CipherPaddingType.OAEPWithSHA_1AndMGF1Padding;
            final String rsaEcbOaepSha256Padding = CipherAlgorithmType.RSA + "/" + CipherModeType.ECB + "/" + CipherPaddingType.OAEPWithSHA_256AndMGF1Padding;
        }
    }

    /**
     * Constant names equal standard JCA algorithm names, which is what the concatenation above
     * relies on.
     */
    public enum CipherAlgorithmType {
        AES("AES"),
        DES("DES"),
        DESede("DESede"),

        RSA("RSA");

        CipherAlgorithmType(String name) {
        }
    }

    /**
     * Block cipher modes; ECB is the only mode combined with RSA above.
     */
    public enum CipherModeType {
        CTR("CTR"),
        CBC("CBC"),
        ECB("ECB");

        CipherModeType(final String name) {
        }
    }

    public enum CipherPaddingType {
        NoPadding("NoPadding"),
        PKCS5Padding("PKCS5Padding"),

        PKCS1Padding("PKCS1Padding"),
        OAEPWithSHA_1AndMGF1Padding("OAEPWithSHA-1AndMGF1Padding"),
        OAEPWithSHA_256AndMGF1Padding("OAEPWithSHA-256AndMGF1Padding");

        CipherPaddingType(final String name) {
        }
    }
}
