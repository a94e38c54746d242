package app.config.resolve;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.Map;

/**
 * Interface implemented by feature-specific resolvers.
 */
public interface FeatureResolver {

    /**
     * Returns {@code true} if the resolver recognises the provided feature.
     *
     * @param feature the feature identifier
     * @return {@code true} when the resolver can resolve the feature
     */
    boolean hasFeature(final String feature);

    /**
     * Resolves the requested feature.
     *
     * @param ctx     the Android context
     * @param feature the feature identifier
     * @param params  parameters for the feature resolution
     * @return the resolved pair
     */
    Pair<String, Object> resolve(final Context ctx, final String feature, final Map<String, String> params);
}
