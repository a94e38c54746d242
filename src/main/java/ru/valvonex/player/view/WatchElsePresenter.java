/*
 * Declares an empty interface whose only member is an empty nested interface, WatchElseListener.
 */
package ru.valvonex.player.view;

public interface WatchElsePresenter {

	public interface WatchElseListener {
	}
}
