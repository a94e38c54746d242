package ru.valvonex.player.adapter.factory;

/**
 * Player a format asks for, through its PreferredPlayerProvider.
 */
public enum PreferredPlayer {
    STANDARD_PLAYER,
    EXO_PLAYER
}
