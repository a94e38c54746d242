/*
 * Callback without arguments, fired once when buffering ends.
 */
package ru.valvonex.player.session;

public interface OnSingleEndBufferingListener {

    void onSingleEndBuffering();
}
