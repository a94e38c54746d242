/*
 * Runs the player screen for one ivi video, identified by the numeric id from getTitle. start
 * loads the video info and starts a progress ticker. For a movie it then sets the title and hint
 * controls. For an episode it loads the serial's details, then the current and following season's
 * episode lists, to work out nextEpisode. The fields videoInfo, vodItem, seasonEpisodes,
 * nextSeasonEpisodes and nextEpisode are filled by these async subscribers and read later by hide,
 * reset, restart, getSavedPosition and the like helpers. Each of those has a fallback (close,
 * null, empty list) for while a field is still unset.
 */
package ivi.item;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.IviContent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.data.model.command.ChangeSmarttvContentCommand;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.ControlsSettings;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.model.AppVersionIvi;
import com.galbero.tv.ivi.model.IviVideoInfo;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.IviTrackingHelper;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;
import com.bumptech.glide.Glide;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import app.di.AppContainer;
import app.ivi.R;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.presenter.like.LikeObserver;
import app.tv.intent.SmartTvIntentFactory;
import app.vod.blocks.SerialEpisodeAdapter;
import app.vod.blocks.VodListAdapter;
import app.vod.command.IviDetailVideoCommand;
import f.d.a.m.smarttv.SmartTvBehavior;
import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Player behavior that adds ivi-specific loading, recommendations, favorites and saved-position
 * data on top of SmartTvBehavior.
 */
public class IviPlayerBehavior extends SmartTvBehavior {
  static {
    LogUtil.tagFor(IviPlayerBehavior.class);
  }

  /**
   * The presenter's "ivi" extension, which must be an IviItemHandler; hide uses it to launch the
   * full player.
   */
  private final IviItemHandler extension;
  /**
   * Built in the constructor for the app version matched to the given IviContent; every remote
   * load in this class goes through it.
   */
  private final IviService repository;
  /**
   * These two lists are cleared and refilled in place, never reassigned; a non-empty
   * seasonEpisodes also serves as a cache in loadSeasonEpisodes.
   */
  private List<SerialEpisode> seasonEpisodes = new ArrayList<>();
  private List<SerialEpisode> nextSeasonEpisodes = new ArrayList<>();
  /**
   * Null until VideoInfoSubscriber succeeds; stays null after a load error.
   */
  private IviVideoInfo videoInfo;
  /**
   * Null when there is no later episode; when set, it enables the next-episode button, reset and
   * the next fields of the saved position.
   */
  private SerialEpisode nextEpisode;
  private final IviContent content;
  @Deprecated
  private GlidePosterLoader imageLoader;
  /**
   * Set only on the episode path, by VodItemSubscriber.
   */
  private VodItem vodItem;

  /**
   * Throws IllegalArgumentException from findExtension before the repository is created if the
   * presenter's extension is not an IviItemHandler.
   */
  IviPlayerBehavior(final SmartTvPresenter contract, final ChannelListView view,
                    final SmarttvContent status, final IviContent iviContent) {
    super(contract, view, status);

    extension = findExtension(contract);
    final int appVersion = AppVersionUtils.findMatchingAppVersion(AppContainer.getContext(), iviContent);
    repository = AppContainer.getRegistry().get(IviServiceFactory.class)
        .createService(appVersion);
    content = iviContent;
  }

  /**
   * Gets the current and next season lists, either of which may be null when that load returned
   * nothing. A null side leaves its list empty. After the copy it works out nextEpisode and
   * redraws the serial controls, so the next-episode button can appear.
   */
  private final class EpisodePairSubscriber extends LoggingObserver<Pair<List<SerialEpisode>, List<SerialEpisode>>> {
    @Override
    public void onNext(Pair<List<SerialEpisode>, List<SerialEpisode>> value) {
      final List<SerialEpisode> season = value.first;
      final List<SerialEpisode> nextSeason = value.second;
      seasonEpisodes.clear();

      if (season != null) {
        seasonEpisodes.addAll(season);
      }

      nextSeasonEpisodes.clear();
      if (nextSeason != null) {
        nextSeasonEpisodes.addAll(nextSeason);
      }

      // Safe to read videoInfo here because VideoInfoSubscriber assigns it before starting the vod
      // item load that leads to this subscriber.
      nextEpisode = findNextEpisode(videoInfo.getEpisode());
      showRecommendedHint(true);
    }
  }

