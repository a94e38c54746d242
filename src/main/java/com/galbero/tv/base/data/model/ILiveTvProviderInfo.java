/*
 * Extends the common provider description with live-TV settings: the favorite entity type, the EPG
 * toolbar title, Smart TV and search switches, and the choice of a channel key.
 */
package com.galbero.tv.base.data.model;

import android.content.Context;

import java.util.List;

public interface ILiveTvProviderInfo extends IProviderInfo {
    String CHANNEL_PROVIDER_BBL = "bbl";

    String getDefaultFavoriteEntityType();

    String getEpgToolbarTitle();

    String getSmartTvUnavailableMessage(Context context);

    String getTapChannelKey(List<String> availableChannelKeys);

    boolean isBblChannelProvider();

    boolean isSearchEnabled();

    boolean isSmartTvEnabled();
}
