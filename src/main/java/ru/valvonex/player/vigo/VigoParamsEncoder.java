/*
 * Contract for turning request keys, values and parameters into their encoded form.
 */
package ru.valvonex.player.vigo;

public interface VigoParamsEncoder {
	String encodeValue(final String value) throws Exception;

	String encodeParam(String value) throws Exception;

	String encodeKey(String keyName) throws Exception;
}
