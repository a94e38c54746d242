/*
 * Holds the smart-TV extensions keyed by channel id, filled by every SmartTvExtensionLoader in the
 * app registry.
 */
package f.d.a.m.smarttv;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import app.di.AppContainer;

import java.util.HashMap;
import java.util.List;

public class SmartTvExtensionsController {

    private HashMap<String, SmartTvExtension> extensions;


    public SmartTvExtension getExtension(final String channelId) {
        // Before loadExtensions runs the map is null, so this records a non-fatal report and
        // returns null; an unknown id also yields null.
        if (extensions == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("SmartTvPlayerExtensionsController.get() called but mExtensions is null"));
            return null;
        }
        return extensions.get(channelId);
    }

    void loadExtensions(SmartTvPresenter presenter, IndentRepository indentRepository) {
        final List<SmartTvExtensionLoader> loaders = AppContainer.getRegistry().getAll(SmartTvExtensionLoader.class);
        // Each load starts a fresh map that replaces any earlier extensions, and loaders run in
        // the order the registry returns them.
        extensions = new HashMap<>();
        for (SmartTvExtensionLoader loader : loaders) {
            loader.register(extensions, presenter, indentRepository);
        }
    }
}
