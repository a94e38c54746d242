package app.di.feature;

import android.content.Context;

import com.galbero.tv.base.data.network.NetworkClient;

public interface NetworkFactory {
    /**
     * Creates a NetworkClient for the given Context.
     */
    NetworkClient createNetwork(Context context);
}
