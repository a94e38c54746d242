/*
 * Supplies a SearchProcessor through its one method, getConfig.
 */
package app.di.feature;

import app.search.results.SearchProcessor;

public interface ConfigProvider {
    SearchProcessor getConfig();
}
