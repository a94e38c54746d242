package app.di.feature;

import android.content.Context;

import com.galbero.tv.base.data.network.BradburyDataProvider;

public interface NetworkFactory {
    /**
     * Creates a BradburyDataProvider for the given Context.
     */
    BradburyDataProvider createNetwork(Context context);
}
