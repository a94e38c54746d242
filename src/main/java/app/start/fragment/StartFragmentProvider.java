/*
 * hasFeature reports false for every feature, while resolve ignores its feature and params and
 * always pairs the Start screen fragment tag with a new CategoryFragment for start.
 */
package app.start.fragment;

import android.content.Context;

import androidx.core.util.Pair;

import app.config.resolve.FeatureResolver;
import app.categories.CategoryFragment;
import app.res.StringResources;

import java.util.Map;

public class StartFragmentProvider implements FeatureResolver {
    @Override
    public boolean hasFeature(String feature) {
        return false;
    }

    @Override
    public Pair<String, Object> resolve(Context context, String feature, Map<String, String> params) {
        return new Pair<>(context.getString(StringResources.frag_tag_starttv_screen), CategoryFragment.newInstance("start", null));
    }

}
