/*
 * Describes the adult live TV provider: its code, tap-channel label and Smart TV message, with
 * search and Smart TV off.
 */
package app.adult.service;

import android.content.Context;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;

import app.res.strings.StringIds;

import java.util.List;

public class AdultProviderInfo implements ILiveTvProviderInfo {

    @Override
    public String getSmartTvUnavailableMessage(Context context) {
        return context.getString(StringIds.dialog_adult_unavailable_on_smarttv);
    }

    @Override
    public String getCode() {
        // The same "adult" code is used for registration keys and the live channel update request.
        return "adult";
    }

    @Override
    public String getTapChannelKey(List<String> favoriteEntityTypes) {
        // Returns the same label whatever favourite types are passed in.
        return "Взрослый";
    }

    @Override
    public String getEpgToolbarTitle() {
        // The title, downloads and favourite getters return null, so callers must handle null for
        // this provider.
        return null;
    }

    @Override
    public String getDownloadsTitle() {
        return null;
    }

    @Override
    public String getDefaultFavoriteEntityType() {
        return null;
    }

    @Override
    public List<String> getFavoriteEntityTypes() {
        return null;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isSmartTvEnabled() {
        // With Smart TV disabled, the unavailable message above is the text available for that
        // case.
        return false;
    }

    @Override
    public boolean isBblChannelProvider() {
        return true;
    }
}
