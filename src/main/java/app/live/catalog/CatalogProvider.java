/*
 * Turns a catalog screen id and its query parameters into a pair of a localized tag string and a
 * new TvCatalogFragment for that screen.
 */
package app.live.catalog;

import android.content.Context;

import app.config.resolve.FeatureResolver;
import app.guide2.TvCatalogFragment;
import app.resources2.StringIds;

import androidx.core.util.Pair;

import java.util.Map;

public class CatalogProvider implements FeatureResolver {
    @Override
    public boolean hasFeature(String flavor) {
        // Calling equals on the literal means a null flavor gives false rather than throwing.
        return "adult".equals(flavor);
    }

    @Override
    public Pair<String, Object> resolve(Context context, String url, Map<String, String> queryParams) {
        return buildCatalogEntry(context, url, queryParams);
    }

    private Pair<String, Object> buildCatalogEntry(Context context, String screenId, Map<String, String> contextParams) {
        final TvCatalogFragment catalogFragment = TvCatalogFragment.newInstanceForScreen(screenId, contextParams);
        final String catTag = context.getString(StringIds.f_tag_tv_catalog);
        return new Pair<>(catTag, catalogFragment);
    }
}
