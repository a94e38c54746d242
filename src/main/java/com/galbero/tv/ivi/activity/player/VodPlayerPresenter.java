/*
 * Plays one streamed film item for a fixed VodItemInfo. Each trigger emission fetches the item by
 * content id on the io scheduler; VodItemSubscriber stores it, starts playback through the
 * interactor, loads the ready state and waits for the credits position unless the item is a
 * trailer. The stored item then feeds resume, notifyItemChanged and the saved position.
 */
package com.galbero.tv.ivi.activity.player;

import android.net.Uri;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.ui.view.LiveCommonHintView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;

import app.ivi.data.IviService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

class VodPlayerPresenter extends SingleVodPresenter {
	private static final String LOG_TAG = BradburyLogger.makeLogTag(VodPlayerPresenter.class);

	/**
	 * Null until VodItemSubscriber receives the first item.
	 */
	private VodItem currentItem;
	/**
	 * Set only when the credits view is shown, not when the wait is scheduled.
	 */
	private boolean creditsShown;

	VodPlayerPresenter(IviPlaybackController interactor, PlayerView view, IviService dataSource, VodItemInfo itemInfo) {
		super(interactor, view, dataSource, itemInfo);
	}

	private LiveCommonHintView.RecommendedType getRecommendationType() {
		return getCurrentInfo().isOffline() ? LiveCommonHintView.RecommendedType.NONE : LiveCommonHintView.RecommendedType.FILM;
	}

	private Observable<List<VodItem>> createRecommendationsRequest() {
		return Observable.just(getDataSource())
				.map(new Function<IviService, List<VodItem>>() {
					@Override
					public List<VodItem> apply(IviService IviService) throws Exception {
						return IviService.loadRelatedVodItems(getContentId());
					}
				});
	}

	private Observable<VodItem> createItemRequest(Observable<Integer> trigger) {
		return trigger.map(new Function<Integer, IviService>() {
			@Override
			public IviService apply(Integer ignored) throws Exception {
				return getDataSource();
			}
		})
				.map(new Function<IviService, VodItem>() {
					@Override
					public VodItem apply(IviService IviService) throws Exception {
						// In RxJava 2 a mapper may not return null, so a missing item reaches
						// VodItemSubscriber.onError, which shows the empty state.
						return IviService.loadVodItemOrNull(getContentId());
					}
				});
	}

	@Override
	public void restart() {
		getView().restartPlayback();
	}

	@Override
	public SavedVodPositionHolder getSavedPosition() {
		if (currentItem == null) return null;

		String imageUrl;
		try {
			// Adds the segment 640x360 and then an empty one, which leaves a trailing slash: a
			// thumb path /a/b becomes /a/b/640x360/. A null thumb URL throws here, is recorded as
			// non-fatal and no position is saved.
			imageUrl = Uri.parse(currentItem.getThumbUrl()).buildUpon()
					.appendPath("640x360")
					.appendPath("")
					.build()
					.toString();
		} catch (Exception e) {
			CrashReporter.recordNonFatal(e);
			return null;
		}

		return new SavedVodPositionHolder.Builder()
				.setContentId(String.valueOf(getCurrentInfo().contentId))
				.setType("film")
				.setProvider("ivi")
				.setContentTitle(currentItem.getTitle())
				.setImageUrl(imageUrl)
				.setAppVersion(getAppVersion())
				.build();
	}

	@Override
	public void setItemInfo(VodItemInfo itemInfo) {
		//item info can not be changed
	}

	@Override
	public void notifyItemChanged() {
		getInteractor().playVodItem(getCurrentInfo(), currentItem);
	}

	@Override
	public void resume() {
		super.resume();
		// PlayerPresenterBase.pause disposes every subscription made through subscribe, which
		// would drop a pending credits wait; this schedules it again unless credits were shown or
		// the item is a trailer.
		if (currentItem != null) {
			loadReadyState();
			if (!isTrailerItem() && !creditsShown) {
				showCredits(currentItem);
			}
		}
	}

	@Override
	public void loadForPosition(Observable<Integer> trigger) {
		subscribe(createItemRequest(trigger), new VodItemSubscriber());
	}

	@Override
	public void loadRecommended() {
		subscribe(createRecommendationsRequest(), new RecommendedSubscriber());
	}

	@Override
	public PlayerControls getPlayerSettings() {
		final PlayerControls.PlayerControlsBuilder builder = new PlayerControls.PlayerControlsBuilder();
		builder.setRecommendedType(getRecommendationType());
		builder.setPrevEnabled(false);
		// Offline items get no recommendations, no next and hidden controls; online and not
		// purchased gives FILM, visible controls and next off. Previous is always off and seeking
		// always on.
		builder.setNextEnabled(!getCurrentInfo().isOffline() && isPurchased());
		builder.setControlsVisible(!getCurrentInfo().isOffline());
		builder.setSeekEnabled(true);
		return builder.build();
	}

	@Override
	protected boolean isTrackingEnabled() {
		return !isTrailerItem();
	}

	private void showCredits(final VodItem item) {
		int posSeconds = item.getCreditsBeginTimeInSeconds();
		// A negative begin time schedules nothing.
		if (posSeconds >= 0) {
			Observable<Integer> showPosition = waitForPlaybackPosition(item, posSeconds);
			subscribe(showPosition, new ActionObserver<>(position -> {
				creditsShown = true;
				getView().showCredits(item, position);
			}));
		}
	}

	private final class RecommendedSubscriber extends LoggingObserver<List<VodItem>> {
		@Override
		public void onError(Throwable e) {
			super.onError(e);
			getView().showRecommendations(null);
			BradburyLogger.logError(LOG_TAG, "error receiving player recommended videos. " + e + e.getMessage());
		}

		@Override
		public void onNext(List<VodItem> list) {
			getView().showRecommendations(list);
		}
	}

	private final class VodItemSubscriber extends LoggingObserver<VodItem> {
		@Override
		public void onNext(VodItem vodItem) {
			getView().showContent();
			final VodItemInfo info = getCurrentInfo();
			// A differing id is only logged; playback still uses the received item with the
			// requested info.
			if (vodItem.getId() != info.contentId) {
				BradburyLogger.logError(LOG_TAG, " What ? We started with: " + info + " but get data for: " + vodItem);
			}
			VodPlayerPresenter.this.currentItem = vodItem;
			getInteractor().playVodItem(info, vodItem);
			loadReadyState();
			if (!isTrailerItem()) {
				showCredits(vodItem);
			}
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			getView().showContent();
			getView().showEmpty();
		}
	}
}
