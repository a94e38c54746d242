/*
 * Drives a live TV channel screen on top of BasePlayerBehavior. It loads the current channel with
 * its neighbours in the provider's channel list, the programme on air now, the favorite state and
 * the indent/service status that decides whether the stream may play. Each load is an RxJava
 * stream run through view.executeSingleWith or view.executeObservable; the observers store the
 * result in presenter fields and push it to the LivePlayerView. Player lifecycle callbacks are
 * forwarded to two optional trackers, PlayerStatistics and VitrinaHeartbeat, which queue events
 * and send them once a playback position is reported. Subclasses must supply isTimeshiftEnabled.
 */
package com.galbero.tv.livetv.ui.activity.liveplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.di.AppContainer;
import app.presenter.like.LikeObserver;
import app.presenter.like.ToggleObserver;
import app.livetv.data.LiveTvSource;
import app.livetv.data.LiveTvSourceHolder;
import app.tv.main.R;
import f.d.a.m.player.BasePlayerBehavior;
import f.d.a.m.player.LivePlayerPresenter;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.ChannelItemInfo;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.galbero.tv.base.data.model.command.PlayerCommand;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.livetv.data.model.VitrinaConfig;
import com.galbero.tv.livetv.service.VitrinaStatisticIntentService;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.LivePlayerItemFactory;
import com.talnemex.tele2.contact.LivePlayerView;
import com.talnemex.tele2.contact.NextChannelDimens;
import com.talnemex.tele2.player.LivePlayer;
import com.talnemex.tele2.player.base.BehaviorUtils;
import com.talnemex.tele2.services.StatisticsIntentService;

