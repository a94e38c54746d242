/*
 * Describes the Start provider, whose downloads title comes from a string resource. Its code and
 * its only favorite entity type are both "start", the same provider string StartRepositoryImpl
 * writes on saved download qualities.
 */
package app.start.provider;

import com.galbero.tv.base.data.model.IProviderInfo;
import com.google.common.collect.Lists;

import app.di.AppContainer;
import app.res.StringResources;

import java.util.List;

public class StartProviderInfo implements IProviderInfo {

    @Override
    public String getDownloadsTitle() {
        return AppContainer.getContext().getString(StringResources.start_downloads_partition_title);
    }

    @Override
    public List<String> getFavoriteEntityTypes() {
        return Lists.newArrayList("start");
    }

    @Override
    public String getCode() {
        return "start";
    }
}