  /**
   * Builds fresh controls settings each time, so calling it again after nextEpisode changes
   * updates the next-episode button.
   */
  private void showRecommendedHint(boolean isSerial) {
    LiveCommonHintView.RecommendedType type;
    if (isSerial) {
      type = LiveCommonHintView.RecommendedType.SERIAL;
    } else {
      type = LiveCommonHintView.RecommendedType.FILM;
    }

    final String hint = AppContainer.getContext().getString(R.string.smart_tv_player_hint);
    final ChannelListView view = getView();
    final ControlsSettings.Builder settings = new ControlsSettings.Builder();
    settings.setShowTiming(true);
    settings.setRecommendedType(type);
    settings.setShowChannelSwitch(false);
    settings.setShowLikeButton(false);
    settings.setUseTapsToScroll(true);
    settings.setHintString(hint);
    // For example, the first call from VideoInfoSubscriber runs while nextEpisode is still null,
    // so the button stays hidden until EpisodePairSubscriber calls again.
    settings.setShowNextEpisodeButton(isSerial && !isSmartTvActive() && nextEpisode != null);
    view.setControlsSettings(settings.build());
  }

  private void hideControls(final View view) {
    getView().clearSelection();
  }

  /**
   * Worked example: the current season holds episodes 1, 2, 3. For episode 2 the index is 1, so
   * episode 3 is returned. For episode 3 the index is 2, the last index, so the result falls
   * through to the next season's first episode, or null.
   */
  private SerialEpisode findNextEpisode(final int episodeNumber) {
    if (ListUtils.isNullOrEmpty(seasonEpisodes)) {
      return null;
    }

    // Matches on episode number and skips null entries; a number not in the list gives -1.
    final int currentPosition = Iterables.indexOf(seasonEpisodes, item -> item != null && item.getEpisode() == episodeNumber);
    if (currentPosition >= 0 && currentPosition < seasonEpisodes.size() - 1) {
      return seasonEpisodes.get(currentPosition + 1);
    }

    // last episode of the season: continue with the first one of the next season
    if (!ListUtils.isNullOrEmpty(nextSeasonEpisodes)) {
      return nextSeasonEpisodes.get(0);
    }

    return null;
  }

  /**
   * Uses the loaded video's own app version once known, otherwise the version from
   * getAdultAppVersion.
   */
  private int resolveAppVersion() {
    return videoInfo == null
        ? AppVersionUtils.getAdultAppVersion(AppContainer.getContext())
        : videoInfo.getAppVersion();
  }

  /**
   * Emits one pair of current and next season episodes. The next season is requested only when
   * vodItem.haveNextSeason says it exists; otherwise that side is an absent Optional, so zip still
   * gets one item from each source.
   */
  private Observable<Pair<List<SerialEpisode>, List<SerialEpisode>>>
  loadSeasonPair(IviVideoInfo i, VodItem vodItem) {
    // The long vod id is narrowed to int for the episode requests.
    final int vodId = (int) vodItem.getId();
    final int currentSeason = i.getSeason();

    Observable<Optional<List<SerialEpisode>>> thisSeason = loadEpisodes(vodId, currentSeason);
    Observable<Optional<List<SerialEpisode>>> nextSeason;

    if (vodItem.haveNextSeason(currentSeason)) {
      nextSeason = loadEpisodes(vodId, currentSeason + 1);
    } else {
      nextSeason = Observable.just(Optional.absent());
    }

    return Observable.zip(thisSeason, nextSeason, (e, n) -> new Pair<>(e.orNull(), n.orNull()));
  }

  private Observable<Optional<List<SerialEpisode>>>
  loadEpisodes(final int vodId, final int season) {
    return Observable.just(repository)
        .map(repo -> Optional.fromNullable(repo.loadSerialEpisodes(vodId, season)));
  }

