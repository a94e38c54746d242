/*
 * Plays one downloaded item instead of streamed content. loadForPosition runs the download-item
 * stream through the interactor; on success onDownloadLoaded stores the item, shows content and
 * starts local playback. The stored item then feeds the saved position and the single quality
 * name. Navigation and item changes do nothing, and isPlayable reports false.
 */
package com.galbero.tv.ivi.activity.player;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.ivi.model.VodItemInfo;

import app.ivi.data.IviService;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class DownloadPlayerPresenter extends IndentVodPresenter {
	private DownloadItem downloadItem;

	DownloadPlayerPresenter(IviPlaybackController interactor, PlayerView view, IviService dataSource, VodItemInfo itemInfo) {
		super(interactor, view, dataSource, itemInfo);
	}

	@Override
	public SavedVodPositionHolder getSavedPosition() {
		// Reads the field once so the checks and the builder see the same item; a position is
		// saved only when the item, the indent and a non-empty packshot URL are all present, and
		// null is returned otherwise.
		final DownloadItem item = downloadItem;
		final Indent indent = getIndent();
		if (item == null || indent == null) {
			return null;
		}

		String imageUrl = item.getPackshotUrl();
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}

		return new SavedVodPositionHolder.Builder()
				.setContentId(item.getId())
				.setType("film")
				.setProvider("ivi")
				.setContentTitle(item.getTitle())
				.setImageUrl(imageUrl)
				.setIndentId(indent.getId())
				.setServiceId(indent.getServiceId())
				.setAppVersion(getAppVersion())
				.build();
	}

	protected void onDownloadLoaded(DownloadItem downloadItem) {
		this.downloadItem = downloadItem;
		getView().showContent();
		getInteractor().playDownloadedItem(getVodItemInfo(), downloadItem, null);
	}

	@Override
	public void loadForPosition(Observable<Integer> trigger) {
		// The second callback discards its argument and shows the empty state, then content.
		getInteractor().executeSingleWith(createDownloadItemStream(trigger), new ActionMaybeObserver<>(this::onDownloadLoaded, ignored -> {
			getView().showEmpty();
			getView().showContent();
		}));
	}

	@Override
	public List<String> getAvailableQualities() {
		DownloadItem downloadItem = this.downloadItem;
		// Before a download has loaded there is no quality, so null is returned rather than an
		// empty list.
		if (downloadItem == null) return null;
		return Collections.singletonList(downloadItem.getQualityName());
	}

	@Override
	public boolean isPlayable() {
		return false;
	}

	@Override
	public void previous() {
		//download item can't be changed
	}

	@Override
	public void next() {
		//download item can't be changed
	}

	@Override
	public void loadRecommended() {

	}

	@Override
	public void setItemInfo(VodItemInfo itemInfo) {
		// itemInfo can't be changed
	}

	@Override
	public void notifyItemChanged() {
		//do nothing
	}

}
