/*
 * Describes the "bbl" live-TV provider to the shared provider interface: a channel provider with
 * smart-TV and search enabled, "live" as its only favorite type, no downloads or EPG toolbar
 * title, and a tap key chosen from the channel's tags.
 */
package app.livetv.data;

import android.content.Context;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import app.res.strings.StringIds;

import java.util.List;

public class BblProviderInfo implements ILiveTvProviderInfo {

    @Override
    public String getCode() {
        return "bbl";
    }

    @Override
    public boolean isBblChannelProvider() {
        return true;
    }

    @Override
    public boolean isSmartTvEnabled() {
        return true;
    }

    @Override
    public String getDefaultFavoriteEntityType() {
        return "live";
    }

    @Override
    public List<String> getFavoriteEntityTypes() {
        // A new mutable list is built on each call, so a caller changing it does not affect later
        // results.
        return Lists.newArrayList("live");
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public String getDownloadsTitle() {
        return null;
    }

    @Override
    public String getEpgToolbarTitle() {
        return null;
    }

    @Override
    public String getSmartTvUnavailableMessage(Context context) {
        return context.getString(StringIds.dialog_unavailable_on_smarttv_default);
    }

    @Override
    public String getTapChannelKey(List<String> tags){
        // Any tag equal to "bbl_free" selects the Free key; an empty tag list, or one without that
        // tag, gets the plain key.
        if(Iterables.any(tags, "bbl_free"::equals)){
            return "Название канала - Телевизор Free";
        }else{
            return "Название канала - Телевизор";
        }
    }
}
