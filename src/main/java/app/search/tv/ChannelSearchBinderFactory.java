/*
 * Supplies the search framework with a new ChannelSearchBinder on each getConfig call.
 */
package app.search.tv;

import app.di.feature.ConfigProvider;
import app.search.results.SearchProcessor;

public class ChannelSearchBinderFactory implements ConfigProvider {
    @Override
    public SearchProcessor getConfig() {
        return new ChannelSearchBinder();
    }
}
