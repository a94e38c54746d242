/*
 * Maps a content id to its VOD details by calling the held service's loadVodItemDetails on the
 * calling thread.
 */
package ivi.download;

import app.ivi.data.IviService;

import com.galbero.tv.ivi.model.VodItem;

import io.reactivex.functions.Function;

public final class SeasonEpisodesFunction implements Function<Integer, VodItem> {
	public final IviService loader;

	public SeasonEpisodesFunction(IviService loader) {
		this.loader = loader;
	}

	@Override
	public final VodItem apply(Integer id) {
		return this.loader.loadVodItemDetails(id);
	}
}
