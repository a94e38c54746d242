/*
 * Builds the category fragment for the "kids", "cinema" and "new_and_best" tabs, paired with the
 * main fragment tag. Any other key gets null, and hasFeature reports no features.
 */
package ivi.tabs;

import android.content.Context;

import app.config.resolve.FeatureResolver;
import app.categories.CategoryFragment;
import ivi.R;

import androidx.core.util.Pair;

import java.util.Map;

public class MainTabProvider implements FeatureResolver {
    @Override
    public Pair<String, Object> resolve(Context context, String key, Map<String, String> arguments) {
        if("kids".equals(key) || "new_and_best".equals(key) || "cinema".equals(key)){
            // Only the key reaches CategoryFragment, with null as its second argument, and the
            // arguments map is not used.
            return new Pair<String, Object>(context.getString(R.string.frag_tag_main), CategoryFragment.newInstance(key , null));
        }
        return null;
    }

    @Override
    public boolean hasFeature(String feature) {
        return false;
    }
}
