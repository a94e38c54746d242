/*
 * Computes an 8-byte CMAC-style tag over a message using Blowfish in CBC mode with a zero IV.
 * Every block except the last is chained through update calls. The last block is padded if it is
 * partial, masked with one of two subkeys from RequestSignatureKeys, and encrypted with doFinal.
 */
package ru.valvonex.tools;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

public class BlowfishCmac {
    /**
     * A one-block zero IV, so the CBC chain starts from zeros and the update calls carry the
     * running MAC state.
     */
    private final static IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);

    public static byte[] computeCmac(byte[] message, RequestSignatureKeys keys) {
        byte[] result = new byte[8];
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keys.key, ivSpec);
            int i = 0;
            // The strict less-than keeps the final block out of the loop even when it is full. A
            // 16-byte message encrypts one block here and leaves 8 bytes for the final step.
            while (i + 8 < message.length) {
                cipher.update(message, i, 8, result, 0);
                i += 8;
            }
            int r = 0;
            if (i != message.length) {
                r = message.length - i;
                System.arraycopy(message, i, result, 0, message.length - i);
            }
            byte[] key = keys.subkey1;
            // A partial or empty last block gets 0x80 and then zeros, and uses subkey2; a full
            // block uses subkey1. Example: with 3 bytes left, bytes 0-2 are data, byte 3 is 0x80
            // and bytes 4-7 are 0. An empty message becomes 0x80 followed by seven zeros.
            if (r < 8) {
                result[r] = (byte) 0x80;
                r++;
                while (r < 8) {
                    result[r] = 0;
                    r++;
                }
                key = keys.subkey2;
            }
            for (i = 0; i < 8; ++i) {
                result[i] = (byte) (result[i] ^ key[i]);
            }
            // Encrypts the masked last block through the same CBC chain and writes the tag in
            // place.
            cipher.doFinal(result, 0, 8, result, 0);

        } catch (ShortBufferException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException |
                NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            // Do nothing.
        }
        return result;
    }
}
