/*
 * Builds one live-channel block from the user's likes; subclasses supply the like entity type and
 * the category ids whose channels may appear. loadBlocks delegates to buildLiveBlock, which on the
 * IO scheduler reads the likes from the repository, gathers the channels of those categories, and
 * keeps each liked channel found there in like order. The block is titled from string resources,
 * uses the "tape" layout and is not expandable.
 */
package app.livetv.favorites.block;

import android.content.Context;

import app.block.source.BlockDataSource;
import app.di.AppContainer;
import app.res.strings.StringIds;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.LiveCollectionBlock;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns a {@link LiveCollectionBlock} with channels from this provider
 * that have been added to favorites (see {@link #getEntityType()}).
 */
public abstract class FavoriteBlockProvider implements BlockDataSource {

	private Observable<LiveCollectionBlock> buildLiveBlock(Context context, boolean bForce) {
		LiveCollectionBlock block = new LiveCollectionBlock();
		block.setId("block_id_live");
		block.setType("content_live");

		// The store is resolved as soon as loadBlocks is called, while its queries run later
		// inside map on the IO scheduler.
		AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();

		return Observable.just(block)
				.map(bl -> {
			// Likes whose channel is in none of the subclass's categories are dropped without
			// notice. With no likes, channels stays null and the block is swapped with null rather
			// than an empty list.
			List<LikeInfo> likes = store.getLikes(getEntityType(), bForce);
			List<ChannelItem> channels = null;
			if (!likes.isEmpty()) {
				channels = new ArrayList<>();
				final List<ChannelItem> avaliableChannels = collectFavoriteChannels(store);
				for (LikeInfo like : likes) {
					ChannelItem item = findChannelById(like.getEntityId(), avaliableChannels);
					if (item != null) {
						channels.add(item);
					}
				}
			}

			bl.swap(channels);
			bl.setTitle(context.getString(StringIds.favorites_page_caption_channels));
			bl.setLayout("tape");
			bl.setIsExpandable(false);
			return bl;
				}).subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

	/**
	 * Linear search where the first channel with a matching id wins, so each like adds at most one
	 * channel even if that channel appears in two categories.
	 */
	private ChannelItem findChannelById(String id, List<ChannelItem> channelItems) {
		if (channelItems == null) {
			return null;
		}
		for (ChannelItem item : channelItems) {
			if (item.getId().equals(id)) {
				return item;
			}
		}
		return null;
	}

	private List<ChannelItem> collectFavoriteChannels(AppDataStore store) {
		final List<String> ids = getChannelIds();
		List<ChannelItem> avaliableChannels = new ArrayList<>();
		for (String catId : ids) {
			List<ChannelItem> channelsList = store.getChannelsByCategory(catId);
			if (channelsList != null) {
				avaliableChannels.addAll(channelsList);
			}
		}
		return avaliableChannels;
	}

	@Override
	public Observable<BlockAbstract> loadBlocks(Context context, boolean forceReload) {
		return buildLiveBlock(context, forceReload).cast(BlockAbstract.class);
	}

	protected abstract String getEntityType();

	protected abstract List<String> getChannelIds();
}
