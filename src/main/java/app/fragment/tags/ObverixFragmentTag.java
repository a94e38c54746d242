package app.fragment.tags;

import android.content.Context;

import app.adult.res.StringResources;
import app.catalog.obverix.CatalogFragment;
import app.config.resolve.FeatureResolver;

import e.g.k.e_2;

import java.util.Map;

public class ObverixFragmentTag implements FeatureResolver {
    @Override
    public e_2<String, Object> resolve(Context context, String str, Map<String, String> map) {
        // Returns the tag string resource paired with a CatalogFragment built with false. The V2
        // tag differs only in passing true.
        return new e_2<>(context.getString(StringResources.frag_tag_obverix), CatalogFragment.newInstance(str, false));
    }

    @Override
    public boolean hasFeature(String feature) {
        // Always false, whatever feature is asked for.
        return false;
    }
}
