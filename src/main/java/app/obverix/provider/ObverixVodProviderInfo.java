/*
 * Describes the VOD provider: a code string, different from the live one, reused as its only
 * favorite type, and a localized downloads title read through the AppContainer context on each
 * call.
 */
package app.obverix.provider;

import app.adult.res.StringResources;
import app.di.AppContainer;

import com.galbero.tv.base.data.model.IProviderInfo;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * {@link IProviderInfo} implementation for Obverix VOD
 */

public class ObverixVodProviderInfo implements IProviderInfo {

    @Override
    public String getCode() {
        return "amediavod";
    }

    @Override
    public List<String> getFavoriteEntityTypes() {
        return Lists.newArrayList("amediavod");
    }

    @Override
    public String getDownloadsTitle() {
        return AppContainer.getContext().getString(StringResources.obverix_title);
    }
}
