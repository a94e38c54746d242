/*
 * Returns fixed answers about the live TV provider to code that reads ILiveTvProviderInfo. One
 * code string serves as provider code, sole favorite type and default favorite type. Search is on,
 * smart TV is off with a localized message, and both titles are null.
 */
package app.obverix.provider;

import android.content.Context;

import app.adult.res.StringResources;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * {@link ILiveTvProviderInfo} implementation for obverix provider
 */

public class ObverixLiveTvProviderInfo implements ILiveTvProviderInfo {
    @Override
    public List<String> getFavoriteEntityTypes() {
        // Guava builds a new mutable list on each call, so a caller can change it without
        // affecting later calls.
        return Lists.newArrayList("amedia");
    }

    @Override
    public String getDefaultFavoriteEntityType() {
        return "amedia";
    }

    @Override
    public String getTapChannelKey(List<String> allowedEntityTypes) {
        // The key is the same whatever allowedEntityTypes holds.
        return "Obverix";
    }

    @Override
    public String getEpgToolbarTitle() {
        // Null here and from getDownloadsTitle, so callers must handle a missing title.
        return null;
    }

    @Override
    public boolean isBblChannelProvider() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public boolean isSmartTvEnabled() {
        return false;
    }

    @Override
    public String getCode() {
        return "amedia";
    }

    @Override
    public String getSmartTvUnavailableMessage(Context context) {
        return context.getString(StringResources.obverix_dialog_unavailable_on_smarttv);
    }

    @Override
    public String getDownloadsTitle() {
        return null;
    }
}
