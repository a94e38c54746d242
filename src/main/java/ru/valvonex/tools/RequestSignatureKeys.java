package ru.valvonex.tools;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * The keys that sign requests (BlowfishCmac): the Blowfish key and the two CMAC subkeys of 8
 * bytes. Each is given as hex text; a key that is not hex is taken as its UTF-8 bytes.
 */
public class RequestSignatureKeys {
    public final Key key;
    public final byte[] subkey1;
    public final byte[] subkey2;

    public RequestSignatureKeys(String key, String subkey1, String subkey2) {
        this.key = new SecretKeySpec(toBytes(key), "Blowfish");
        this.subkey1 = toBytes(subkey1);
        this.subkey2 = toBytes(subkey2);
    }

    static byte[] toBytes(String value) {
        if (value.length() % 2 == 0 && value.matches("[0-9a-fA-F]+")) {
            final byte[] out = new byte[value.length() / 2];
            for (int i = 0; i < out.length; i++) {
                out[i] = (byte) Integer.parseInt(value.substring(i * 2, i * 2 + 2), 16);
            }
            return out;
        }
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
