/*
 * Exposes a one-element array of fully qualified class names as a static constant.
 */
package app.registrar;

public final class ComponentRegistrars {

    public static final String[] REGISTRAR_CLASS_NAMES = new String[]{
            "com.galbero.tv.obverix.init.ObverixComponentRegistrar"
    };
}