  /**
   * Returns the cached seasonEpisodes when already filled. Otherwise it checks the season against
   * vodItem's seasons and errors if there are none or the season is not among them. Example:
   * seasons [3] with season -1 resolves to 3; seasons [1, 2] with season -1 is an error.
   */
  private Observable<List<SerialEpisode>>
  loadSeasonEpisodes(IviVideoInfo i, final VodItem vodItem) {
    if (!ListUtils.isNullOrEmpty(seasonEpisodes)) {
      return Observable.just(seasonEpisodes);
    }

    final long vodId = vodItem.getId();
    int season = i.getSeason();

    final List<Integer> seasons = vodItem.getSeasons();
    if (ListUtils.isNullOrEmpty(seasons)) {
      return Observable.error(new IllegalStateException("seasons is null or empty"));
    }

    // unknown season of a single-season serial means that season
    if (season == -1 && seasons.size() == 1) {
      season = seasons.get(0);
    }

    if (seasons.indexOf(season) < 0) {
      return Observable.error(new IllegalStateException("serial does not contain the season"));
    }

    final int appVersion = resolveAppVersion();
    // invalidate runs at once when this method is called, not when the returned stream is
    // subscribed.
    repository.invalidate(appVersion);

    return Observable.just(season)
        .map(s -> repository.loadSerialEpisodes(vodId, s));
  }


  /**
   * Returns "movie" for anything that is not an episode, including before videoInfo has loaded.
   */
  @Override
  protected String getFavoriteKey() {
    if (videoInfo != null && videoInfo.isEpisode()) {
      return "tvseries";
    }

    return "movie";
  }

  /**
   * A missing extension also fails the instanceof check, so null ends up in the exception message.
   */
  private IviItemHandler findExtension(final SmartTvPresenter handler) {
    final SmartTvExtension extension = handler.getServiceLocator().getExtension("ivi");
    if (!(extension instanceof IviItemHandler)) {
      throw new IllegalArgumentException("Invalid extension type " + extension);
    }

    return (IviItemHandler) extension;
  }

  /**
   * Each 500 ms tick pushes the presenter's player and current positions to the view.
   */
  private class ProgressTickSubscriber extends LoggingObserver<Long> {
    @Override
    public void onNext(Long value) {
      super.onNext(value);
      getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
    }
  }

  private class VideoInfoSubscriber extends LoggingMaybeObserver<IviVideoInfo> {
    @Override
    public void onSuccess(IviVideoInfo i) {
      super.onSuccess(i);
      getView().showLoading();

      // True whenever getSessionId returns a non-empty string.
      final boolean haveTrailer = !TextUtils.isEmpty(getSessionId());
      videoInfo = i;

      // A video that is neither movie nor episode only gets the loading state and the stored
      // videoInfo.
      if (i.isMovie()) {
        getView().showMessage(i.getTitle());
        if (haveTrailer) {
          getView().scrollToPosition(R.string.film_trailer_subtitle);
        } else {
          getView().showToast("");
        }

        // Entity type 1 gives the FILM hint; the movie's favorite check uses the getTitle id.
        showHintType(i.getId(), getStatus(), 1, haveTrailer);
        subscribeTo(checkFavorite(getTitle()), new FavoriteObserver());
      } else if (i.isEpisode()) {
        final int serialId = i.getCompilationId();
        getView().showMessage(i.getCompilationTitle());

        if (haveTrailer) {
          getView().scrollToPosition(R.string.film_trailer_subtitle);
        } else {
          showEpisodeTitle(i.getTitle(), i.getSeason(), i.getEpisode());
        }

        // Entity type 2 gives the SERIAL hint; the favorite check and vod item load both use the
        // compilation id, not the episode id.
        showHintType(serialId, getStatus(), 2, haveTrailer);
        subscribeTo(checkFavorite(String.valueOf(serialId)), new FavoriteObserver());
        subscribeTo(loadVodItem(serialId), new VodItemSubscriber(i));
      }
    }

    /**
     * Leaves videoInfo null, so afterwards hide closes the view and restart does nothing.
     */
    @Override
    public void onError(Throwable e) {
      super.onError(e);
      getView().showEmpty();
      getView().showLoading();
    }
  }

  /**
   * Only entityType affects the result: 2 means serial, any other value means film.
   */
  private void showHintType(int i, int status, int entityType, boolean isSpecial) {
    showRecommendedHint(entityType == 2);
  }

