/*
 * Stand-in for the native challenge solver behind com.galbero.tv.ivi.util.IviTaskHash (the "blowfish" JNI
 * library, served by no registry). Listed in robolectric.properties "shadows", which also makes the class's
 * System.loadLibrary a no-op. It solves the challenge of the ivi API stand-in (com.galbero.standin.ApiServer):
 * the "encLen" smallest numbers n whose SHA-256 of header + n starts with "size" zero bits.
 */
package com.galbero.tv.ivi.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Implements(IviTaskHash.class)
public class ShadowIviTaskHash {

    @Implementation
    protected int[] solve(String header, int size, int encLen, boolean isHash) {
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int[] found = new int[encLen];
        for (int n = 0, i = 0; i < encLen; n++) {
            byte[] hash = sha.digest((header + n).getBytes(StandardCharsets.UTF_8));
            if (new BigInteger(1, hash).bitLength() <= 256 - size) found[i++] = n;
        }
        return found;
    }
}
