/*
 * Describes this live TV provider with fixed answers: code "rtk", search enabled, smart TV and bbl
 * channel support disabled, and no favorite types or downloads title. The EPG title and the smart
 * TV unavailable message come from string resources.
 */
package app.rtk.provider;

import android.content.Context;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;

import app.di.AppContainer;
import app.resources.strings.StringResources;

import java.util.List;

public class RtkProviderInfo implements ILiveTvProviderInfo {

    @Override
    public String getTapChannelKey(List<String> contentClip) {
        return "Название канала - Ростелеком";
    }

    @Override
    public boolean isSmartTvEnabled() {
        return false;
    }

    @Override
    public String getCode() {
        return "rtk";
    }

    @Override
    public boolean isBblChannelProvider() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public String getEpgToolbarTitle() {
        return AppContainer.getContext().getString(StringResources.epg_toolbar_rtk_title);
    }

    @Override
    public String getDefaultFavoriteEntityType() {
        return null;
    }

    @Override
    public String getSmartTvUnavailableMessage(Context context) {
        return context.getString(StringResources.dialog_rtk_unavailable_on_smarttv);
    }

    @Override
    public String getDownloadsTitle() {
        return null;
    }

    /**
     * Returns null rather than an empty list, so callers check for null before iterating.
     */
    @Override
    public List<String> getFavoriteEntityTypes() {
        return null;
    }
}
