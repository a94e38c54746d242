/*
 * Adapts an Android SurfaceView to PlayerView, reporting that a SurfaceHolder is used and keeping
 * a video gravity that starts as NO_GRAVITY until setVideoGravity changes it. The constructor is
 * protected, so instances come from subclasses or code in the same package.
 */
package ru.valvonex.player.model;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.VideoGravity;

public class PlayerSurfaceView implements PlayerView {
    private final SurfaceView surfaceView;
    private VideoGravity gravity;

    protected PlayerSurfaceView(final SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        gravity = VideoGravity.NO_GRAVITY;
    }

    @Override
    public VideoGravity getVideoGravity() {
        return gravity;
    }

    @Override
    public void setVideoGravity(VideoGravity videoGravity) {
        this.gravity = videoGravity;
    }

    @Override
    public void setListener(PlayerViewListener listener) {

    }

    @Override
    public View getView() {
        return surfaceView;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // A null view yields a null holder instead of an exception.
        return surfaceView == null ? null : surfaceView.getHolder();
    }

    @Override
    public Surface getSurface() {
        // Needs a non-null view, because the holder from getSurfaceHolder is dereferenced without
        // a check.
        return getSurfaceHolder().getSurface();
    }

    @Override
    public boolean isSurfaceHolderUsed() {
        // Always true for this surface-backed view.
        return true;
    }

    @Override
    public ViewGroup getParent() {
        // Casts the parent to ViewGroup, so a parent of any other type throws ClassCastException.
        return (ViewGroup) surfaceView.getParent();
    }
}
