/*
 * Produces the full request URL string for a single request.
 */
package ru.valvonex.player.vigo;

public interface VigoRequestBuilder {
	public String build() throws Exception;
}
