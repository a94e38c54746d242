package ru.valvonex.player.model;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.VideoGravity;

/**
 * Adapts a TextureView to PlayerView. It never uses a SurfaceHolder, so video must be drawn
 * through the Surface from getSurface2.
 */
public class PlayerTextureView implements PlayerView {
    private final TextureView textureView;
    private VideoGravity gravity;
    private Surface surface;

    protected PlayerTextureView(final TextureView view) {
        textureView = view;
        gravity = VideoGravity.NO_GRAVITY;
    }

    @Override
    public void setListener(final PlayerViewListener listener) {
        // Replaces any listener set earlier on the view. Texture destruction and frame updates are
        // not forwarded.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
                if (listener != null) {
                    listener.onSurfaceAvailable();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
                if (listener != null) {
                    listener.onSurfaceSizeChanged(width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                // Returning false means the TextureView does not release the SurfaceTexture
                // itself, so the Surface cached by getSurface2 keeps its texture.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
                // nop
            }
        });
    }

    @Override
    public void setVideoGravity(final VideoGravity gravity) {
        this.gravity = gravity;
    }

    @Override
    public Surface getSurface2() {
        //noinspection ConstantConditions
        if (surface != null) {
            return surface;
        }
        // Created on the first call and reused after that. Before the texture is available,
        // getSurfaceTexture returns null, so call this only after onSurfaceAvailable.
        return surface = new Surface(textureView.getSurfaceTexture());
    }

    @Override
    public VideoGravity getVideoGravity() {
        return gravity;
    }

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public ViewGroup getParent() {
        return (ViewGroup)textureView.getParent();
    }

    @Override
    public boolean isSurfaceHolderUsed() {
        return false;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return null;
    }
}
