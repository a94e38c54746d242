/*
 * Resolves the "obverix" feature to its tag string and a new CatalogFragment with the flag false.
 */
package app.fragment.tags;

import android.content.Context;

import app.adult.res.StringResources;
import app.catalog.obverix.CatalogFragment;
import app.config.resolve.FeatureResolver;

import androidx.core.util.Pair;

import java.util.Map;

public class ObverixFragmentTag implements FeatureResolver {
    @Override
    public Pair<String, Object> resolve(Context context, String feature, Map<String, String> params) {
        // Creates a new fragment on every call and ignores params.
        return new Pair<>(context.getString(StringResources.frag_tag_obverix), CatalogFragment.newInstance(feature, false));
    }

    @Override
    public boolean hasFeature(String feature) {
        // Returns false for any feature.
        return false;
    }
}
