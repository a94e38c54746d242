/*
 * Supplies the search configuration by creating a new SearchStartPresenter on every call.
 */
package app.search;

import app.di.feature.ConfigProvider;
import app.search.results.SearchProcessor;

public class SearchStartFactory implements ConfigProvider {

    @Override
    public SearchProcessor getConfig() {
        return new SearchStartPresenter();
    }
}
