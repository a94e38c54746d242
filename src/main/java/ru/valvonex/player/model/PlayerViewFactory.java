/*
 * Wraps a SurfaceView or TextureView in the matching PlayerView adapter, checking SurfaceView
 * first; any other view, or null, gives null.
 */
package ru.valvonex.player.model;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class PlayerViewFactory {

    public static PlayerView create(final View view) {
        if (view instanceof SurfaceView) {
            return new PlayerSurfaceView((SurfaceView)view);
        }
        if (view instanceof TextureView) {
            return new PlayerTextureView((TextureView)view);
        }
        return null;
    }
}
