/*
 * On start, clears content saved in StartPreferences and empties the registered VodCache, so items
 * and options are fetched again; stop does nothing.
 */
package app.start.provider;

import app.di.AppContainer;
import app.di.feature.Startable;
import app.start.data.VodCache;
import app.start.tv.StartPreferences;

public class StartModuleInitializer implements Startable {

    @Override
    public void start() {
        StartPreferences.clearSavedContent(AppContainer.getContext());
        AppContainer.getRegistry().get(VodCache.class).clear();
    }

    @Override
    public void stop() {
    }
}
