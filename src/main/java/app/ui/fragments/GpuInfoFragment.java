/*
 * Reads the GPU renderer name by attaching a minimal OpenGL renderer to a GLSurfaceView, saves the
 * name to preferences, and then asks the host activity to show the splash screen. The renderer
 * runs on the GL thread, so the name goes through a synchronized method guarded by rendererReady.
 * The host callback is posted back to the UI thread. Only the first surface creation takes effect.
 */
package app.ui.fragments;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;

import app.core.LayoutRes;
import app.core.ViewIds;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuInfoFragment extends BaseScreenFragment {

    public interface RendererListener {

        void showSplash();
    }

    /**
     * Guarded by the fragment's monitor; once it is true, later surface recreations leave the
     * stored name and the splash request alone.
     */
    private boolean rendererReady;

    private final GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Clears to opaque black so the surface shows nothing while the name is read.
            gl.glClearColor(0f, 0f, 0f, 1f);
            final String renderName = gl.glGetString(GL10.GL_RENDERER);
            onRendererInfo(renderName);
            BradburyLogger.logDebug("Renderer", renderName);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }

    };

    public static GpuInfoFragment newInstance() {
        return new GpuInfoFragment();
    }

    /**
     * Runs on the GL thread. An activity that doesn't implement RendererListener still has the
     * name saved but gets no splash call.
     */
    private synchronized void onRendererInfo(final String renderName) {
        if (!rendererReady) {
            rendererReady = true;
            final Activity activity = getActivity();
            AppPreferences.setRenderName(activity, renderName);

            if (activity instanceof RendererListener) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((RendererListener) activity).showSplash();
                    }
                });
            }

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GLSurfaceView glSurfaceView = (GLSurfaceView) view.findViewById(ViewIds.gl_surface_view);
        glSurfaceView.setRenderer(renderer);
        // Frames are drawn only on request, so the renderer does little beyond its first surface
        // callback.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_gpu_renderer_info, container, false);
    }

}
