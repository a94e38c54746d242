/*
 * Builds an IndentRepository for a context and app version code. It assembles an API client backed
 * by a Room URL store, an Ivi data source and the shared LocalDataStore from the app registry,
 * then passes the version to the repository before returning it.
 */
package app.indent;

import android.content.Context;

import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.ApiUrlRoomDataSource;
import com.galbero.tv.base.data.network.BradburyDataProvider;
import com.galbero.tv.base.util.repository.ApiClientProvider;
import com.galbero.tv.ivi.data.network.IviDataSource;
import com.galbero.tv.ivi.data.network.IviDataSourceFactory;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;

import app.di.AppContainer;

public class IndentRepositoryFactory implements IviBillingServiceFactory {

    /**
     * A new Room-backed URL source is created on every call; no instance is reused.
     */
    private IApiUrlsLocalRepository createApiUrlsRepository(final Context context) {
        return new ApiUrlRoomDataSource(context);
    }

    @Override
    public IviBillingService create(final Context context, final int appVersion) {
        // Each create call builds its own API client, while the Ivi data source factory and local
        // store come from AppContainer's registry.
        final BradburyDataProvider dataProvider = ApiClientProvider.createApiClient(context, createApiUrlsRepository(context));
        final IviDataSource remoteDataSource = AppContainer.getRegistry().get(IviDataSourceFactory.class).createDataSource(context, appVersion);
        final LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
        final IndentRepository repository = new IndentRepository(dataProvider, remoteDataSource, localDataStore);
        // Sets the app version on the repository's Ivi data source before any caller can use it.
        repository.removeBillingInfo(appVersion);
        return repository;
    }
}
