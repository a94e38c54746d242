package ru.valvonex.player.adapter;

import android.view.View;

import ru.valvonex.player.model.PlayerView;

/**
 * Posted to the container view: applies the video's aspect layout once the view's turn comes.
 */
class LayoutPostTask implements Runnable {
    private final BaseSurfacedMediaAdapter adapter;
    private final int videoWidth;
    private final int videoHeight;
    private final int w;
    private final int h;
    private final double wh;
    private final PlayerView playerView;
    private final boolean playbackCreated;
    private final View view;

    LayoutPostTask(BaseSurfacedMediaAdapter adapter, int videoWidth, int videoHeight, int w, int h, double wh,
                   PlayerView playerView, boolean playbackCreated, View view) {
        this.adapter = adapter;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.w = w;
        this.h = h;
        this.wh = wh;
        this.playerView = playerView;
        this.playbackCreated = playbackCreated;
        this.view = view;
    }

    @Override
    public void run() {
        adapter.applyVideoSize(videoWidth, videoHeight, w, h, wh, playerView, playbackCreated, view);
    }
}
