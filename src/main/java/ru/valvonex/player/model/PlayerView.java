/*
 * Describes a view the player can draw video into: it exposes the wrapped View and its parent,
 * where to draw, the video gravity, and a listener for surface availability and size changes.
 */
package ru.valvonex.player.model;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.VideoGravity;

/**
 * isSurfaceHolderUsed picks the drawing target: getSurfaceHolder when true, getSurface when
 * false.
 */
public interface PlayerView {

    /**
     * PlayerTextureView forwards its texture callbacks here and skips them when the listener is
     * null.
     */
    interface PlayerViewListener {

        void onSurfaceAvailable();

        void onSurfaceSizeChanged(int width, int height);
    }

    boolean isSurfaceHolderUsed();

    SurfaceHolder getSurfaceHolder();

    void setListener(PlayerViewListener listener);

    void setVideoGravity(VideoGravity gravity);

    Surface getSurface();

    VideoGravity getVideoGravity();

    View getView();

    ViewGroup getParent();
}
