/*
 * Creates a CatalogRepository for the requested app version, building its data source with the
 * IviDataSourceFactory registered in AppContainer and the container's Context.
 */
package app.indent;

import android.content.Context;

import com.galbero.tv.ivi.data.network.IviDataSourceFactory;

import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

public class CatalogRepositoryFactory implements IviServiceFactory {
    @Override
    public IviService createService(int appVersion) {
        final Context context = AppContainer.getContext();
        final IviDataSourceFactory dataSourceFactory = AppContainer.getRegistry().get(IviDataSourceFactory.class);
        return new CatalogRepository(dataSourceFactory.createDataSource(context, appVersion));
    }
}
