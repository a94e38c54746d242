/*
 * Drives the smart-TV live channel screen. start begins playback through the "live" LiveExtension,
 * then watches the repository's channel list for the channel whose id equals getTitle(). That
 * channel is played, its neighbors are shown from a ChannelNavigator and its current EPG entry is
 * loaded. restart loads the full channel list, joined with EPG and user ratings, for the channel
 * panel. currentChannel is set when the watched channel arrives and feeds hide, toggleMute and the
 * like info.
 */
package app.live.smarttv;

import android.content.Context;
import android.text.TextUtils;

import app.di.AppContainer;
import app.presenter.like.LikeObserver;
import app.res.strings.StringIds;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.ControlsSettings;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.channelindex.ChannelNavigator;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;

import f.d.a.m.smarttv.SmartTvBehavior;
import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LiveBehavior extends SmartTvBehavior {
    private static final String TAG = BradburyLogger.makeLogTag(LiveBehavior.class);
    private final AppDataStore channelRepository;
    private final LiveExtension extension;
    /**
     * Holds the latest channel list and the selected channel, from which the previous and next
     * channels are read.
     */
    private final ChannelNavigator channelState;
    /**
     * Channels pushed here reach ChannelSelectSubscriber only after the 700 ms debounce.
     */
    private final io.reactivex.subjects.PublishSubject<ChannelItem> channelSubject;
    private ChannelItem currentChannel;
    private EpgItem currentEpg;

    public LiveBehavior(
            SmartTvPresenter view,
            ChannelListView presenter,
            SmarttvContent initialItem
    ) {
        super(view, presenter, initialItem);
        // This runs before the other fields are set and throws IllegalArgumentException if the
        // view's "live" extension is missing or is not a LiveExtension.
        this.extension = resolveExtension(view);
        this.channelState = new ChannelNavigator();
        this.channelSubject = io.reactivex.subjects.PublishSubject.create();
        this.channelRepository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    /**
     * Matches on getTitle(), which this class uses as the channel id; it returns null for a null
     * or empty list or when no id is equal.
     */
    private ChannelItem findChannelById(List<ChannelItem> channels) {
        final String channelId = getTitle();
        if (!ListUtils.isNullOrEmpty(channels)) {
            for (ChannelItem channel : channels) {
                if (channel.getId().equals(channelId)) {
                    return channel;
                }
            }
        }
        return null;
    }
    /**
     * The repository call and the current time are both taken when the Single is subscribed, not
     * when it is built.
     */
    private Single<List<EpgItem>> loadEpgs(final String channelId, final String provider) {
        return Single.just(channelRepository)
                .map(repo -> repo.getEpgItems(channelId, provider, TimeUtils.currentTimeMillis()));
    }

    private Observable<ChannelItem> channelStream() {
        // Content-and-service-only items always watch "bbl"; other items watch the provider given
        // by getChannelId().
        String defaultProvider = getSmartTvItem().isContentAndServiceOnly() ? "bbl" : getChannelId();
        // The navigator receives the whole list before the matching channel is selected. Both
        // doOnNext steps run before CurrentChannelObserver.onNext, so its previous and next
        // lookups see the new selection.
        return channelRepository.observeChannels(defaultProvider)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map(ListUtils::emptyIfNull)
                .doOnNext(channelState::setItems)
                .flatMap(channels -> {
                    ChannelItem channel = findChannelById(channels);
                    // A list without the wanted channel emits nothing, so the screen keeps the
                    // last channel shown.
                    return channel == null ? Observable.<ChannelItem>empty() : Observable.just(channel);
                })
                .doOnNext(channelState::selectChannel);
    }

    private Observable<ChannelItem> debouncedChannelStream() {
        // Every pushed channel updates the UI at once, but the subscriber gets only the last one
        // after 700 ms of quiet: pushes at 0, 200 and 400 ms give three title updates and one
        // onNext at about 1100 ms.
        return channelSubject
                .doOnNext(ch -> {
                    getView().hideHeader();
                    getView().showLoading();
                    getView().showMessage(ch.getTitle());
                    getView().showToast("");
                    getView().setControlsVisible(false, false);
                })
                .debounce(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * Clears the loading state on both success and error; on error the panel is given null instead
     * of a list.
     */
    private class ChannelListSubscriber extends LoggingObserver<List<ChannelItem>> {
        @Override
        public void onNext(List<ChannelItem> channelItems) {
            getView().setLoading(false);
            getView().showChannels(channelItems);
        }

        @Override
        public void onError(Throwable ex) {
            super.onError(ex);
            getView().setLoading(false);
            getView().showChannels(null);
        }
    }

    private class ChannelSelectSubscriber extends LoggingObserver<ChannelItem> {
        @Override
        public void onNext(ChannelItem channelItem) {
            super.onNext(channelItem);
            getView().hideLoading();
            getView().setChannel(channelItem);
        }
    }

    /**
     * Both loaders use getDefaultProvider(), which is "bbl" unless a subclass overrides it, and
     * query the repository only on subscription.
     */
    private Observable<List<ChannelItem>> loadChannels() {
        return Observable.just(getDefaultProvider())
                .map(channelRepository::getChannelsByCategory);
    }

    private Observable<List<EpgItem>> loadEpgItems() {
        return Observable.just(getDefaultProvider())
                .map(channelRepository::getEpgForChannel);
    }

    /**
     * Emits the repository's user ratings keyed by integer id; this map is what ChannelEpgMerger
     * receives.
     */
    private Observable<Map<Integer, Double>> loadPrices() {
        return Observable.just(channelRepository)
                .map(AppDataStore::getUserRatings);
    }

    /**
     * Each source emits once, so the zip yields a single channel list with EPG attached by
     * ListUtils.attachEpgsToChannels.
     */
    private Observable<List<ChannelItem>> loadChannelsWithDetails() {
        return Observable.zip(
                loadEpgsWithPrices(),
                loadChannels(),
                ListUtils::attachEpgsToChannels
        );
    }

    /**
     * EPG and ratings are merged first, and the merged list is then sorted by
     * ListUtils.sortByLiveRating.
     */
    private Observable<List<EpgItem>> loadEpgsWithPrices() {
        return Observable.zip(
                loadEpgItems(),
                loadPrices(),
                ChannelEpgMerger.INSTANCE
        ).map(ListUtils::sortByLiveRating);
    }

    /**
     * The hint is set before handing off; playContentId reaches LiveExtension with no indent or
     * services, so the service is resolved from the given number.
     */
    private void startPlayback(String channelId, int channelUri) {
        showHint();
        extension.playContentId(channelId, channelUri);
    }

    private void showHint() {
        final Context context = AppContainer.getContext();
        // The hint text joins two string resources with a single space.
        String title = context.getString(StringIds.smart_tv_player_hint) + " " + context.getString(StringIds.smart_tv_player_additional_hint);
        getView().setControlsSettings(new ControlsSettings.Builder()
                .setShowTiming(false)
                .setRecommendedType(LiveCommonHintView.RecommendedType.FILM)
                .setShowChannelSwitch(true)
                .setShowLikeButton(true)
                .setUseTapsToScroll(false)
                .setHintString(title)
                .build());
    }

    private void updateChannelPair(ChannelItem previous, ChannelItem next) {
        getView().showChannelDetails(previous);
        getView().showChannelItem(next);
    }

    private class CurrentChannelObserver extends io.reactivex.observers.DisposableObserver<ChannelItem> {
        @Override
        public void onError(Throwable e) {
            getView().hideLoading();
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(ChannelItem channel) {
            if (channel == null) {
                return;
            }
            // The channel is stored first so that hide, toggleMute and getLikeInfo see it.
            currentChannel = channel;
            getView().showMessage(channel.getTitle());
            getView().hideLoading();
            getView().playChannel(channel);

            // Neighbors come from the navigator, which channelStream already updated for this
            // emission.
            updateChannelPair(
                    channelState.getPreviousChannel(),
                    channelState.getNextChannel()
            );

            // The EPG lookup uses the channel's own id and provider rather than the tag the list
            // was watched with.
            subscribeSingle(
                    loadEpgs(channel.getId(), channel.getProvider()),
                    new EpgSubscriber()
            );
        }
    }

    private class EpgSubscriber extends LoggingMaybeObserver<List<EpgItem>> {
        @Override
        public void onSuccess(final List<EpgItem> epgItems) {
            if (!ListUtils.isNullOrEmpty(epgItems)) {
                for (final EpgItem epgItem : epgItems) {
                    // The time is read again for each item, and both bounds are inclusive. When
                    // entries overlap, the last covering one wins: at 10:45, items 10:00 to 11:00
                    // and 10:30 to 11:30 both match and the second is kept.
                    long now = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
                    if (now >= epgItem.getStartUTCMillis() && now <= epgItem.getEndUTCMillis()) {
                        currentEpg = epgItem;
                        getView().showToast(epgItem.getTitle());
                    }
                }
            }
        }
    }


    @Override
    public void hide() {
        // With a non-empty getTitle(), the live catalog is opened for it. Before any channel has
        // arrived, the provider is "bbl" and the provider list holds just that tag.
        String value = getTitle();
        if (!TextUtils.isEmpty(value)) {
            String provider = currentChannel == null ? "bbl" : currentChannel.getProvider();
            List<String> providers = currentChannel == null ? Collections.singletonList(provider) : currentChannel.getProviders();
            extension.openLiveCatalog(value, provider, providers);
        } else {
            getView().close();
        }
    }

    protected LiveExtension resolveExtension(SmartTvPresenter view) {
        // instanceof is false for null, so a missing extension also throws.
        final SmartTvExtension extension = view.getServiceLocator().getExtension("live");
        if (extension instanceof LiveExtension) {
            return (LiveExtension) extension;
        } else {
            throw new IllegalArgumentException("Invalid extension type " + extension);
        }
    }

    @Override
    public void restart() {
        getView().dismissPanel();
        getView().setLoading(true);
        // Loading stays on until ChannelListSubscriber gets the list or an error.
        subscribeTo(loadChannelsWithDetails(), new ChannelListSubscriber());
    }

    @Override
    protected void setFavorite(String contentId, String serviceId) {
        subscribeSingle(getPresenter().getDataHolder().sendLike(contentId, serviceId, null), new LikeObserver(getView()));
    }

    @Override
    public void start() {
        getView().showToast("");
        getView().updateProgress(false, 0, 0);
        getView().setControlsVisible(false, false);
        // Playback is requested before any channel list arrives. Both streams are subscribed after
        // it, and the favorite check runs only when shouldAutoStart allows it.
        startPlayback(getTitle(), getStatus());
        getView().showLoading();
        subscribeTo(channelStream(), new CurrentChannelObserver());
        subscribeTo(debouncedChannelStream(), new ChannelSelectSubscriber());
        if (shouldAutoStart()) {
            subscribeTo(checkFavorite(getTitle()), new SmartTvBehavior.FavoriteObserver());
        }
    }

    @Override
    public void stop() {
        // The base class stops first, and then the player is cleared by passing null.
        super.stop();
        getView().setControlsVisible(false, false);
        getView().playChannel(null);
    }

    @Override
    public void toggleMute() {
        getView().hideHeader();
        showHint();
        getView().updateProgress(false, 0, 0);
        // Replays currentChannel, which is null until the first channel arrives.
        getView().playChannel(currentChannel);
    }

    @Override
    protected String getFavoriteKey() {
        String providerId = getChannelId();
        // The tag is getChannelId(), which resolves for tags registered as ILiveTvProviderInfo,
        // such as "bbl" in LiveTvBindings.
        final ILiveTvProviderInfo providerInfo = AppContainer.getRegistry().getTagged(ILiveTvProviderInfo.class, providerId);
        if (providerInfo == null) {
            // A missing entry is reported as non-fatal, and the key falls back to null instead of
            // throwing.
            CrashReporter.recordNonFatal(new IllegalArgumentException("Can not find providerInfo for provider " + providerId));
            return null;
        }
        return providerInfo.getDefaultFavoriteEntityType();
    }

    @Override
    public String toString() {
        return "LiveBehaviorV2 {" +
                " contentId='" + getTitle() + '\'' +
                ", serviceId='" + getStatus() + '\'' +
                " }";
    }

    @Override
    protected LikeInfo2 getLikeInfo() {
        // There is no like info until a channel has arrived, and the favorite key inside it may
        // still be null.
        if (currentChannel == null) {
            return null;
        }
        return new LikeInfo2(getTitle(), getFavoriteKey(), currentChannel.getTitle(), true);
    }

    /**
     * Subclass hook that gates the favorite check in start.
     */
    protected boolean shouldAutoStart() {
        return true;
    }

    /**
     * Subclass hook that picks the provider for the full channel list and its EPG.
     */
    protected String getDefaultProvider() {
        return "bbl";
    }
}
