/*
 * Supplies a new SearchVodBinder as the search processor on each getConfig call.
 */
package ivi.search;

import app.di.feature.ConfigProvider;
import app.search.results.SearchProcessor;

public class SearchHandlerFactory implements ConfigProvider {

    @Override
    public SearchProcessor getConfig() {
        return new SearchVodBinder();
    }
}
