/*
 * Film playback on top of BaseStartPlayerPresenter. For a full item it requests a playback object
 * using the item's playback options and the auth token passed in by the base, while trailers get
 * an empty playback. It also builds a SavedVodPositionHolder from the loaded item and indent, a
 * fullscreen film hint, and the recommendations request after preparation. The item id serves as
 * the content id when seekTo saves a position.
 */
package com.galbero.tv.starttv.activity.player;

import android.text.TextUtils;

import app.di.AppContainer;
import app.start.DimenResources;
import app.start.data.StartRepository;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.starttv.model.StartPlayback;
import com.galbero.tv.starttv.model.StartVodItem;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.NextChannelDimens;
import com.talnemex.tele2.player.base.BehaviorUtils;

import io.reactivex.Single;

public class StartVodPlayerPresenter extends BaseStartPlayerPresenter {
    /**
     * These are this class's own references to the presenter and repositories, obtained the same
     * way as in the base.
     */
    private final StartPlayerPresenter view;
    private final StartRepository tokenRepository;
    private final AppDataStore serviceRepository;

    static {
        BradburyLogger.makeLogTag(StartVodPlayerPresenter.class);
    }

    StartVodPlayerPresenter(StartPlayerPresenter startPlayerPresenter, LivePlayerContract.Item livePlayerContractItem) {
        super(startPlayerPresenter, livePlayerContractItem);
        this.view = startPlayerPresenter;
        tokenRepository = AppContainer.getRegistry().get(StartRepository.class);
        serviceRepository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    @Override
    protected Single<StartPlayback> createPlaybackSource(StartVodItemInfo vodItemInfo, StartVodItem item, String authToken) {
        // Trailers get an empty playback, which isPlaybackValid accepts; their URL comes from the
        // trailer path instead.
        if (isTrailer()) {
            return Single.just(new StartPlayback());
        }
        // item is the vodItem field set by applyVodItem earlier in loadPlayback. The options are
        // read when this method runs, and the repository request happens when the Single runs.
        final String playbackOptions = item.getPlaybackOptions();
        return Single
            .just(tokenRepository)
            .map(startRepository -> startRepository.getPlayback(playbackOptions, authToken));
    }

    @Override
    public void showControls() {
        // Closes the player view instead of showing controls.
        playerView.close();
    }

    @Override
    public SavedVodPositionHolder getSavedPosition() {
        getItemInfo();
        StartVodItem vodItem = getVodItem();
        Indent indent = getIndent();
        // There is no record until both the item and its indent have loaded, and none without a
        // packshot path.
        if (vodItem == null || indent == null) {
            return null;
        }
        String packshotUrl = vodItem.getPackshotUrl();
        if (TextUtils.isEmpty(packshotUrl)) {
            return null;
        }
        // The image URL is a fixed host, then the packshot path, then the size query from
        // SavedVodPositionHolder.
        String imageUrl = "http://api.start.ru".concat(packshotUrl).concat(SavedVodPositionHolder.IMAGE_SIZE_QUERY_STRING);
        // The content id here is the favourite URL, while getContentId uses the item id.
        return new SavedVodPositionHolder.Builder()
            .setContentId(vodItem.getFavoriteUrl())
            .setType("film")
            .setProvider("start")
            .setContentTitle(vodItem.getTitle())
            .setImageUrl(imageUrl)
            .setIndentId(indent.getId())
            .setServiceId(indent.getServiceId())
            .build();
    }

    @Override
    public void showLoading() {
        // Shows the film hint built by getPlaybackParams.
        playerView.showHintInfo(getPlaybackParams());
    }

    @Override
    public String getServiceName() {
        StartVodItem item = getVodItem();
        // Item id, or null before the item loads.
        return item != null ? item.getId() : null;
    }

    @Override
    public LiveHintInfo getPlaybackParams() {
        LiveHintInfo.Builder builder = new LiveHintInfo.Builder();
        builder.setDismissed(true);
        builder.setRecommendedType(LiveCommonHintView.RecommendedType.FILM);
        NextChannelDimens.Builder builder2 = new NextChannelDimens.Builder();
        builder2.width(DimenResources.zero_margin);
        builder2.height(DimenResources.zero_margin);
        builder2.margin(DimenResources.zero_margin);
        builder2.offset(8);
        builder.setNextChannelSize(builder2.build());
        // Because isBuffering and isHintFullscreen always return true in the base, the hint is shown and
        // fullscreen is always on.
        builder.setHintShown(isBuffering());
        builder.setFullscreen(isHintFullscreen());
        return builder.build();
    }

    @Override
    public void onPrepared() {
        // After preparation, recommendations are loaded for a fixed key and handed to the player
        // view's observer.
        view.executeObservable(
            BehaviorUtils.getRecommendedLiveObservable(serviceRepository, "bbl"),
            BehaviorUtils.getRecommendedLiveObserver(playerView)
        );
    }

    @Override
    protected String getContentId() {
        StartVodItem item = getVodItem();
        // Null until the item loads, so seekTo saves nothing before then.
        return item == null ? null : item.getId();
    }

    @Override
    protected boolean isPositionSaveEnabled() {
        // seekTo passes this to StartPreferences.savePosition as the save flag.
        return false;
    }
}
