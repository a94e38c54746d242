/*
 * Builds key=value fragments by prefixing a subclass-chosen key to the encrypted parameter; with
 * the AES subclass encodeValue gives co=, encodeParam ne= and encodeKey ev= followed by the cipher
 * text.
 */
package ru.valvonex.player.vigo;

public abstract class BaseVigoParamsEncoder implements VigoParamsEncoder {
	@Override
	public String encodeValue(final String param) throws Exception {
		return getCoKey() + "=" + encrypt(param);
	}

	@Override
	public String encodeParam(final String param) throws Exception {
		return getNeKey() + "=" + encrypt(param);
	}

	@Override
	public String encodeKey(final String param) throws Exception {
		return getEvKey() + "=" + encrypt(param);
	}

	abstract protected String encrypt(String param) throws Exception;

	abstract protected String getCoKey();

	abstract protected String getEvKey();

	abstract protected String getNeKey();
}