  /**
   * Keeps the video info it was created with rather than reading the field, then stores the loaded
   * vodItem for restart and hide and starts the season-pair load.
   */
  private class VodItemSubscriber extends LoggingObserver<VodItem> {
    private final IviVideoInfo videoInfo;

    VodItemSubscriber(IviVideoInfo videoInfo) {
      this.videoInfo = videoInfo;
    }

    @Override
    public void onNext(VodItem value) {
      super.onNext(value);
      vodItem = value;

      subscribeTo(loadSeasonPair(videoInfo, value),
          new EpisodePairSubscriber());
    }
  }

  /**
   * Holds the season number only for the list caption; on error it shows the list with null, which
   * leaves just the header visible.
   */
  private class SeasonEpisodesSubscriber extends LoggingObserver<List<SerialEpisode>> {
    private final int season;

    SeasonEpisodesSubscriber(int season) {
      this.season = season;
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      getView().setLoading(false);
      showSerialList(null, season);
    }

    @Override
    public void onNext(List<SerialEpisode> value) {
      getView().setLoading(false);
      showSerialList(value, season);
    }
  }

  /**
   * Logs the tap, clears the view's selection, then switches playback to the tapped episode.
   */
  @Deprecated
  private void onEpisodeClicked(View v, SerialEpisode e) {
    IviTrackingHelper.logTapBySeriesPlayer(AppContainer.getContext());
    hideControls(null);

    startEpisodePlayback(e);
  }

  /**
   * Kind 1 maps to type 1 and every other kind to type 2; the detail command opens with the
   * video's resolved app version.
   */
  private void onFilmClicked(View v, VodItem e) {
    IviTrackingHelper.logTapCoverPlayer(AppContainer.getContext());
    hideControls(null);

    final int appVersion = resolveAppVersion();
    VodItemInfo vodItemInfo = new VodItemInfo.Builder()
        .appVersion(appVersion)
        .contentId((int) e.getId())
        .type(e.getKind() != 1 ? 2 : 1)
        .build();

    IviDetailVideoCommand action =
        new IviDetailVideoCommand(getView().getScreenName(), vodItemInfo, null);

    getView().openCommand(action);
  }

  /**
   * For a null or empty list only the header is made visible. Otherwise the header is hidden and a
   * SerialEpisodeAdapter is reused or created. The caption shows only for a positive season, so
   * season 0 or -1 leaves the subtitle empty. The root view is hidden in both branches.
   */
  private void showSerialList(List<SerialEpisode> l, int season) {
    SerialEpisodeAdapter adapter;
    if (ListUtils.isNullOrEmpty(l)) {
      getView().getHeaderView().setVisibility(View.VISIBLE);
    } else {
      getView().getHeaderView()
          .setVisibility(View.GONE);
      getView().getRecyclerView()
          .setVisibility(View.VISIBLE);

      if (getView().getAdapter() == null || !(getView().getAdapter() instanceof SerialEpisodeAdapter)) {
        adapter = new SerialEpisodeAdapter(
            getImageLoader(), this::onEpisodeClicked);
        getView().setAdapter(adapter);
      } else {
        adapter = (SerialEpisodeAdapter) getView().getAdapter();
      }

      String subtitle = season > 0
          ? AppContainer.getContext().getString(R.string.ivi_player_recommended_season_caption, season)
          : "";
      getView().getSubtitleView()
          .setText(subtitle);

      getView().getRecyclerView()
          .setAdapter(adapter);
      adapter.setItems(l);
    }

    getView().getRootView()
        .setVisibility(View.GONE);
  }

