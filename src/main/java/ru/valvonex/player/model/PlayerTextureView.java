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
 * through the Surface from getSurface.
 */
public class PlayerTextureView implements PlayerView {
    private final TextureView textureView;
    private VideoGravity gravity;
    private Surface surface;
    private SurfaceTexture surfaceTexture;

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
                // The Surface cached by getSurface is released here, and returning true lets
                // the TextureView release the SurfaceTexture itself.
                if (PlayerTextureView.this.surface != null) {
                    PlayerTextureView.this.surface.release();
                    PlayerTextureView.this.surface = null;
                }
                return true;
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
    public Surface getSurface() {
        final SurfaceTexture texture = textureView.getSurfaceTexture();
        //noinspection ConstantConditions
        if (surface != null && texture == surfaceTexture) {
            return surface;
        }
        if (surface != null) {
            surface.release();
        }
        surfaceTexture = texture;
        // Created on the first call and reused while the texture stays the same. Before the texture is available,
        // getSurfaceTexture returns null, so call this only after onSurfaceAvailable.
        return surface = new Surface(texture);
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
