package app.test;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView whose holder gives a valid surface, as the system's does once the view is laid out (Robolectric's
 * holder gives none); createSurface tells its callbacks. Use with @Config(shadows = ...) and native graphics.
 */
@Implements(SurfaceView.class)
public class ShadowValidSurfaceView extends ShadowSurfaceView {

    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    private static final class Holder extends FakeSurfaceHolder {
        private Surface surface;

        @Override
        public synchronized Surface getSurface() {
            if (surface == null) surface = ImageReader.newInstance(160, 90, PixelFormat.RGBA_8888, 2).getSurface();
            return surface;
        }
    }
}
