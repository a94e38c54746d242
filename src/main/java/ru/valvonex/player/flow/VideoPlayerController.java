/*
 * Minimal controller contract with a single prepare call; PlaybackFlowController extends it.
 */
package ru.valvonex.player.flow;

public interface VideoPlayerController {
    void prepare();
}
