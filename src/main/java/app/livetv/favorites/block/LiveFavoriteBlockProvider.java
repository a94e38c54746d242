/*
 * Favorites provider for liked "live" entities, drawing channels from the "bbl" category and the
 * DikoetvProviderInfo code, and reporting the largest possible int from getOrder.
 */
package app.livetv.favorites.block;

import com.google.common.collect.Lists;

import app.livetv.data.DikoetvProviderInfo;

import java.util.List;

public class LiveFavoriteBlockProvider extends FavoriteBlockProvider {

	@Override
    protected String getEntityType() {
        return "live";
    }

    @Override
    public int getOrder() {
        return Integer.MAX_VALUE;
    }

	@Override
	protected List<String> getChannelIds() {
		return Lists.newArrayList("bbl", DikoetvProviderInfo.code);
	}
}
