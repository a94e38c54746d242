/*
 * Parameter encoder that uses plain words for its keys and only URL-encodes values, without
 * encrypting them.
 */
package ru.valvonex.player.vigo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeVigoParamsEncoder extends BaseVigoParamsEncoder {
	public static String urlEncode(final String value) throws UnsupportedEncodingException {
		// UTF-8 form encoding, so a space becomes "+" and a non-ASCII character becomes %-escaped
		// bytes.
		return URLEncoder.encode(value, "UTF-8");
	}

	@Override
	protected String getNeKey() {
		return "network";
	}

	@Override
	protected String getCoKey() {
		return "content";
	}

	@Override
	protected String getEvKey() {
		return "event";
	}

	@Override
	protected String encrypt(final String plainValue) throws UnsupportedEncodingException {
		return urlEncode(plainValue);
	}
}
