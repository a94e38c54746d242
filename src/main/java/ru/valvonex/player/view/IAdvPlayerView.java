/*
 * Empty interface that declares no members; IPlayerView extends it.
 */
package ru.valvonex.player.view;

public interface IAdvPlayerView {
}
