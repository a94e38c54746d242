/*
 * Builds the fragment for the "cinematv" tab, returning the fragment tag and instance as a pair.
 * Any other key gets null, and hasFeature reports no features.
 */
package ivi.tabs;

import android.content.Context;

import app.config.resolve.FeatureResolver;
import ivi.R;
import app.bratafen.BratafenCatalogFragment;

import androidx.core.util.Pair;

import java.util.Map;

public class BratafenTabProvider implements FeatureResolver {
    @Override
    public Pair<String, Object> resolve(Context context, String key, Map<String, String> arguments) {
        // Comparing from the literal keeps a null key from throwing. The key and the full
        // arguments map are handed on to the fragment.
        if("cinematv".equals(key)){
            return new Pair<String, Object>(context.getString(R.string.frag_tag_bratafen), BratafenCatalogFragment.newInstance(null, key, arguments));
        }
        return null;
    }

    @Override
    public boolean hasFeature(String feature) {
        return false;
    }
}