  /**
   * An empty list shows the header and hides the recycler. Otherwise an existing VodListAdapter
   * gets the new items, or a new one is created with them. The recycler is then bound to whatever
   * adapter the view holds.
   */
  private void showFilmList(final List<VodItem> vods) {
    VodListAdapter adapter;
    if (ListUtils.isNullOrEmpty(vods)) {
      getView().getHeaderView()
          .setVisibility(View.VISIBLE);
      getView().getRecyclerView()
          .setVisibility(View.GONE);
    } else {
      getView().getHeaderView()
          .setVisibility(View.GONE);
      getView().getRecyclerView()
          .setVisibility(View.VISIBLE);

      if (getView().getAdapter() == null || !(getView().getAdapter() instanceof VodListAdapter)) {
        adapter = new VodListAdapter<>(vods,
            getImageLoader(), this::onFilmClicked, true);
        getView().setAdapter(adapter);
      } else {
        adapter = (VodListAdapter) getView().getAdapter();
        adapter.setItems(vods);
      }

      getView().getSubtitleView()
          .setText(R.string.ivi_player_recommended_films_caption);
      getView().getRecyclerView()
          .setAdapter(getView().getAdapter());
    }

    getView().getRootView()
        .setVisibility(View.GONE);
  }

  private String buildEpisodePosterUrl(SerialEpisode e) {
    String imageUrl = null;
    try {
      final Uri.Builder builder = Uri.parse(e.getPosterUrl())
          .buildUpon();
      imageUrl = builder.appendPath("640x360")
          .appendPath("")
          .build()
          .toString();
    } catch (Exception ex) {
      CrashReporter.recordNonFatal(ex);
    }

    return imageUrl;
  }

  /**
   * Same size rewrite as buildEpisodePosterUrl, applied to the video's thumbnail URL, with null on
   * any exception.
   */
  private String buildThumbUrl(IviVideoInfo videoInfo) {
    String imageUrl = null;
    try {
      final Uri.Builder builder = Uri.parse(videoInfo.getThumbUrl())
          .buildUpon();
      imageUrl = builder.appendPath("640x360")
          .appendPath("")
          .build()
          .toString();
    } catch (Exception ex) {
      CrashReporter.recordNonFatal(ex);
    }

    return imageUrl;
  }

  /**
   * Replaces the current content with the given episode through a ChangeSmarttvContentCommand,
   * typed as 2 and tagged with the resolved app version.
   */
  @Deprecated
  private void startEpisodePlayback(final SerialEpisode e) {
    final String id = String.valueOf(e.getId());

    final int appVersion = resolveAppVersion();

    final SmartTvItemInfo itemInfo =
        SmartTvIntentFactory.createVodItem(id, 0, new VodItemInfo.Builder()
            .appVersion(appVersion)
            .contentId((int) e.getVodId())
            .episodeSeason((int) e.getSeasonNum())
            .episode(e.getId(), e.getEpisode())
            .type(2)
            .build());

    final ChangeSmarttvContentCommand command =
        new ChangeSmarttvContentCommand(itemInfo, getView().getScreenName());
    getView().openCommand(command);
  }

  /**
   * When both numbers are known the title reads "season caption, episode caption"; if either is -1
   * the plain title is shown.
   */
  private void showEpisodeTitle(final String title, final int season, final int episode) {
    if (season != -1 && episode != -1) {
      String safeSeason = AppContainer.getContext().getString(R.string.ivi_player_recommended_season_caption, season);
      String safeEpisode = AppContainer.getContext().getString(R.string.ivi_player_recommended_episode_caption, episode);
      getView().getTitleView()
          .setText(TextUtils.concat(safeSeason, ", ", safeEpisode));
    } else {
      getView().getTitleView().setText(title);
    }
  }

  //********************************************************** BEHAVIOR INTERFACE HANDLERS ******

  @Override
  public void hide() {
    // The session id is used as a trailer id only when it is non-empty and all digits, so "123"
    // gives 123 while "" or "12a" gives -1. A movie or an episode whose vodItem has loaded is
    // handed to the extension's player; anything else closes the view.
    final String trailerId = getSessionId();
    final List<String> paidTypesList = content.getPaidTypes();
    final String[] paidTypes =
        paidTypesList.toArray(new String[paidTypesList.size()]);

    int trailerIdValue = -1;
    if (!TextUtils.isEmpty(trailerId) && TextUtils.isDigitsOnly(trailerId)) {
      trailerIdValue = Integer.valueOf(trailerId);
    }

    if (videoInfo != null && videoInfo.isMovie()) {
      final VodItemInfo vodItemInfo = new VodItemInfo.Builder()
          .contentId(videoInfo.getId())
          .trailerId(trailerIdValue)
          .appVersion(videoInfo.getAppVersion())
          .paidTypes(paidTypes)
          .type(1)
          .build();

      extension.launchPlayer(vodItemInfo);
    } else if (videoInfo != null && videoInfo.isEpisode() && vodItem != null) {
      final int season = videoInfo.getSeason();
      final VodItemInfo vodItemInfo = new VodItemInfo.Builder()
          .contentId(videoInfo.getCompilationId())
          .trailerId(trailerIdValue)
          .episode(videoInfo.getId(), videoInfo.getEpisode())
          .episodeSeason(season > 0 ? season : 0)
          .appVersion(videoInfo.getAppVersion())
          .paidTypes(paidTypes)
          .type(2)
          .build();

      extension.launchPlayer(vodItemInfo);
    } else {
      getView().close();
    }
  }

