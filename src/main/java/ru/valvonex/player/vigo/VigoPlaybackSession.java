/*
 * Playback events a player reports to a session; positions are given in milliseconds.
 */
package ru.valvonex.player.vigo;

public interface VigoPlaybackSession {
	void stopAt(int positionMs);
	void stop();
	void play(int positionMs);
	void pause(int positionMs);
	void resume();
	void startBuffering();
	void endBuffering();
	void seekTo(int positionMs);
	void setBitrate(int byteSpeed);
}
