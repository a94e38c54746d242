/*
 * Supplies a new ObverixSearchProvider each time the search config is requested.
 */
package app.search.content;

import app.di.feature.ConfigProvider;
import app.search.results.SearchProcessor;

public class ObverixSearchProviderFactory implements ConfigProvider {
    @Override
    public SearchProcessor getConfig() {
        return new ObverixSearchProvider();
    }
}
