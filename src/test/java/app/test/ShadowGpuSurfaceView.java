package app.test;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL answer (Robolectric has no GL): setRenderer hands the renderer a GL
 * whose GL_RENDERER string is {@link #RENDERER}, as a GL thread would once its surface exists, posted
 * to the main looper; every other GL call does nothing. Use with @Config(shadows = ...).
 */
@Implements(GLSurfaceView.class)
public class ShadowGpuSurfaceView extends ShadowGLSurfaceView {

    public static final String RENDERER = "Robolectric software renderer";

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGetString")) {
                        return ((Integer) args[0]) == GL10.GL_RENDERER ? RENDERER : "";
                    }
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
                });
        new Handler(Looper.getMainLooper()).post(() -> renderer.onSurfaceCreated(gl, null));
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void requestRender() {
    }
}
