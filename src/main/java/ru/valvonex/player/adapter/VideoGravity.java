package ru.valvonex.player.adapter;

/**
 * Where a letterboxed video is placed inside its view: centred (NO_GRAVITY), at the top or at the bottom.
 */
public enum VideoGravity {
    NO_GRAVITY,
    TOP,
    BOTTOM
}
