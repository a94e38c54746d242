/*
 * Callback that receives each new content position from its caller.
 */
package ru.valvonex.player.session;

public interface ContentPositionListener {
    void onPositionChanged(int position);
}
