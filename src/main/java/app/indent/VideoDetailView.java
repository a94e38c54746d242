/*
 * Supplies the provider's fixed code, the favorite entity types "movie" and "tvseries", and a
 * downloads title read from string resources through the application context.
 */
package app.indent;

import com.galbero.tv.base.data.model.IProviderInfo;
import com.google.common.collect.Lists;

import app.di.AppContainer;
import app.resources.StringResources;

import java.util.List;

public class VideoDetailView implements IProviderInfo {
    @Override
    public String getCode() {
        return "ivi";
    }

    @Override
    public List<String> getFavoriteEntityTypes() {
        return Lists.newArrayList(
                "movie",
                "tvseries"
        );
    }

    @Override
    public String getDownloadsTitle() {
        return AppContainer.getContext().getString(StringResources.ivi_downloads_partition_title);
    }
}
