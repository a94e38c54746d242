/*
 * Drives the player UI for on-demand movies and serials. start parses the content title as the
 * item id, loads the item, and, when both the service id and smart-tv id are set, treats them as
 * season and episode numbers to load the current season together with the next one. The cached
 * item, season and episode fields then feed the hints and next-episode button, getSavedPosition,
 * reset (which switches to the next episode) and hide (which opens the details player through the
 * shared ObverixExtension). A ticker refreshes the progress bar every 500 ms for as long as its
 * subscription lives.
 */
package app.obverix.player;

import android.text.TextUtils;
import android.view.View;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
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
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.bumptech.glide.Glide;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import androidx.core.util.Pair;

import app.adult.res.StringResources;
import app.obverix.catalog.SerialEpisodeAdapter;
import app.obverix.helpers.ObverixAnalytics;
import app.obverix.helpers.EpisodeAvailability;
import app.obverix.helpers.SmartTvIntents;
import app.obverix.helpers.image.ItemPosterLoader;
import app.obverix.helpers.image.PosterLoader;
import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;
import app.presenter.like.LikeObserver;

import f.d.a.m.smarttv.SmartTvBehavior;
import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VodPresenter extends SmartTvBehavior {

  /**
   * Looked up from the app registry when the presenter is constructed.
   */
  private final ObverixDataSource vodService = AppContainer.getRegistry().get(
      ObverixDataSource.class);
  private final AppDataStore contentRepository =
      AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
  /**
   * Resolved in the constructor from the "amedia_vod" key; hide is the only user.
   */
  private final ObverixExtension extension;

  @Deprecated private PosterLoader imageLoader;

  /**
   * Filled asynchronously by the observers below, so each may be null until its load finishes;
   * nextEpisode is set only after vodItem, which reset relies on.
   */
  private ObverixVodItem vodItem;
  private ObverixSerialSeason season;
  private ApiImage image;
  private ObverixEpisode episode;
  private ObverixSerialSeason nextSeason;
  private ObverixEpisode nextEpisode;

  VodPresenter(SmartTvPresenter presenter, ChannelListView view, SmarttvContent smarttvContent) {
    super(presenter, view, smarttvContent);
    this.extension = getVodExtension(presenter);
  }

  /**
   * The episode after the given one is found with indexOf, so it must be equal to an element of
   * the season list; a null list counts as empty. If the episode is last or absent, the first
   * episode of nextSeason is used, and null is returned when that season is missing or empty.
   * Example: episode 10 of a ten-episode season yields the next season's first episode.
   */
  private ObverixEpisode findNextEpisode(ObverixSerialSeason season,
      ObverixEpisode episode, ObverixSerialSeason nextSeason) {

    List<ObverixEpisode> episodes =
        season.getEpisodes() != null ? season.getEpisodes() : Collections.<ObverixEpisode>emptyList();

    int index = episodes.indexOf(episode);
    ObverixEpisode nextEpisode = null;

    if (index >= 0 && index < episodes.size() - 1) {
      nextEpisode = episodes.get(index + 1);
    }

    // After the last episode of a season, continue with the first one of the next season
    if (nextEpisode == null && nextSeason != null) {
      List<ObverixEpisode> nextEpisodes = nextSeason.getEpisodes();

      if (!ListUtils.isNullOrEmpty(nextEpisodes)) {
        nextEpisode = nextEpisodes.get(0);
      }
    }

    return nextEpisode;
  }

  /**
   * Season fields are written on the main thread before the episode lookup runs on the io
   * scheduler; the order matters because findNextEpisode reads this.season and this.nextSeason
   * afterwards. Iterables.find throws NoSuchElementException when no episode has the number, which
   * fails the stream.
   */
  private Observable<ObverixEpisode> loadEpisode(ObverixVodItem vodItem, int season, int episode) {

    return loadSeasonPair(vodItem, season).observeOn(AndroidSchedulers.mainThread())
        .doOnNext(pair -> {
          this.season = pair.first;
          this.nextSeason = pair.second;
        })
        .observeOn(Schedulers.io())
        .map(pair -> pair.first)
        .map(ObverixSerialSeason::getEpisodes)
        .map(episodes ->
            Iterables.find(episodes, item -> item != null && item.getNumber() == episode))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(episode1 -> VodPresenter.this.episode = episode1)
        .doOnNext(episode1 -> VodPresenter.this.nextEpisode =
            findNextEpisode(VodPresenter.this.season, episode1,
                VodPresenter.this.nextSeason));
  }

  /**
   * An empty or missing poster gives null; otherwise the fixed image-size query string is appended
   * to the URL.
   */
  private String getPosterUrl(ObverixEpisode episode) {
    String posterUrl = episode.getPoster();

    if (TextUtils.isEmpty(posterUrl)) {
      return null;
    }

    return posterUrl + SavedVodPositionHolder.IMAGE_SIZE_QUERY_STRING;
  }

  /**
   * Any extension under "amedia_vod" that is not an ObverixExtension, or none at all, throws
   * IllegalArgumentException.
   */
  private ObverixExtension getVodExtension(SmartTvPresenter presenter) {
    SmartTvExtension extension = presenter.getServiceLocator().getExtension("amedia_vod");

    if (!(extension instanceof ObverixExtension)) {
      throw new IllegalArgumentException("Invalid extension type " + extension);
    }

    return (ObverixExtension) extension;
  }

  @Deprecated
  private PosterLoader getImageLoader() {
    // Created on first use from the view's activity and reused afterwards.
    if (imageLoader == null) {
      imageLoader = new ItemPosterLoader(Glide.with(getView().getActivity()));
    }

    return imageLoader;
  }

  private Observable<Optional<ApiImage>> loadFreeOverlay() {
    // RxJava 2 rejects null items, so a missing image is carried as Optional.absent().
    return Observable.just("free_overlay").map(name -> Optional.fromNullable(contentRepository.getImage(name)));
  }

  /**
   * The cached season is reused when its number matches, whatever its id; otherwise the episodes
   * are fetched and attached to a fresh ObverixSerialSeason(id, number).
   */
  private Observable<ObverixSerialSeason> loadSeason(int id, int number) {
    if (season != null && season.getNumber() == number) {
      return Observable.just(season);
    }

    return Observable.just(vodService)
        .map(service -> service.getEpisodes(id, number))
        .zipWith(Observable.just(new ObverixSerialSeason(id, number)), (episodes, season) -> {
          season.setEpisodes(episodes);
          return season;
        });
  }

  private Observable<Pair<ObverixSerialSeason, ObverixSerialSeason>> loadSeasonPair(
      ObverixVodItem item, int seasonNumber) {

    int id = item.getId();
    // A null next-season number means there is no next season; the pair then carries null as its
    // second element.
    Integer nextNumber = item.getNextSeasonNumber(seasonNumber);

    return Observable.zip(loadSeason(id, seasonNumber), nextNumber == null
            ? Observable.<Optional<ObverixSerialSeason>>just(Optional.absent())
            : loadSeason(id, nextNumber).map(Optional::of),
        (season, nextSeason) -> new Pair<>(season, nextSeason.orNull()));
  }

  private Observable<Long> createTicker() {
    // The first tick fires at once, then one every 500 ms.
    return Observable.interval(0, 500L, TimeUnit.MILLISECONDS);
  }

  private Observable<ObverixVodItem> loadVodItem() {
    // The title must hold the numeric item id; a NumberFormatException ends in
    // VodItemObserver.onError, which shows the empty view.
    return Observable.just(getTitle())
        .map(Integer::parseInt)
        .map(vodService::getVodItem);
  }

  private void showSerialHint() {
    showHint(true);
  }

  @Deprecated
  private void onEpisodeSelected(View view, ObverixSerialSeason season,
      ObverixEpisode episode) {

    // A tap before the item loads is reported as non-fatal and ignored.
    if (vodItem == null) {
      CrashReporter.recordNonFatal(new IllegalStateException("episode selected but mVodItem == null"));
      return;
    }

    ObverixAnalytics.trackTap(getView().getActivity());

    // Episodes marked soon show an availability toast instead of switching content.
    if (episode.isSoon()) {
      showSoonToast(episode.getDateSoon());
      return;
    }

    getView().clearSelection();

    // The new content carries the tapped episode's own season and episode numbers, so playback
    // switches to that episode.
    ObverixVodItemInfo vodItemInfo = new ObverixVodItemInfo.Builder()
        .contentId(vodItem.getId())
        .episodeSeason(episode.getSeasonNumber())
        .episodeNumber(episode.getNumber())
        .type("serial")
        .build();

    SmartTvItemInfo info = SmartTvIntents.createVodItemInfo(getTitle(), -1, vodItemInfo);

    getView().openCommand(new ChangeSmarttvContentCommand(info, getView().getScreenName()));
  }

  /**
   * The root view is hidden in both branches. A season with episodes shows the list and its
   * caption, reusing an existing SerialEpisodeAdapter by swapping its season or creating one; a
   * null or empty season shows the header instead.
   */
  private void updateSeasonView(ObverixSerialSeason season, ApiImage image) {
    List<ObverixEpisode> episodes = season == null ? null : season.getEpisodes();
    getView().getRootView().setVisibility(View.GONE);

    if (season != null && !ListUtils.isNullOrEmpty(episodes)) {
      getView().getSubtitleView().setText(getView().getActivity().getString(
          StringResources.ivi_player_recommended_season_caption, season.getNumber()));
      getView().getHeaderView().setVisibility(View.GONE);

      getView().getRecyclerView().setVisibility(View.VISIBLE);

      if (getView().getAdapter() instanceof SerialEpisodeAdapter) {
        ((SerialEpisodeAdapter) getView().getAdapter()).setSeason(season);
      } else {
        SerialEpisodeAdapter adapter =
            new SerialEpisodeAdapter(this.getImageLoader(), image, this::onEpisodeSelected);
        adapter.setSeason(season);
        getView().setAdapter(adapter);
      }

      getView().getRecyclerView().setAdapter(getView().getAdapter());
      getView().getAdapter().notifyDataSetChanged();
    } else {
      getView().getHeaderView().setVisibility(View.VISIBLE);
      getView().getRecyclerView().setVisibility(View.GONE);
    }
  }

  private void showSeasonEpisodeCaption() {
    // The service id and smart-tv id fill the caption as season and episode numbers.
    String caption = AppContainer.getContext().getString(StringResources.vod_season_episode_caption,
        getServiceId(), getSmartTvId());

    getView().getTitleView().setText(caption);
  }

  @Deprecated
  private void showSoonToast(String date) {
    EpisodeAvailability.showNotAvailableToast(getView().getActivity(), date);
  }

  private void showHint(boolean forSerial) {
    LiveCommonHintView.RecommendedType recomType = forSerial
        ? LiveCommonHintView.RecommendedType.SERIAL : LiveCommonHintView.RecommendedType.FILM;
    String hintString = AppContainer.getContext().getString(StringResources.smart_tv_player_hint);
    // The next-episode button appears only when smart TV is inactive and a next episode is known
    // and not marked soon.
    boolean showNextEpisodeButton = !isSmartTvActive() && nextEpisode != null && !nextEpisode.isSoon();

    ChannelListView view = getView();
    ControlsSettings.Builder builder = new ControlsSettings.Builder();
    builder.setShowTiming(true);
    builder.setRecommendedType(recomType);
    builder.setShowChannelSwitch(false);
    builder.setShowLikeButton(false);
    builder.setUseTapsToScroll(true);
    builder.setHintString(hintString);
    builder.setShowNextEpisodeButton(showNextEpisodeButton);
    view.setControlsSettings(builder.build());
  }

  /**
   * Before the item loads the view just closes; afterwards the details player opens at the current
   * or saved position, with -1 standing in for a missing season or episode number.
   */
  @Override public void hide() {
    if (vodItem == null) {
      getView().close();
    } else {
      Integer service = getServiceId();
      Integer smartTv = getSmartTvId();
      ObverixVodItemInfo vodItemInfo = new ObverixVodItemInfo.Builder()
          .contentId(vodItem.getId())
          .episodeSeason(service != null ? service : -1)
          .episodeNumber(smartTv != null ? smartTv : -1)
          .type("serial")
          .playPosition(getPresenter().getCurrentPositionOrSaved())
          .build();
      extension.showDetails(vodItemInfo);
    }
  }

  /**
   * Does nothing until a next episode is known; otherwise switches the content to that episode
   * through a change command.
   */
  @Override public void reset() {
    if (nextEpisode != null) {
      ObverixVodItemInfo info = new ObverixVodItemInfo.Builder()
          .contentId(vodItem.getId())
          .episodeSeason(nextEpisode.getSeasonNumber())
          .episodeNumber(nextEpisode.getNumber())
          .type("serial")
          .build();
      SmartTvItemInfo itemInfo = SmartTvIntents.createVodItemInfo(getTitle(), -1, info);

      getView().openCommand(new ChangeSmarttvContentCommand(itemInfo, getView().getScreenName()));
    }
  }

  /**
   * Returns null until item, season and episode are loaded, or when a poster is missing. When a
   * playable next episode exists but has no poster, the whole result is null rather than a holder
   * without next-episode data.
   */
  @Override public SavedVodPositionHolder getSavedPosition() {
    if (vodItem == null || season == null || episode == null) {
      return null;
    }

    String imageUrl = getPosterUrl(episode);

    if (TextUtils.isEmpty(imageUrl)) {
      CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null"));
      return null;
    }

    SavedVodPositionHolder.Builder holder =
        new SavedVodPositionHolder.Builder().setContentId(String.valueOf(episode.getContentId()))
            .setSerialId(String.valueOf(vodItem.getId()))
            .setType("serial")
            .setProvider("obverix")
            .setContentTitle(vodItem.getTitle())
            .setImageUrl(imageUrl)
            .setSeasonNumber(episode.getSeasonNumber())
            .setEpisodeNumber(episode.getNumber());

    if (nextEpisode != null && !nextEpisode.isSoon()) {
      String nextImage = getPosterUrl(nextEpisode);

      if (TextUtils.isEmpty(nextImage)) {
        CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null!"));
        return null;
      }

      holder.setNextContentId(nextEpisode.getContentId())
          .setNextImageUrl(nextImage)
          .setNextSeasonNumber(nextEpisode.getSeasonNumber())
          .setNextEpisodeNumber(nextEpisode.getNumber());
    }

    return holder.build();
  }

  /**
   * The season number comes from getServiceId; without one the header is shown and nothing loads.
   * Otherwise the season and the free overlay load together and SeasonObserver updates the view,
   * with an absent overlay passed as null.
   */
  @Override public void restart() {
    if (vodItem == null) {
      return;
    }

    Integer season = getServiceId();

    getView().clearRecommendations();
    getView().dismissPanel();

    if (season == null) {
      getView().setLoading(false);
      getView().getHeaderView().setVisibility(View.VISIBLE);
    } else {
      getView().setLoading(true);

      subscribeTo(
          Observable.zip(loadSeason(vodItem.getId(), season), loadFreeOverlay(),
              (season1, image1) -> new Pair<>(season1, image1.orNull())), new SeasonObserver());
    }
  }

  @Override protected void setFavorite(String type, String id) {
    subscribeSingle(getPresenter().getDataHolder().sendLike(type, id, null),
        new LikeObserver(getView()));
  }

  /**
   * Puts the view in a loading state before starting the item load and the progress ticker.
   */
  @Override public void start() {
    getView().showToast("");
    getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
    getView().setControlsVisible(false, false);
    getView().showLoading();
    getView().playChannel(null);

    subscribeTo(loadVodItem(), new VodItemObserver());
    subscribeTo(createTicker(), new TickObserver());
  }

  @Override public void toggleMute() {
    getView().hideHeader();
    getView().playChannel(null);

    // The hint and progress are refreshed only once the item has loaded.
    if (vodItem != null) {
      showHint(true);
      getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
    }
  }

  @Override protected LikeInfo2 getLikeInfo() {
    // Null until the item loads; the title string doubles as the like id.
    return vodItem == null ? null : new LikeInfo2(getTitle(), "amediavod", vodItem.getTitle(),
        false);
  }

  @Override protected boolean isTrackingEnabled() {
    return true;
  }

  @Override protected String getFavoriteKey() {
    return "amediavod";
  }

  /**
   * On error the cached season is cleared, so the next loadSeason fetches it again, and the header
   * is shown instead of the list.
   */
  private class SeasonObserver extends LoggingObserver<Pair<ObverixSerialSeason, ApiImage>> {

    @Override public void onNext(Pair<ObverixSerialSeason, ApiImage> pair) {
      super.onNext(pair);

      ObverixSerialSeason season = pair.first;
      ApiImage image = pair.second;

      VodPresenter.this.season = season;
      VodPresenter.this.image = image;

      updateSeasonView(season, image);
    }

    @Override public void onError(Throwable t) {
      super.onError(t);

      VodPresenter.this.season = null;

      updateSeasonView(null, null);
    }
  }

  private class VodItemObserver extends LoggingObserver<ObverixVodItem> {

    @Override public void onNext(ObverixVodItem vodItem) {
      super.onNext(vodItem);

      // Stored first so hide, getLikeInfo and getSavedPosition can use the item.
      VodPresenter.this.vodItem = vodItem;

      getView().hideLoading();
      getView().showMessage(vodItem.getTitle());

      showSeasonEpisodeCaption();
      showSerialHint();

      Integer seasonId = getServiceId();
      Integer episodeId = getSmartTvId();

      // Episode loading needs both numbers; when it completes the hint is shown again so the
      // next-episode button can reflect nextEpisode.
      if (seasonId != null && episodeId != null) {
        subscribeTo(loadEpisode(vodItem, seasonId, episodeId),
            new ActionObserver<>(episode -> VodPresenter.this.showHint(true)));
      }
      subscribeTo(checkFavorite(getTitle()), new FavoriteObserver());
    }

    @Override public void onError(Throwable t) {
      super.onError(t);

      getView().showEmpty();
      getView().hideLoading();
    }
  }

  /**
   * Refreshes the progress display on every tick, about twice a second.
   */
  private class TickObserver extends LoggingObserver<Long> {

    @Override public void onNext(Long tick) {
      super.onNext(tick);

      getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
    }
  }
}
