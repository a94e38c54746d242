/*
 * Empty interface that fixes ViewPresenter's type parameter to IPlayerView.
 */
package ru.valvonex.player.view;

public interface PlayerViewPresenter extends ViewPresenter<IPlayerView> {
}
