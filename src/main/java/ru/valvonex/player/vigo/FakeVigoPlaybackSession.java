package ru.valvonex.player.vigo;

/**
 * Session used when Vigo quality statistics are off (or no session can be made): reports nothing.
 */
public class FakeVigoPlaybackSession implements VigoPlaybackSession {
    @Override
    public void stopAt(int positionMs) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void play(int positionMs) {
    }

    @Override
    public void pause(int positionMs) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void startBuffering() {
    }

    @Override
    public void endBuffering() {
    }

    @Override
    public void seekTo(int positionMs) {
    }

    @Override
    public void setBitrate(int byteSpeed) {
    }
}
