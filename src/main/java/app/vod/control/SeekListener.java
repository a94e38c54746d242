/*
 * Receives seek updates as an absolute position or as a step delta.
 */
package app.vod.control;

public interface SeekListener {

    void onSeekPosition(final long currentPosition);

    void onSeekStep(final int delta);

}
