/*
 * Empty interface that only nests an equally empty listener interface.
 */
package ru.valvonex.player.view;

public interface OtherEpisodesPresenter {

	public interface OtherEpisodesListener {
	}
}
