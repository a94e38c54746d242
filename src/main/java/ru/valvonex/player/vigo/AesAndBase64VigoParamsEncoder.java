/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding under a static key and encodes the
 * result as URL-safe Base64; as a BaseVigoParamsEncoder it supplies the prefixes co, ev and ne.
 */
package ru.valvonex.player.vigo;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesAndBase64VigoParamsEncoder extends BaseVigoParamsEncoder {

	// placeholder for the 16-byte AES key
	private static final byte [] keyBytes
			= new byte []{0, 0, 0, 0,
			0, 0, 0, 0,
			0, 0, 0, 0,
			0, 0, 0, 0};

	private static final Key secretKey = new SecretKeySpec(keyBytes, "AES");

	static public String toBase64(final byte [] bytes) {
		// URL-safe alphabet without padding or line breaks, so a 16-byte input gives 22
		// characters.
		return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
	}

	static public String encryptToBase64(final String param) throws GeneralSecurityException,
			UnsupportedEncodingException {
		// Null passes through as null.
		if (param == null) return null;

		final Cipher cipher = createCipher();

		// PKCS5 pads to whole 16-byte blocks, so a 5-byte string yields 16 bytes of ciphertext.
		final byte [] encrypted = cipher.doFinal(param.getBytes("UTF-8"));

		return toBase64(encrypted);
	}

	static private Cipher createCipher() throws GeneralSecurityException {
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(new byte [16]));

		return cipher;
	}

	/**
	 * Reports false when the platform cannot create or initialise this cipher.
	 */
	static public boolean isSupported() {
		try {
			createCipher();
			return true;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected String encrypt(final String param) throws GeneralSecurityException, UnsupportedEncodingException {
		return encryptToBase64(param);
	}

	@Override
	protected String getCoKey() {
		return "co";
	}

	@Override
	protected String getEvKey() {
		return "ev";
	}

	@Override
	protected String getNeKey() {
		return "ne";
	}
}
