package ru.valvonex.player.session;

/**
 * Listener for clicks on the advert that is playing now (registered through the flow controller).
 */
public interface OnCurrentAdvClickListener {
}
