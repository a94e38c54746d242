/*
 * Drives the player screen for a Start film or series episode. start resets the view, loads the
 * VOD item and an optional free overlay image together, and starts a 500 ms ticker that refreshes
 * progress. When the item arrives, VodItemSubscriber stores it with the overlay, binds titles plus
 * season and next-episode state, and checks the favorite status. The stored vodItem gates later
 * calls: hide, restart, getLikeInfo and getSavedPosition return early until it is set.
 * getServiceId and getSmartTvId are used as season and episode numbers, and getSessionId as the
 * trailer reference.
 */
package app.start.vod;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.command.ChangeSmarttvContentCommand;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.ControlsSettings;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItem;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.google.common.base.Optional;
import com.talnemex.tele2.player.base.BehaviorUtils;

import app.di.AppContainer;
import app.presenter.like.LikeObserver;
import app.res.StringResources;
import app.start.data.StartRepository;
import app.start.tv.SmartTvIntents;
import app.start.tv.StartAnalytics;
import app.start.tv.StartContentUtils;
import app.start.tv.StartToasts;
import app.start.tv.image.PosterImageLoader;
import app.start.tv.image.StartTvImageLoader;
import app.ui.adapters.StartEpisodeAdapter;

import androidx.core.util.Pair;

import f.d.a.m.smarttv.SmartTvBehavior;
import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class StartVodPresenter extends SmartTvBehavior
{
    /**
     * Current season and episode, set in bindVodItem for serials; they stay null for films,
     * trailers or unknown numbers.
     */
    private StartSeason season;
    private StartEpisode episode;
    /**
     * Next season and episode come from one pair, so they are set together; reset and the
     * next-episode button need both.
     */
    private StartSeason nextSeason;
    private StartEpisode nextEpisode;
    private StartVodItem vodItem;
    private final StartVodExtension vodExtension;
    private final StartRepository apiService;
    private final AppDataStore appConfig;
    private PosterImageLoader imageLoader;
    /**
     * Overlay image from the app config, possibly null; it is passed to the episode adapter as its
     * mask.
     */
    private ApiImage overlayImage;

    StartVodPresenter(SmartTvPresenter presenter, ChannelListView view, SmarttvContent content)
    {
        super(presenter, view, content);
        // Construction throws unless a StartVodExtension is registered under "start_vod" for this
        // presenter, so StartVodExtensionFactory must have registered it first.
        this.vodExtension = findVodExtension(presenter);
        this.apiService = AppContainer.getRegistry().get(StartRepository.class);
        this.appConfig = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    private StartVodExtension findVodExtension(SmartTvPresenter presenter)
    {
        // A missing extension comes back as null, which fails the instanceof check and produces an
        // exception naming null.
        SmartTvExtension ext = presenter.getServiceLocator().getExtension("start_vod");
        if (!(ext instanceof StartVodExtension))
            throw new IllegalArgumentException("Invalid extension type " + ext);
        return (StartVodExtension) ext;
    }

    /**
     * Each tick re-reads both positions from the presenter and redraws the progress.
     */
    private class TickSubscriber extends LoggingObserver<Long>
    {
        @Override
        public void onNext(Long tick)
        {
            super.onNext(tick);
            getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
        }
    }

    private static class VodItemHolder
    {
        private final StartVodItem vodItem;
        private final ApiImage image;

        VodItemHolder(StartVodItem vodItem, ApiImage image)
        {
            this.vodItem = vodItem;
            this.image = image;
        }

        ApiImage getImage()
        {
            return image;
        }

        public StartVodItem getVodItem()
        {
            return vodItem;
        }
    }

    /**
     * Wrapped in Optional because RxJava 2 rejects null items; a missing "free_overlay" image
     * becomes absent rather than an error.
     */
    private Observable<Optional<ApiImage>> loadFreeOverlay()
    {
        return Observable.just(appConfig)
                .map(r -> Optional.fromNullable(r.getImage("free_overlay")));
    }

    /**
     * zip emits once both sources have emitted, and orNull turns an absent overlay back into null
     * for the holder; an error in the item load fails the whole pair.
     */
    private Observable<VodItemHolder> loadVodData()
    {
        return Observable.zip(
                loadVodItem(),
                loadFreeOverlay(),
                (vod, image) -> new VodItemHolder(vod, image.orNull())
        );
    }

    private final class VodItemSubscriber extends LoggingObserver<VodItemHolder>
    {
        @Override
        public void onNext(VodItemHolder result)
        {
            super.onNext(result);
            StartVodItem vod = result.getVodItem();
            // Setting vodItem here is what enables hide, restart, getLikeInfo and
            // getSavedPosition.
            vodItem = vod;
            overlayImage = result.getImage();
            bindVodItem(vod);
            String f = vod.getFavoriteUrl();
            // An empty favorite URL is reported as non-fatal and only the favorite check is
            // skipped; the item stays bound.
            if (TextUtils.isEmpty(f))
            {
                CrashReporter.recordNonFatal(new IllegalArgumentException("VodItem receved but favoriteUrl is empty"));
                return;
            }
            subscribeTo(checkFavorite(f), new FavoriteObserver());
        }

        @Override
        public void onError(Throwable e)
        {
            // vodItem stays null after a failed load, so every call gated on it keeps returning
            // early.
            super.onError(e);
            getView().showEmpty();
            getView().showContent();
        }
    }

    @Deprecated
    private PosterImageLoader getImageLoader()
    {
        // Created on first use with Glide bound to the view's activity, then reused for every
        // episode adapter.
        if (imageLoader == null)
        {
            imageLoader = new StartTvImageLoader(com.bumptech.glide.Glide.with(getView().getActivity()));
        }
        return imageLoader;
    }

    private Observable<Long> createTicker()
    {
        // Emits 0 at once and then every 500 ms with no end; it stops only when its subscription
        // is disposed.
        return Observable.interval(0, 500, TimeUnit.MILLISECONDS);
    }

    private Observable<StartVodItem> loadVodItem()
    {
        // getTitle is used as the item path, the same value that hide and the episode handlers put
        // into StartVodItemInfo.path.
        return Observable.just(getTitle())
                .map(apiService::getVodItem);
    }

    @Deprecated
    private void onEpisodeSelected(View v, StartSeason season, StartEpisode episode)
    {
        StartAnalytics.trackTapOnSeriesInPlayer(getView().getActivity());
        getView().clearSelection();
        // Announced episodes only show a toast; any other episode switches the content to that
        // season and episode through a ChangeSmarttvContentCommand.
        if (episode.isAnnouncement())
        {
            showAnnouncement();
            return;
        }
        StartVodItemInfo vodItem = new StartVodItemInfo.Builder()
                .type("Product.Series")
                .path(getTitle()).episodeNumber(episode.getNumber())
                .episodeSeason(season.getNumber())
                .build();
        SmartTvItemInfo item = SmartTvIntents.toSmartTvItemInfo(vodItem);
        getView().openCommand(new ChangeSmarttvContentCommand(item, getView().getScreenName()));
    }

    private void showSeasons(StartSeason season, ApiImage mask)
    {
        getView().getSubtitleView().setText(getView().getActivity()
                .getString(StringResources.start_season_caption, season.getNumber()));
        // A season without episodes shows the header instead of the list.
        if (ListUtils.isNullOrEmpty(season.getEpisodes()))
        {
            getView().getHeaderView().setVisibility(View.VISIBLE);
            getView().getRecyclerView().setVisibility(View.GONE);
        }
        else
        {
            getView().getHeaderView().setVisibility(View.GONE);
            getView().getRecyclerView().setVisibility(View.VISIBLE);
            // An existing episode adapter is reused with the new season; otherwise a new one is
            // built with the overlay mask and the episode click handler.
            if (getView().getAdapter() instanceof StartEpisodeAdapter)
            {
                ((StartEpisodeAdapter) getView().getAdapter()).setSeason(season);
            }
            else
            {
                StartEpisodeAdapter adapter = new StartEpisodeAdapter(getImageLoader(), mask, this::onEpisodeSelected);
                adapter.setSeason(season);
                getView().setAdapter(adapter);
            }
            // The adapter is reattached and notified on this branch, so the list shows the season
            // just set whether the adapter is new or reused.
            getView().getRecyclerView().setAdapter(getView().getAdapter());
            getView().getAdapter().notifyDataSetChanged();
        }
    }

    private void showSeasonEpisodeCaption()
    {
        String title = AppContainer.getContext().getString(StringResources.vod_season_episode_caption,
                getServiceId(), getSmartTvId());
        getView().getTitleView().setText(title);
    }

    private void bindVodItem(StartVodItem vod)
    {
        // A non-empty session id means a trailer: the view scrolls to the trailer subtitle
        // position and no season or episode state is computed.
        boolean openTrailer = !TextUtils.isEmpty(getSessionId());
        getView().showContent();
        getView().showMessage(vod.getTitle());
        if (openTrailer)
        {
            getView().scrollToPosition(StringResources.film_trailer_subtitle);
        }
        else if (vod.isSerial())
        {
            showSeasonEpisodeCaption();
            Integer seasonNumber = getServiceId();
            // Each lookup depends on the previous one, so a missing value leaves everything after
            // it null; for example, a known season with an unknown episode leaves episode,
            // nextSeason and nextEpisode null.
            season = seasonNumber == null ? null : vod.getSeason(seasonNumber);
            episode = season == null ? null : season.getEpisode(getSmartTvId());
            Pair<StartSeason, StartEpisode> nextEpisodeTuple = episode == null ? null : StartContentUtils.getNextEpisodePair(vod, season, episode);
            nextSeason = nextEpisodeTuple == null ? null : nextEpisodeTuple.first;
            nextEpisode = nextEpisodeTuple == null ? null : nextEpisodeTuple.second;
        }
        // Runs after the next-episode fields are set, because the hint settings read them.
        showPlayerHint(vod.isSerial());
    }

    @Deprecated
    private void showAnnouncement()
    {
        StartToasts.showEpisodeNotAvailable(getView().getActivity());
    }

    private void showPlayerHint(boolean isSerial)
    {
        String hint = AppContainer.getContext().getString(StringResources.smart_tv_player_hint);
        LiveCommonHintView.RecommendedType recommendedType = isSerial ? LiveCommonHintView.RecommendedType.SERIAL : LiveCommonHintView.RecommendedType.FILM;
        // The next-episode button needs a serial, smart-tv mode off, a known next season and
        // episode, and a next episode that is not an announcement; films never get it.
        boolean showNextEpisode = isSerial && !isSmartTvActive() && nextSeason != null && nextEpisode != null && !nextEpisode.isAnnouncement();
        ControlsSettings.Builder settings = new ControlsSettings.Builder();
        settings.setShowTiming(true);
        settings.setRecommendedType(recommendedType);
        settings.setShowChannelSwitch(false);
        settings.setShowLikeButton(false);
        settings.setUseTapsToScroll(true);
        settings.setHintString(hint);
        settings.setShowNextEpisodeButton(showNextEpisode);
        getView().setControlsSettings(settings.build());
    }

    @Override
    public void hide()
    {
        // Nothing is handed off until the item has loaded.
        if (vodItem == null)
        {
            return;
        }
        Integer season = getServiceId();
        Integer episode = getSmartTvId();
        // Carries the current season, episode, trailer reference and playback position (current or
        // saved) into the Start player that playVod opens.
        StartVodItemInfo info = new StartVodItemInfo.Builder()
                .type(vodItem.getType()).path(getTitle()).episodeSeason(season)
                .episodeNumber(episode).trailerUrl(getSessionId())
                .playPosition(getPresenter().getCurrentPositionOrSaved())
                .build();
        vodExtension.playVod(info);
    }

    @Override
    public void reset()
    {
        // Opens the next episode only when bindVodItem found one; otherwise reset does nothing.
        if (nextSeason != null && nextEpisode != null)
        {
            SmartTvItemInfo nextItem = SmartTvIntents.toSmartTvItemInfo(new StartVodItemInfo.Builder()
                    .type("Product.Series")
                    .path(getTitle())
                    .episodeNumber(nextEpisode.getNumber())
                    .episodeSeason(nextSeason.getNumber())
                    .build());
            getView().openCommand(new ChangeSmarttvContentCommand(nextItem, getView().getScreenName()));
        }
    }

    @Override
    protected void setFavorite(String key, String value)
    {
        // The outcome of the like request is shown on the view by LikeObserver.
        subscribeSingle(getPresenter().getDataHolder().sendLike(key, value, null), new LikeObserver(getView()));
    }

    @Override
    public void start()
    {
        getView().showToast("");
        getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
        getView().setControlsVisible(false, false);
        getView().showLoading();
        getView().playChannel(null);
        // The item load and the ticker are separate subscriptions, so the ticker keeps running
        // whether or not the item load succeeds.
        subscribeTo(loadVodData(), new VodItemSubscriber());
        subscribeTo(createTicker(), new TickSubscriber());
    }

    @Override
    public void prepareResume()
    {
        // In smart-tv mode the superclass resume preparation is skipped, as is the position
        // refresh below.
        if (isSmartTvActive())
            return;
        super.prepareResume();
    }

    @Override
    public void refreshPosition()
    {
        if (isSmartTvActive())
            return;
        super.refreshPosition();
    }

    @Override
    public void restart()
    {
        if (vodItem == null)
            return;
        getView().clearRecommendations();
        getView().dismissPanel();
        getView().setLoading(true);

        // Films load live recommendations for "bbl", serials show a season list, and anything else
        // just shows the header.
        if (vodItem.isMovie())
        {
            subscribeTo(BehaviorUtils.getRecommendedLiveObservable(appConfig, "bbl"), BehaviorUtils.getRecommendedLiveObserver(getView()));
        }
        else if (vodItem.isSerial())
        {
            getView().setLoading(false);
            // In smart-tv mode season 1 is shown, otherwise the season number from getServiceId; a
            // missing season shows only the header.
            Integer serviceId = isSmartTvActive() ? Integer.valueOf(1) : getServiceId();
            StartSeason season = serviceId == null ? null : vodItem.getSeason(serviceId);
            if (season == null)
            {
                getView().getHeaderView().setVisibility(View.VISIBLE);
            }
            else
            {
                showSeasons(season, overlayImage);
            }
        }
        else
        {
            getView().setLoading(false);
            getView().getHeaderView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toggleMute()
    {
        getView().hideHeader();
        getView().playChannel(null);
        // The hint and progress are refreshed only once the item is known, because the hint
        // depends on whether the item is a serial.
        if (vodItem != null)
        {
            showPlayerHint(vodItem.isSerial());
            getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
        }
    }

    @Override
    protected String getFavoriteKey()
    {
        return "start";
    }

    @Override
    protected LikeInfo2 getLikeInfo()
    {
        // No like info is offered until an item with a favorite URL has loaded.
        if (vodItem == null || TextUtils.isEmpty(vodItem.getFavoriteUrl()))
            return null;
        return new LikeInfo2(vodItem.getFavoriteUrl(), "start", vodItem.getTitle(), false);
    }

    @Override
    public SavedVodPositionHolder getSavedPosition()
    {
        try
        {
            // Null means no position is saved; this happens when no item has loaded, when a serial
            // has no current episode, or when there is no packshot image.
            if (vodItem == null)
                return null;
            StartEpisode e = episode;
            if (vodItem.isSerial() && e == null)
                return null;
            String imageUrl = vodItem.isSerial() ? e.getPackshotUrl() : vodItem.getPackshotUrl();
            if (TextUtils.isEmpty(imageUrl))
                return null;
            // The packshot path is prefixed with the fixed API host and suffixed with the holder's
            // image size query.
            imageUrl = "http://api.start.ru".concat(imageUrl).concat(SavedVodPositionHolder.IMAGE_SIZE_QUERY_STRING);
            // For a serial the episode id is the content id and the favorite URL is the serial id;
            // for a film the favorite URL is the content id and no serial id is set.
            SavedVodPositionHolder.Builder builder = new SavedVodPositionHolder.Builder()
                    .setContentId(vodItem.isSerial() ? e.getId() : vodItem.getFavoriteUrl())
                    .setSerialId(vodItem.isSerial() ? vodItem.getFavoriteUrl() : null)
                    .setType(vodItem.isSerial() ? "serial" : "film")
                    .setProvider("start")
                    .setContentTitle(vodItem.getTitle())
                    .setImageUrl(imageUrl);
            if (vodItem.isSerial())
            {
                builder.setSeasonNumber(getServiceId())
                        .setEpisodeNumber(getSmartTvId());
                StartEpisode nextEpisode = this.nextEpisode;
                StartSeason nextSeason = this.nextSeason;
                // nextSeason comes from the same pair as nextEpisode in bindVodItem; a next
                // episode without a packshot URL discards the whole holder, not just the
                // next-episode fields.
                if (nextEpisode != null)
                {
                    imageUrl = StartContentUtils.buildPackshotUrl(nextEpisode);
                    if (TextUtils.isEmpty(imageUrl))
                    {
                        CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null!"));
                        return null;
                    }
                    builder.setNextContentId(nextEpisode.getId());
                    builder.setNextImageUrl(imageUrl);
                    builder.setNextSeasonNumber(nextSeason.getNumber());
                    builder.setNextEpisodeNumber(nextEpisode.getNumber());
                }
            }
            return builder.build();
        }
        catch (Exception ex)
        {
            // Any exception while building is logged here and results in no saved position.
            Log.e("11111", "ERROR", ex);
            return null;
        }
    }

    @Override
    protected boolean isTrackingEnabled()
    {
        return true;
    }
}
