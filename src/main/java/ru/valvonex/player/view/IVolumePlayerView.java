/*
 * Empty interface with no members; IPlayerView extends it alongside IAdvPlayerView.
 */
package ru.valvonex.player.view;

public interface IVolumePlayerView {
}