  /**
   * Does nothing while nextEpisode is unknown.
   */
  @Override
  public void reset() {
    if (nextEpisode != null) {
      startEpisodePlayback(nextEpisode);
    }
  }

  /**
   * prepareResume and refreshPosition are both skipped entirely while smart TV is active.
   */
  @Override
  public void prepareResume() {
    if (!isSmartTvActive()) {
      super.prepareResume();
    }
  }

  /**
   * Returns null when smart TV is active, when videoInfo is missing, or when either thumbnail URL
   * cannot be built. Seasons below 1 are stored as 1, so season -1 is saved as season 1, and the
   * next episode's season is clamped the same way.
   */
  @Override
  public SavedVodPositionHolder getSavedPosition() {
    if (isSmartTvActive() || videoInfo == null) {
      return null;
    }

    final String imageUrl = buildThumbUrl(videoInfo);
    if (TextUtils.isEmpty(imageUrl)) {
      return null;
    }

    // Any video that is not a movie is labelled "serial".
    String contentType = videoInfo.isMovie() ? "film" : "serial";
    final String title = videoInfo.isMovie()
        ? videoInfo.getTitle() : videoInfo.getCompilationTitle();

    SavedVodPositionHolder.Builder builder = new SavedVodPositionHolder.Builder()
        .setContentId(getTitle())
        .setType(contentType)
        .setProvider("ivi")
        .setContentTitle(title)
        .setAppVersion(resolveAppVersion())
        .setImageUrl(imageUrl);

    if (videoInfo.isEpisode()) {
      int season = videoInfo.getSeason() < 1 ? 1 : videoInfo.getSeason();
      builder = builder.setSerialId(String.valueOf(videoInfo.getCompilationId()))
          .setSeasonNumber(season)
          .setEpisodeNumber(videoInfo.getEpisode());

      if (nextEpisode != null) {
        final String nextImageUrl = buildEpisodePosterUrl(nextEpisode);
        if (TextUtils.isEmpty(nextImageUrl)) {
          CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null!"));
          return null;
        }

        final int nextSeasonNum = (int) nextEpisode.getSeasonNum();
        final int seasonNum = nextSeasonNum > 0 ? nextSeasonNum : 1;

        builder.setNextContentId(String.valueOf(nextEpisode.getId()));
        builder.setNextImageUrl(nextImageUrl);
        builder.setNextSeasonNumber(seasonNum);
        builder.setNextEpisodeNumber(nextEpisode.getEpisode());
      }
    }

    return builder.build();
  }

  @Override
  public void refreshPosition() {
    if (!isSmartTvActive()) {
      super.refreshPosition();
    }
  }

  /**
   * Needs videoInfo. A movie reloads related films, and an episode with a loaded vodItem reloads
   * its season. Otherwise showFilmList(null) leaves only the empty-state header.
   */
  @Override
  public void restart() {
    if (videoInfo == null) {
      return;
    }
    getView().clearRecommendations();
    getView().dismissPanel();
    getView().setLoading(true);

    if (videoInfo.isMovie()) {
      subscribeSingle(loadMovies(), new VodListSubscriber());
    } else if (vodItem != null) {
      subscribeTo(loadSeasonEpisodes(videoInfo, vodItem),
          new SeasonEpisodesSubscriber(videoInfo.getSeason()));
    } else {
      showFilmList(null);
    }
  }