import androidx.core.util.Pair;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class BaseLivePlayerPresenter extends BasePlayerBehavior {

  private static final String LOG_TAG = BradburyLogger.makeLogTag(BaseLivePlayerPresenter.class);

  protected final LivePlayerPresenter view;
  private final LivePlayerView channelView;
  private final LivePlayerContract.Item item;
  private final AppDataStore repository;
  private final IndentRepository serviceRepository;
  private final LiveTvSource vitrinaApi;

  /**
   * Dependent indents from the last indent load. isNonFreeLiveAvailable reads this list, and
   * loadIndents reuses it together with indent as a cache.
   */
  private List<Indent> indents;
  private ChannelItem currentChannel;
  private ChannelItem nextChannel;
  private ChannelItem previousChannel;
  private EpgItem currentEpg;

  private boolean isFavorite;
  /**
   * Set by setMuted so that the next resume reloads indent services once and then clears the flag.
   */
  private boolean needsRefresh = false;
  /**
   * Written by setMuted, setFullscreen and handleBack. While true, both trackers skip sending
   * position and content-end statistics.
   */
  private boolean paused;
  /**
   * Current indent. While non-null, loadIndents returns the cached pair without querying
   * serviceRepository. The indent and service observers overwrite it.
   */
  private Indent indent;
  /**
   * Created in onChannelsLoaded only when the loaded neighbours carry a VitrinaConfig. Every
   * lifecycle hook checks it for null before use.
   */
  private VitrinaHeartbeat vitrinaHeartbeat;
  /**
   * Created in onChannelsLoaded only for the channel that isBblFirstChannel accepts. It stays null
   * for every other channel.
   */
  private PlayerStatistics statistics;

  private final ChannelItemInfo channelInfo;

  /**
   * The item's info is cast to ChannelItemInfo, so an item carrying any other info type fails here
   * with a ClassCastException. The channel id, provider and providers in channelInfo are the
   * fallback whenever currentChannel is still null.
   */
  protected BaseLivePlayerPresenter(
      LivePlayerPresenter view,
      LivePlayerContract.Item channelItem) {

    super(view);
    this.view = view;
    channelView = view.getView();
    item = channelItem;
    channelInfo = (ChannelItemInfo) channelItem.getInfo();
    repository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    serviceRepository = view.getServiceRepository();

    vitrinaApi = LiveTvSourceHolder.getInstance().getSource();
  }

  /**
   * The repository query runs when the Single is subscribed, not when this method is called. It
   * always uses channelInfo.provider, whatever channel id is passed in.
   */
  private io.reactivex.Single<List<EpgItem>> loadEpgForChannel(String channelId) {
    return io.reactivex.Single.just(repository)
        .map(repository -> repository.getEpgItems(channelId, channelInfo.provider, TimeUtils.currentTimeMillis()));
  }

  /**
   * Emits the subscription check for the content. When the provider has no favorite entity type,
   * it returns an error Observable instead of querying the repository.
   */
  private Observable<Boolean> updateFavorite(String contentId, String providerId) {
    String entityType = getFavoriteEntityType(providerId);
    if (TextUtils.isEmpty(entityType)) {
      String message = "Can not find favorite entity type for provider " + providerId;
      return Observable.error(new IllegalArgumentException(message));
    }

    return repository.checkSubscription(contentId, entityType);
  }

  /**
   * Finds the current channel in the provider's list and takes its neighbours with wrap-around.
   * Example with 5 channels: index 4 gives next 0 and previous 3, and index 0 gives next 1 and
   * previous 4. A single-channel list makes the channel its own next and previous.
   */
  private io.reactivex.Single<ChannelNeighbours> loadNeighbourChannels(AppDataStore repository, String mCurrentChannelId) {
    return io.reactivex.Single.just(channelInfo.provider).map(repository::getChannelsByCategory)
        .map(channels -> {
          int currentIndex = Iterables.indexOf(channels, item -> item != null && item.getId().equals(mCurrentChannelId));

          BradburyLogger.logError(LOG_TAG, " getChannelsAsync  currentIndex: " + currentIndex + " mCurrentChannelId: " + mCurrentChannelId);

          if (currentIndex >= 0) {
            ChannelItem current = channels.get(currentIndex);

            int nextIndex = currentIndex + 1;
            if (nextIndex == channels.size()) {
              nextIndex = 0;
            }
            ChannelItem next = channels.get(nextIndex);

            int prevIndex = (currentIndex == 0 ? channels.size() : currentIndex) - 1;
            ChannelItem prev = channels.get(prevIndex);

            return new ChannelNeighbours(current, next, prev);
          }

          return null;
        })
        .flatMap(item -> {
          String url = item.current.getVitrinaConfigUrl();
          if (TextUtils.isEmpty(url)) {
            return io.reactivex.Single.just(item);
          }

          return io.reactivex.Single.just(url)
              .flatMap(vitrinaApi::getConfig)
              .map(Optional::of)
              .onErrorReturn(t -> Optional.absent())
              .doOnSuccess(hasError -> item.vitrinaConfig = hasError.orNull())
              .map(ch -> item);
        }).flatMap(item -> loadIndents(item.current).map(epgItems -> item));
  }

  /**
   * Waits until the programme's end time and then loads the EPG again. A programme that has
   * already ended gives a negative delay, which is clamped to 0 so the reload runs at once.
   */
  private io.reactivex.Single<List<EpgItem>> loadEpgAfterEnd(EpgItem item) {
    long duration = item.getEndUTCMillis() - System.currentTimeMillis();
    if (duration < 0) {
      duration = 0;
    }

    return io.reactivex.Single.timer(duration, TimeUnit.MILLISECONDS).flatMap(unused -> loadEpgForChannel(item.getChannelId()));
  }

  /**
   * Looks up the provider info registered under the provider id. When none is registered, it
   * records a non-fatal report and returns null, and callers treat that as an empty entity type.
   */
  private String getFavoriteEntityType(String providerId) {

    ILiveTvProviderInfo providerInfo =
        AppContainer.getRegistry().getNamed(ILiveTvProviderInfo.class, providerId);
    if (providerInfo == null) {
      String message = "Can not find providerInfo for provider " + providerId;
      CrashReporter.recordNonFatal(new IllegalArgumentException(message));

      return null;
    }
    return providerInfo.getDefaultFavoriteEntityType();
  }

  /**
   * Takes only the first zipped emission of the optional indent and the dependent indents. The
   * fields are written on the main thread, and the chain then continues on the io scheduler.
   */
  private io.reactivex.Single<Pair<Indent, List<Indent>>> loadIndents(ChannelItem channelItem) {
    if (indent != null) {
      return io.reactivex.Single.just(new Pair<>(indent, indents));
    }

    return io.reactivex.Single.just(channelItem)
        .map(ChannelItem::getProviders)
        .flatMapObservable(providers -> Observable.zip(
            serviceRepository.observeOptionalIndents(providers),
            serviceRepository.listIndents(providers),
            (indentOptional, dependentIndents) -> new Pair<>(indentOptional.orNull(), dependentIndents)))
        .firstOrError()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSuccess(indentServicesPair -> {
          indent = indentServicesPair.first;
          indents = indentServicesPair.second;
        })
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }

  /**
   * Checks currentChannel, so it only gives a meaningful answer after onChannelsLoaded has
   * assigned that field.
   */
  private boolean isBblFirstChannel() {
    ChannelItem entry = getChannel();

    return entry != null
        && entry.getNumber() == 1
        && entry.getProvider().equals("bbl");
  }

  /**
   * The neighbour fields must be assigned before isBblFirstChannel runs, because that check reads
   * currentChannel through getChannel.
   */
  private void onChannelsLoaded(ChannelNeighbours neighbours) {
    currentChannel = neighbours.current;
    nextChannel = neighbours.next;
    previousChannel = neighbours.previous;

    channelView.showChannel(nextChannel);
    channelView.updateChannel(previousChannel);

    ChannelItem channel = currentChannel;

    if (channel != null) {
      resetChannelView(channel);
      AnalyticsTracker.sendLivePlayerStart(view.getContext(), channel.getTitle());
      // The EPG result goes to EpgObserver. That observer keeps rescheduling itself at the end of
      // each programme.
      view.executeSingleWith(loadEpgForChannel(channel.getId()), new EpgObserver());

      loadFavoriteState(channel.getId(), channel.getProvider());
      playChannel(channel);
    }

    VitrinaConfig config = neighbours.vitrinaConfig;
    if (config != null) {
      vitrinaHeartbeat = new VitrinaHeartbeat(config);
    }

    if (isBblFirstChannel()) {
      // Use PlayerStatistics only for bbl first channel
      statistics = new PlayerStatistics();
    }
  }

  /**
   * Does not use the channel's stream itself: it only asks the view to reopen the stream, which
   * then reads getUrl. A null channel only logs.
   */
  private void playChannel(ChannelItem channelItem) {
    if (channelItem != null) {
      view.reopenStream();
    } else {
      BradburyLogger.logError(LOG_TAG, " called playChannel bu channelItem null. Missing ");
    }
  }

  /**
   * Does not play the channel here: it builds a new player item from the channel's id, provider
   * and providers and hands it to the view as the next item.
   */
  private void switchToChannel(ChannelItem channelItem) {
    LivePlayerContract.Item item = LivePlayerItemFactory.createChannelItem(channelItem.getId(),
        channelItem.getProvider(), channelItem.getProviders());
    view.setNextItem(item);
  }

  private void removeFavorite(String contentId, String entityType) {
    view.executeSingleWith(view.getRepository().changePassword(contentId, entityType),
        new ToggleObserver(channelView));
  }

  private void loadEpg(EpgItem epgItem) {
    view.executeSingleWith(loadEpgAfterEnd(epgItem), new EpgObserver());
  }

  /**
   * On success the result is stored in isFavorite, which onResume later reads to decide between
   * adding and removing the favorite.
   */
  private void loadFavoriteState(String contentId, String providerId) {
    view.executeObservable(updateFavorite(contentId, providerId), new ActionObserver<>(favorite -> {
      isFavorite = favorite;
      channelView.showFavoriteState(favorite);
    }));
  }

  private void reloadFavoriteState() {
    ChannelItem channelItem = currentChannel;
    if (channelItem != null) {
      loadFavoriteState(channelItem.getId(), channelItem.getProvider());
    }
  }

  /**
   * Clears the loading and error states and shows the title with an empty message. EpgObserver
   * later replaces the message with the programme title.
   */
  private void resetChannelView(ChannelItem entry) {
    channelView.hideLoading();
    channelView.hideError();
    channelView.showOverlay();
    channelView.showTitle(entry.getTitle());
    channelView.showMessage("");
  }

  /**
   * Services are always null here, so the observers take their indent branch or their
   * error-command branch.
   */
  private Observable<Pair<Indent, List<ServiceItem>>> loadIndentServices(int indentId) {
    return serviceRepository.observeOptionalIndentById(indentId)
        .map(indent -> new Pair<>(indent.orNull(), null));
  }

  /**
   * Returns false when no dependent indents are loaded. Otherwise it returns true only if none of
   * them lists the provider "bbl". Example: with indents whose providers are ["a"] and ["bbl"],
   * the result is false.
   */
  private boolean isNonFreeLiveAvailable() {
    if (ListUtils.isNullOrEmpty(indents)) {
      return false;
    }

    return !Iterables.any(indents, item -> {
      List<String> providers = item == null ? null : item.getProviders();
      return providers != null && providers.contains("bbl");
    });
  }

  /**
   * Handles the indent and services result for hideHint. When the indent status is on or
   * pending-off, it sets the presenter's item as the current item. Without an indent or services,
   * it stops playback and issues a network error command.
   */
  private final class IndentObserver extends LoggingObserver<Triple<Indent, List<Indent>, List<ServiceItem>>> {
    @Override
    public void onNext(Triple<Indent, List<Indent>, List<ServiceItem>> indentServicesPair) {
      Indent currentIndent;
      List<ServiceItem> services;
      channelView.hideLoading();
      indent = indentServicesPair.first;
      indents = indentServicesPair.second;
      services = indentServicesPair.third;
      currentIndent = indent;
      if (currentIndent != null) {

        BradburyLogger.logDebug(LOG_TAG, " indent: " + currentIndent);
        if (currentIndent.isStatusSuspend()) {
          channelView.showService(new ServiceItem(currentIndent));
        } else if (currentIndent.isStatusOn() || currentIndent.isStatusPendingOff()) {
          // This branch is the difference from ServiceObserver, which reopens the stream here
          // instead.
          view.setCurrentItem(item);
        } else if (currentIndent.isStatusOff()) {
          channelView.showServices(Lists.newArrayList(new ServiceItem(currentIndent)));
        } else {
          channelView.showIndent(currentIndent);
        }
      } else if (services != null) {
        channelView.showServices(services);
      } else {
        view.destroyIfPlaying();
        ChannelItem channelItem = getChannel();
        // Falls back to channelInfo when no channel has loaded yet, so the error command always
        // carries an id, a provider and a providers list.
        String contentId = channelItem == null ? channelInfo.id : channelItem.getId();
        String providerId = channelItem == null ? channelInfo.provider : channelItem.getProvider();
        List<String> providers = channelItem == null ? channelInfo.providers : channelItem.getProviders();
        channelView.executeCommand(
            new PlayerCommand("ChannelBehavior#network_error_1", contentId, providerId, providers));
        BradburyLogger.logError(LOG_TAG, "Indent and service didn't fount ");
      }
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      channelView.hideLoading();
      channelView.showError3(e);
    }
  }

  /**
   * Handles the indent and services result for release, resume and setVolumeLevel. It has the same
   * branches as IndentObserver, except that an on or pending-off status reopens the stream and the
   * error command uses a different tag.
   */
  private final class ServiceObserver extends LoggingObserver<Triple<Indent, List<Indent>, List<ServiceItem>>> {
    @Override
    public void onNext(Triple<Indent, List<Indent>, List<ServiceItem>> indentServicesPair) {
      Indent currentIndent;
      List<ServiceItem> services;
      channelView.hideLoading();
      indent = indentServicesPair.first;
      indents = indentServicesPair.second;
      services = indentServicesPair.third;
      currentIndent = indent;
      if (currentIndent != null) {

        BradburyLogger.logDebug(LOG_TAG, " indent: " + currentIndent);
        if (currentIndent.isStatusSuspend()) {
          channelView.showService(new ServiceItem(currentIndent));
        } else if (currentIndent.isStatusOn() || currentIndent.isStatusPendingOff()) {
          view.reopenStream();
        } else if (currentIndent.isStatusOff()) {
          channelView.showServices(Lists.newArrayList(new ServiceItem(currentIndent)));
        } else {
          channelView.showIndent(currentIndent);
        }
      } else if (services != null) {
        channelView.showServices(services);
      } else {
        view.destroyIfPlaying();
        ChannelItem channelItem = getChannel();
        String contentId = channelItem == null ? channelInfo.id : channelItem.getId();
        String providerId = channelItem == null ? channelInfo.provider : channelItem.getProvider();
        List<String> providers = channelItem == null ? channelInfo.providers : channelItem.getProviders();
        channelView.executeCommand(
            new PlayerCommand("ChannelBehavior#network_error_3", contentId, providerId, providers));
        BradburyLogger.logError(LOG_TAG, "Indent and service didn't fount ");
      }
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      channelView.hideLoading();
      channelView.showError3(e);
    }
  }

  /**
   * Sizes of the next-channel preview, given as dimension resource ids with zero offset.
   */
  private NextChannelDimens buildNextChannelConfig() {
    NextChannelDimens.Builder builder = new NextChannelDimens.Builder();
    builder.offset(0);
    builder.height(R.dimen.player_next_channel_height);
    builder.width(R.dimen.player_next_channel_width);
    builder.margin(R.dimen.dimen_16dp);
    return builder.build();
  }

  @Override
  public void execute(PlayerBehaviorCommand behaviorCommand) {

  }

  /**
   * Closes the channel view instead of showing any controls.
   */
  @Override
  public void showControls() {
    channelView.close();
  }

  /**
   * Queries indent services for the current channel's providers, or channelInfo's providers before
   * a channel has loaded. The dependent indents always come from channelInfo's providers.
   */
  @Override
  public void release() {
    ChannelItem channel = getChannel();
    List<String> persistentProviders;
    if (channel == null) {
      persistentProviders = channelInfo.providers;
    } else {
      persistentProviders = channel.getProviders();
    }

    Observable<Triple<Indent, List<Indent>, List<ServiceItem>>> observable = Observable.zip(
        serviceRepository.observeIndentServices(persistentProviders),
        serviceRepository.listIndents(channelInfo.providers),
        (indentOptional, dependentIndents) -> new Triple<>(indentOptional.first,
            dependentIndents, indentOptional.second));

    view.executeObservable(observable, new ServiceObserver());
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public Indent getIndent() {
    return indent;
  }

  @Override
  public boolean isMuted() {
    return true;
  }

  /**
   * Toggles playback: a playing stream sends statistics and stops, a stopped one starts at 0 and
   * sends statistics once playing. Does nothing on unsupported devices or without a player. Both
   * trackers get the state from before the toggle.
   */
  @Override
  public void resetPlayer() {
    if (!DeviceUtils.isDeviceSupported()) {
      return;
    }

    LivePlayer livePlayer = view.getLivePlayer();
    if (livePlayer != null) {
      boolean wasPlaying = livePlayer.isPlaying();
      if (wasPlaying) {
        view.sendStatistics();
        livePlayer.stop();
      } else {
        view.runWhenPlaying(view::sendStatistics, 500);
        livePlayer.start(0);
      }

      if (vitrinaHeartbeat != null) {
        vitrinaHeartbeat.onPlayingChanged(wasPlaying);
      }

      if (statistics != null) {
        statistics.onPlayingState(wasPlaying);
      }
    }
  }

  /**
   * Returns the current programme's id as text, or "-1" when no programme is known. Example:
   * programme id 512 gives "512".
   */
  @Override
  public String getTitle() {
    return String.valueOf(currentEpg == null ? -1 : currentEpg.getProgramId());
  }

  /**
   * Besides pausing, this resets the heartbeat tracker, drops current playback and sets
   * needsRefresh, so the next resume reloads indent services.
   */
  @Override
  public void setMuted(boolean muted) {
    super.pause();
    paused = muted;

    if (vitrinaHeartbeat != null) {
      vitrinaHeartbeat.onStart();
    }

    view.destroyIfPlaying();
    needsRefresh = true;
  }

  /**
   * Always uses channelInfo's providers for both queries and routes the result to IndentObserver.
   */
  @Override
  public void hideHint() {
    Observable<Triple<Indent, List<Indent>, List<ServiceItem>>> observable = Observable.zip(serviceRepository.observeIndentServices(channelInfo.providers),
        serviceRepository.listIndents(channelInfo.providers),
        (indentOptional, dependentIndents) -> new Triple<>(indentOptional.first,
            dependentIndents, indentOptional.second));

    view.executeObservable(observable, new IndentObserver());
  }

  /**
   * Moves to the previous neighbour on a playback error. Before the neighbours have loaded, it
   * only records a non-fatal report.
   */
  @Override
  public void onPlaybackError() {
    ChannelItem entry = previousChannel;
    if (entry == null) {
      CrashReporter.recordNonFatal(new IllegalStateException("Previous channel is null"));
      return;
    }

    switchToChannel(entry);
  }

  /**
   * Moves to the next neighbour when playback stops, with the same non-fatal report when no
   * neighbour has loaded yet.
   */
  @Override
  public void onStopped() {
    ChannelItem entry = nextChannel;
    if (entry == null) {
      CrashReporter.recordNonFatal(new IllegalStateException("Next channel is null"));
      return;
    }

    switchToChannel(entry);
  }

  @Override
  public String getAudioTrack() {
    EpgItem epg = currentEpg;
    return epg == null ? null : epg.getChannelId();
  }

  /**
   * Toggles the favorite state of the current channel based on the last loaded isFavorite: a
   * favorite channel is removed, any other is added. Each branch sends its analytics event first.
   * The isFavorite flag itself is only refreshed by a later favorite state load.
   */
  @Override
  public void onResume() {
    ChannelItem channel = getChannel();

    if (channel != null) {
      String contentId = channel.getId();
      String entityType = getFavoriteEntityType(channel.getProvider());
      if (TextUtils.isEmpty(entityType)) {
        String message = "Can not find favorite entity type for provider " + channel.getProvider();
        CrashReporter.recordNonFatal(new IllegalArgumentException(message));
        return;
      }

      String title = channel.getTitle();
      if (isFavorite) {
        AnalyticsTracker.sendDislikeEvent(title, false);
        removeFavorite(contentId, entityType);
      } else {
        AnalyticsTracker.sendChannelLike(title, false);
        addFavorite(contentId, entityType);
      }
    }
  }

  private void addFavorite(String contentId, String entityType) {
    view.executeSingleWith(view.getRepository().sendLike(contentId, entityType, null),
        new LikeObserver(channelView));
  }

  @Override
  public ChannelItem getChannel() {
    return currentChannel;
  }

  /**
   * Starts the main channel load. Success goes to onChannelsLoaded; any error hides loading and
   * shows the empty state.
   */
  @Override
  public void showInfo() {
    view.executeSingleWith(loadNeighbourChannels(repository, channelInfo.id), new ActionMaybeObserver<>(
        this::onChannelsLoaded, t -> {
      channelView.hideLoading();
      channelView.showEmpty();
    }));
  }

  @Override
  public void hideInfo() {
    playChannel(currentChannel);
  }

  /**
   * The parameter is used as an indent id: one indent is loaded by that id and zipped with
   * channelInfo's dependent indents, and the result goes to ServiceObserver.
   */
  @Override
  public void setVolumeLevel(int indentId) {
    channelView.hideError();
    Observable<Triple<Indent, List<Indent>, List<ServiceItem>>> observable =
        Observable.zip(loadIndentServices(indentId),
            serviceRepository.listIndents(channelInfo.providers),
            (indentListPair, dependentIndents) -> new Triple<>(indentListPair.first,
                dependentIndents, indentListPair.second));

    view.executeObservable(observable, new ServiceObserver());
  }

  @Override
  public void setFullscreen(boolean fullscreen) {
    paused = fullscreen;
  }

  @Override
  public String getServiceName() {
    return String.valueOf(currentEpg == null ? -1 : currentEpg.getId());
  }

  /**
   * True only when the item's own provider is "bbl", whichever channel is currently loaded.
   */
  @Override
  public boolean isHintFullscreen() {
    return TextUtils.equals(channelInfo.provider, "bbl");
  }

  @Override
  public LiveHintInfo getPlaybackParams() {
    LiveCommonHintView.RecommendedType recommendedType = getRecommendedType();
    LiveHintInfo.Builder builder = new LiveHintInfo.Builder();
    builder.setDismissed(false);
    builder.setRecommendedType(recommendedType);
    builder.setNextChannelSize(buildNextChannelConfig());
    builder.setHintShown(isBuffering());
    builder.setFullscreen(isHintFullscreen());
    builder.setVisible(false);
    // The hint is built not dismissed and not visible. Its flags come from isBuffering and
    // isHintFullscreen.
    return builder.build();
  }

  /**
   * Picks the non-free URL only when the channel has one and isNonFreeLiveAvailable is true, and
   * the live URL otherwise. The channel id is appended as an "id" query parameter, so channel "42"
   * adds id=42. Returns null before a channel has loaded.
   */
  @Override
  public String getUrl() {
    ChannelItem channelItem = currentChannel;
    if (channelItem != null) {
      String streamUrl = (!channelItem.hasNonFreeLiveUrl() || !isNonFreeLiveAvailable()) ?
          channelItem.getLiveUrl() : channelItem.getNonFreeLiveUrl();
      String contentId = channelItem.getId();

      Uri.Builder builder = Uri.parse(streamUrl).buildUpon();
      builder.appendQueryParameter("id", contentId);
      return builder.build().toString();
    }
    return null;
  }

  @Override
  public void bindContext(Context context) {
    AnalyticsTracker.getInstance().sendLivePlayerActiveTime(context);
  }

  @Override
  public void showLoading() {
    channelView.showHintInfo(getPlaybackParams());
    resume();
  }

  @Override
  public void onDisconnect() {
    LivePlayer livePlayer = view.getLivePlayer();
    if (livePlayer != null && livePlayer.isPlaying()) {
      livePlayer.stop();
    }
  }

  /**
   * Reports true whenever either tracker exists, which holds only after onChannelsLoaded has
   * created one.
   */
  @Override
  public boolean isSeeking() {
    return vitrinaHeartbeat != null || statistics != null;
  }

  @Override
  public void seekTo(long ms) {

  }

  /**
   * Passes the reported position to both trackers, which use it to flush statistics they have
   * queued.
   */
  @Override
  public void setStartPosition(long position) {
    if (statistics != null) {
      statistics.onSeek(position);
    }

    if (vitrinaHeartbeat != null) {
      vitrinaHeartbeat.onPosition(position);
    }
  }

  /**
   * The hint is rebuilt on playback start only when the subclass enables timeshift.
   */
  @Override
  public void onPlaybackStarted() {
    if (isTimeshiftEnabled()) {
      channelView.updateHintInfo(getPlaybackParams());
    }
  }

  @Override
  public void onPrepared() {
    view.executeObservable(BehaviorUtils.getRecommendedLiveObservable(repository, channelInfo.provider),
        BehaviorUtils.getRecommendedLiveObserver(channelView));
  }

  protected abstract boolean isTimeshiftEnabled();

  @Override
  public boolean isLive() {
    return isFavorite;
  }

  /**
   * Starting or continuing playback starts the heartbeat events and the statistics timer.
   */
  @Override
  public void refreshPosition() {
    super.refreshPosition();

    if (vitrinaHeartbeat != null) {
      vitrinaHeartbeat.onPlay();
    }

    if (statistics != null) {
      statistics.resumeTimer();
    }
  }

  /**
   * Hands the stop to both trackers, which may send end-of-content statistics before their timers
   * are disposed.
   */
  @Override
  public void prepareResume() {
    super.prepareResume();

    if (vitrinaHeartbeat != null) {
      vitrinaHeartbeat.onStop();
    }

    if (statistics != null) {
      statistics.stopStatistics();
    }
  }

  /**
   * Refreshes the favorite state on every resume. Indent services are reloaded only once after
   * setMuted, because the flag is cleared right after the request is started.
   */
  @Override
  public void resume() {
    super.resume();

    reloadFavoriteState();
    if (needsRefresh) {
      ChannelItem channel = getChannel();
      List<String> persistentProviders;
      if (channel == null) {
        persistentProviders = channelInfo.providers;
      } else {
        persistentProviders = channel.getProviders();
      }

      Observable<Triple<Indent, List<Indent>, List<ServiceItem>>> observable =
          Observable.zip(serviceRepository.observeIndentServices(persistentProviders),
          serviceRepository.listIndents(channelInfo.providers),
          (indentOptional, dependentIndents) -> new Triple<>(indentOptional.first,
              dependentIndents, indentOptional.second));

      view.executeObservable(observable, new ServiceObserver());

      needsRefresh = false;
    }
  }

  /**
   * Marks the presenter as paused and stops the heartbeat interval and the statistics timer. The
   * heartbeat's monitor interval is left running.
   */
  @Override
  public void handleBack() {
    super.handleBack();
    paused = true;
    if (vitrinaHeartbeat != null) {
      vitrinaHeartbeat.stopHeartbeat();
    }

    if (statistics != null) {
      statistics.stopTimer();
    }
  }

  @Override
  public LivePlayerContract.Item getItem() {
    return item;
  }

  /**
   * Result of the neighbour load. The config is filled in later in the same chain, and stays null
   * when the channel has no config URL or its load fails.
   */
  private static class ChannelNeighbours {
    final ChannelItem current;
    final ChannelItem next;
    final ChannelItem previous;
    VitrinaConfig vitrinaConfig;

    ChannelNeighbours(ChannelItem current, ChannelItem next, ChannelItem previous) {
      this.current = current;
      this.next = next;
      this.previous = previous;
    }
  }


  /**
   * Sends periodic position statistics. A 30-second timer (first tick after 1 s) marks a send as
   * pending while the player plays, and the next onSeek position pays it off.
   */
  private class PlayerStatistics {
    private io.reactivex.disposables.Disposable timer;
    private boolean wasPlaying;
    private boolean adStarted;
    private long lastToggleTime;
    long lastSeekTime;
    private boolean pendingSend;
    Long lastPosition;

    private boolean isTimerActive() {
      return timer != null && !timer.isDisposed();
    }

    /**
     * Synchronized with markPending so that a pending mark is never lost between the check and the
     * clear.
     */
    private synchronized void sendPendingStatistics(long position) {
      if (pendingSend) {
        sendStatistics(position);
        pendingSend = false;
      }
    }

    /**
     * Converts the millisecond position to seconds and sends it with the current time in seconds.
     * Example: 90500 ms becomes 90. Non-positive positions are dropped.
     */
    private void sendStatistics(long position) {
      if (position <= 0) {
        return;
      }

      long currentTime = System.currentTimeMillis() / 1000L;
      StatisticsIntentService.sendPosition(position / 1000L, currentTime);
    }

    /**
     * Keeps at most one timer: a call while the timer is still active only logs.
     */
    private void startStatistics() {
      if (!isTimerActive()) {
        timer = view.executeObservable(Observable.interval(1, 30, TimeUnit.SECONDS),
            new ActionObserver<>(v -> onTick()));
      } else {
        BradburyLogger.logDebug(LOG_TAG, "startSendStatistics() called alreadyStarted " + "true. Support only one timer ");
      }
    }

    /**
     * True only when the last reported state was playing and it changed less than 1.5 s ago.
     */
    private boolean isRecentlyChanged() {
      return wasPlaying && (System.currentTimeMillis() - lastToggleTime) < 1500;
    }

    void stopTimer() {
      if (timer != null && !timer.isDisposed()) {
        timer.dispose();
      }

      timer = null;
    }

    void onSeek(long position) {
      lastSeekTime = System.currentTimeMillis();
      lastPosition = position;
      sendPendingStatistics(position);
    }

    /**
     * Sets adStarted on every tick, even when not playing, which allows stopStatistics to send
     * later.
     */
    void onTick() {
      adStarted = true;

      LivePlayer livePlayer = view.getLivePlayer();
      if (livePlayer != null && livePlayer.isPlaying()) {
        markPending();
      }
    }

    void resumeTimer() {
      startStatistics();
    }

    /**
     * Sends a final position only after a tick and a recent toggle from playing. A seek within the
     * last 1.5 s is sent at once. Otherwise, while playback runs, it is sent after 500 ms, and
     * both sends are skipped when paused. The timer is disposed in every case.
     */
    void stopStatistics() {
      if (adStarted && isRecentlyChanged()) {
        boolean seeking = lastPosition != null
            && (System.currentTimeMillis() - lastSeekTime < 1500);

        if (seeking) {
          if (!paused) {
            sendStatistics(lastPosition);
          }

          adStarted = false;
        } else if (view.isPlaybackRunning()) {

          view.executeSingleWith(io.reactivex.Single.timer(500, TimeUnit.MILLISECONDS), new ActionMaybeObserver<>(ignored -> {
            if (lastPosition != null) {
              if (!paused) {
                sendStatistics(lastPosition);
              }

              adStarted = false;
            }
          }));
        }
      }

      if (timer != null && !timer.isDisposed()) {
        timer.dispose();
      }

      timer = null;
    }

    void onPlayingState(boolean isPlaying) {
      lastToggleTime = System.currentTimeMillis();
      wasPlaying = isPlaying;
    }

    /**
     * Besides setting the flag, asks the view to send statistics.
     */
    synchronized void markPending() {
      pendingSend = true;
      view.sendStatistics();
    }
  }

  /**
   * Sends event statistics to the URLs in the config. Most events are queued in pendingEvents and
   * sent with the position that arrives in onPosition, while heartbeat and monitor intervals keep
   * adding events during playback.
   */
  private class VitrinaHeartbeat {

    private static final String FIRST_PLAY_OR_AD = "FIRST_PLAY_OR_AD";
    private static final String PAUSE_END = "PAUSE_END";
    private static final String CONTENT_END = "CONTENT_END";
    private static final String HEARTBEAT = "HEARTBEAT";
    private static final String HEARTBEAT_TNS = "HEARTBEAT_TNS";

    final List<String> pendingEvents;
    final VitrinaConfig config;
    io.reactivex.disposables.Disposable heartbeatDisposable;
    io.reactivex.disposables.Disposable monitorDisposable;
    io.reactivex.disposables.Disposable pendingDisposable;
    Long seekPosition;
    long lastStatisticTime;
    long lastSeekTime;
    private boolean contentStarted;
    private boolean playing;
    private long playTimestamp;

    VitrinaHeartbeat(VitrinaConfig config) {
      pendingEvents = new ArrayList<>();
      this.config = config;
    }

    private void disposePending() {
      if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
        pendingDisposable.dispose();
      }
      pendingDisposable = null;
    }

    /**
     * True when the last reported state was not playing and a toggle time is recorded. Each call
     * clears that time, so it answers true at most once per toggle.
     */
    private boolean isResumeAfterPause() {
      boolean resume = (!playing && playTimestamp > 0);
      playTimestamp = 0;
      return resume;
    }

    /**
     * True when the last reported state was playing and the toggle was under 1.5 s ago. It clears
     * both values, so a second call returns false.
     */
    private boolean isQuickResume() {
      boolean resume = (playing && (System.currentTimeMillis() - playTimestamp) < 1500);
      playTimestamp = 0;
      playing = false;
      return resume;
    }

    /**
     * The lock guards pendingEvents against a concurrent flush. The view is then asked to send
     * statistics so the queue gets flushed.
     */
    private void sendEvents(String... events) {
      synchronized (pendingEvents) {
        Collections.addAll(pendingEvents, events);
      }

      view.sendStatistics();
    }


    private void clearEvents() {
      synchronized (pendingEvents) {
        pendingEvents.clear();
      }
    }

    /**
     * Clears all tracker state, so the next onPlay is treated as a first play again.
     */
    private void reset() {
      lastStatisticTime = 0;
      contentStarted = false;

      disposePending();
      disposeHeartbeat();
      disposeMonitor();
      clearEvents();
    }

    /**
     * Runs the action on the main thread after 250 ms. A call while a delayed action is still
     * pending is dropped, and doFinally clears the handle so the next call can schedule again.
     */
    private void runDelayed(Runnable action) {
      if (pendingDisposable == null || pendingDisposable.isDisposed()) {
        pendingDisposable = view.executeSingleWith(
            io.reactivex.Single.timer(250, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally(() -> pendingDisposable = null),
                new ActionMaybeObserver<>(ignored -> action.run()));
      }
    }

    private void disposeHeartbeat() {
      if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
        heartbeatDisposable.dispose();
      }
      heartbeatDisposable = null;
    }

    private void disposeMonitor() {
      if (monitorDisposable != null && !monitorDisposable.isDisposed()) {
        monitorDisposable.dispose();
      }
      monitorDisposable = null;
    }

    /**
     * Unlike disposeHeartbeat, the handle is nulled only when it was still active.
     */
    void stopHeartbeat() {
      if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
        heartbeatDisposable.dispose();
        heartbeatDisposable = null;
      }
    }

    void onPosition(long position) {
      lastSeekTime = System.currentTimeMillis();
      seekPosition = position;

      flushEvents(position);
    }

    /**
     * Queues the event while the player plays. Otherwise it is sent at once with position 0,
     * because no position callback would flush it.
     */
    void sendHeartbeat() {
      LivePlayer livePlayer = view.getLivePlayer();
      if (livePlayer != null && livePlayer.isPlaying()) {
        sendEvents(HEARTBEAT);
      } else {
        sendEvent(0, HEARTBEAT);
      }
    }

    void sendTnsHeartbeat() {
      LivePlayer livePlayer = view.getLivePlayer();
      if (livePlayer != null && livePlayer.isPlaying()) {
        sendEvents(HEARTBEAT_TNS);
      }
    }

    void onStart() {
      reset();
    }

    /**
     * The first play waits 250 ms, marks the content as started and queues FIRST_PLAY_OR_AD. A
     * later play after a pause queues PAUSE_END after the same delay. Any other play only restarts
     * the intervals.
     */
    void onPlay() {
      if (contentStarted) {
        if (isResumeAfterPause()) {
          runDelayed(() -> {
            sendEvents(PAUSE_END);
            startHeartbeat();
            startMonitor();
          });
        } else {
          startHeartbeat();
          startMonitor();
        }
      } else {
        runDelayed(() -> {
          contentStarted = true;
          sendEvents(FIRST_PLAY_OR_AD);
          startHeartbeat();
          startMonitor();
        });
      }
    }

    /**
     * Only a stop right after starting play, with content already started, sends CONTENT_END: at
     * the recent seek position, after 500 ms while playback runs, or at 0 otherwise. Sends are
     * skipped when paused. A slower stop resets the whole tracker. Every path then disposes all
     * three subscriptions.
     */
    void onStop() {
      if (isQuickResume()) {
        if (contentStarted) {
          boolean seeking = seekPosition != null
              && (System.currentTimeMillis() - lastSeekTime < 1500);

          if (seeking) {
            if (!paused) {
              sendEvent(seekPosition, CONTENT_END);
              sendEvent(seekPosition, HEARTBEAT_TNS);
            }
          } else if (view.isPlaybackRunning()) {
            view.executeSingleWith(
                io.reactivex.Single.timer(500, TimeUnit.MILLISECONDS),
                new ActionMaybeObserver<>(ignored -> {
                  if (seekPosition != null) {
                    if (!paused) {
                      sendEvent(seekPosition, CONTENT_END);
                      sendEvent(seekPosition, HEARTBEAT_TNS);
                    }
                  }
                }));
          } else {
            if (!paused) {
              sendEvent(0, CONTENT_END);
            }
          }
        }
      } else {
        reset();
      }


      disposePending();
      disposeHeartbeat();
      disposeMonitor();
    }

    void onPlayingChanged(boolean isPlaying) {
      playTimestamp = System.currentTimeMillis();
      playing = isPlaying;
    }

    /**
     * Sends every queued event with the given position and empties the queue under the same lock
     * used by sendEvents and clearEvents.
     */
    void flushEvents(long position) {
      synchronized (pendingEvents) {
        for (String event : pendingEvents) {
          sendEvent(position, event);
        }
        pendingEvents.clear();
      }
    }

    /**
     * Maps each event name to its config URL. Only CONTENT_END and HEARTBEAT include a duration.
     * HEARTBEAT_TNS goes to the separate heartbeat call and is skipped when its URL is empty.
     */
    void sendEvent(long position, String event) {
      switch (event) {
        case FIRST_PLAY_OR_AD: {
          sendStatistic(config.getFirstPlayOrAdUrl(), position, false);
          break;
        }

        case PAUSE_END: {
          sendStatistic(config.getPauseEnd(), position, false);
          break;
        }

        case CONTENT_END: {
          sendStatistic(config.getContentEnd(), position, true);
          break;
        }

        case HEARTBEAT: {
          sendStatistic(config.getHeartbeat(), position, true);
          break;
        }

        case HEARTBEAT_TNS: {
          String url = config.getHeartbeatTns();
          if (!TextUtils.isEmpty(url)) {
            VitrinaStatisticIntentService.startHeartbeat(url, position / 1000L,
                System.currentTimeMillis() / 1000L);
          }
        }
      }
    }

    /**
     * Duration is the whole number of seconds since the previous statistic, rounded, and 0 for the
     * first statistic after a reset. Example: a previous statistic at 10000 ms and now 41600 ms
     * gives 31.6, which rounds to 32. Each call made with a non-empty URL moves the reference
     * time.
     */
    void sendStatistic(String url, long position, boolean sendDuration) {
      if (TextUtils.isEmpty(url)) {
        return;
      }

      Integer duration = null;
      long startTime = System.currentTimeMillis();
      if (sendDuration) {
        duration = lastStatisticTime == 0 ? 0 : (int) Math.round((startTime - lastStatisticTime) / 1000d);
      }

      lastStatisticTime = startTime;
      VitrinaStatisticIntentService.startSendToUrl(url, position / 1000L, startTime / 1000L,
          duration);
    }

    /**
     * Observable.interval waits one full configured period before the first heartbeat. The
     * null-or-disposed check keeps a single heartbeat subscription.
     */
    void startHeartbeat() {
      if (heartbeatDisposable == null || heartbeatDisposable.isDisposed()) {
        heartbeatDisposable = view.executeObservable(Observable.interval(config.getHeartbeatIntervalInSeconds()
            , TimeUnit.SECONDS), new ActionObserver<>(ignored -> sendHeartbeat()));
      }
    }

    /**
     * Adds HEARTBEAT_TNS 1 s after start and then every 30 s, but only while the player plays.
     */
    void startMonitor() {
      if (monitorDisposable == null || monitorDisposable.isDisposed()) {
        monitorDisposable = view.executeObservable(
            Observable.interval(1, 30, TimeUnit.SECONDS),
            new ActionObserver<>(ignored -> sendTnsHeartbeat()));
      }
    }
  }

  /**
   * Picks each programme whose start and end bracket the current time, stores it as currentEpg,
   * schedules the next EPG load at its end and shows its title. An empty or null list changes
   * nothing.
   */
  private class EpgObserver extends LoggingMaybeObserver<List<EpgItem>> {
    @Override
    public void onSuccess(List<EpgItem> epgList) {
      if (!ListUtils.isNullOrEmpty(epgList)) {
        for (EpgItem epg : epgList) {
          long now = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
          if (now >= epg.getStartUTCMillis() && now <= epg.getEndUTCMillis()) {
            currentEpg = epg;
            loadEpg(epg);
            channelView.showMessage(currentEpg.getTitle());
          }
        }
      }
    }
  }
}
