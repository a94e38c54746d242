/*
 * Creates one LiveExtension for the given presenter and repository and stores it in the extension
 * map under "live".
 */
package app.live.smarttv;

import com.galbero.tv.base.data.IndentRepository;

import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvExtensionLoader;
import f.d.a.m.smarttv.SmartTvPresenter;

import java.util.HashMap;

public class LiveExtensionFactory implements SmartTvExtensionLoader {
    @Override
    public void register(HashMap<String, SmartTvExtension> extensions, SmartTvPresenter view, IndentRepository repository) {
        // LiveBehavior.resolveExtension looks up this key, and HashMap.put replaces any earlier
        // "live" entry.
        final String extensionId = "live";
        final SmartTvExtension extension = new LiveExtension(view, repository);
        extensions.put(extensionId, extension);
    }
}
