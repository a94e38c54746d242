/*
 * Describes the "dikoetv" live-TV provider: a channel provider with search on but smart-TV off, no
 * favorite types offered, one fixed tap key whatever the tags, and no downloads or EPG toolbar
 * title.
 */
package app.livetv.data;

import android.content.Context;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;

import app.res.strings.StringIds;

import java.util.Collections;
import java.util.List;

public class DikoetvProviderInfo implements ILiveTvProviderInfo {

    /**
     * Public, static and non-final, so any code can reassign it, and getCode on every instance
     * then returns the new value.
     */
    public static String code = "dikoetv";
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public boolean isBblChannelProvider() {
        return true;
    }

    @Override
    public boolean isSmartTvEnabled() {
        return false;
    }

    @Override
    public List<String> getFavoriteEntityTypes() {
        // The shared immutable empty list, so adding to it throws UnsupportedOperationException;
        // the default type "live" is still reported separately.
        return Collections.emptyList();
    }

    @Override
    public String getDefaultFavoriteEntityType() {
        return "live";
    }

    @Override
    public String getTapChannelKey(List<String> tags) {
        return "Название канала - Телевизор";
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
}
