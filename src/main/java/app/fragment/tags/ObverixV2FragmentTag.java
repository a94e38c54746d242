package app.fragment.tags;

import android.content.Context;

import app.adult.res.StringResources;
import app.catalog.obverix.CatalogFragment;
import app.config.resolve.FeatureResolver;

import androidx.core.util.Pair;

import java.util.Map;

public class ObverixV2FragmentTag implements FeatureResolver {
    @Override
    public Pair<String, Object> resolve(Context context, String feature, Map<String, String> params) {
        // Same as ObverixFragmentTag, except that it uses the v2 tag string and passes true to
        // CatalogFragment.
        return new Pair<>(context.getString(StringResources.frag_tag_obverix_v2), CatalogFragment.newInstance(feature, true));
    }

    @Override
    public boolean hasFeature(String feature) {
        // Always false, whatever feature is asked for.
        return false;
    }
}
