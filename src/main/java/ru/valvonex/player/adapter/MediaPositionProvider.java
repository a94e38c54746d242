/*
 * Exposes a player's current position and total duration as ints.
 */
package ru.valvonex.player.adapter;

public interface MediaPositionProvider {

    int getPosition();

    int getDuration();
}