  /**
   * Long.valueOf runs when this method is called, so a non-numeric title throws at once instead of
   * reaching the observer's onError.
   */
  private Single<List<VodItem>> loadMovies() {
    return Single.just(Long.valueOf(getTitle()))
        .map(repository::loadRelatedVodItems);
  }

  /**
   * Both outcomes clear the loading state; an error falls back to the empty film list.
   */
  private class VodListSubscriber extends LoggingMaybeObserver<List<VodItem>> {
    @Override
    public void onSuccess(List<VodItem> items) {
      getView().setLoading(false);
      showFilmList(items);
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      getView().setLoading(false);
      showFilmList(null);
    }
  }

  /**
   * Uses the video's app version, or the getAdultAppVersion value before the video loads;
   * LikeObserver reports the result to the view.
   */
  @Override
  protected void setFavorite(String favoriteKey, String contentId) {
    final int appVersion = videoInfo != null
        ? videoInfo.getAppVersion() : AppVersionUtils
        .getAdultAppVersion(AppContainer.getContext());

    final AppVersionIvi appId = new AppVersionIvi(appVersion);

    subscribeSingle(getPresenter()
        .getDataHolder()
        .sendLike(favoriteKey, contentId, appId), new LikeObserver(getView()));
  }

  /**
   * Resets the view, then starts the video info load and a 500 ms ticker whose first tick fires
   * immediately.
   */
  @Override
  public void start() {
    getView().showToast("");
    getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
    getView().setControlsVisible(false, false);
    getView().showLoading();
    getView().playChannel(null);

    subscribeSingle(loadVideoInfo(), new VideoInfoSubscriber());
    subscribeTo(tickObservable(), new ProgressTickSubscriber());
  }

  @Override
  public void stop() {
    super.stop();

    getView().setControlsVisible(false, false);
  }

  /**
   * Hides the header, then redraws hint controls and progress, but only once videoInfo is known.
   */
  @Override
  public void toggleMute() {
    getView().hideHeader();
    getView().playChannel(null);

    if (videoInfo != null) {
      showRecommendedHint(videoInfo.isEpisode());
      getView().updateProgress(true, getPresenter().getPlayerPosition(), getPresenter().getCurrentPosition());
    }
  }

  /**
   * Movies are liked under the getTitle id and serials under the compilation id; before videoInfo
   * loads it returns null.
   */
  @Override
  protected SmartTvBehavior.LikeInfo2 getLikeInfo() {
    if (videoInfo != null && videoInfo.isMovie()) {
      final String movieId = getTitle();
      return new SmartTvBehavior.LikeInfo2(movieId, "movie", videoInfo.getTitle(), false);
    }

    if (videoInfo != null && videoInfo.isEpisode()) {
      final String seriesId = String.valueOf(videoInfo.getCompilationId());
      return new SmartTvBehavior.LikeInfo2(seriesId, "tvseries", videoInfo.getCompilationTitle(), false);
    }

    return null;
  }

  @Override
  protected boolean isTrackingEnabled() {
    return true;
  }

  @Override
  public String toString() {
    return "IviBehavior { " +
        "contentId='" + getTitle() + "'" +
        ", trailerId=" + getSessionId() + "'" +
        ", serviceId='" + getStatus() + "'" +
        " }";
  }


  /**
   * Created lazily on first use and reused after, which requires the view's activity to exist by
   * then.
   */
  @Deprecated
  private GlidePosterLoader getImageLoader() {
    if (imageLoader == null) {
      imageLoader = new GlidePosterLoader(Glide.with(getView().getActivity()));
    }

    return imageLoader;
  }

  private Observable<VodItem> loadVodItem(long vodId) {
    return Observable.just(vodId)
        .map(repository::loadVodItemDetails);
  }

  private Observable<Long> tickObservable() {
    return Observable.interval(0L, 500L, TimeUnit.MILLISECONDS);
  }

  /**
   * Like loadMovies, the id parsing runs at call time rather than on subscription.
   */
  private Single<IviVideoInfo> loadVideoInfo() {
    final Long videoId = Long.valueOf(getTitle());
    return Single.just(videoId)
        .map(repository::loadVideoInfo);
  }
}
