/*
 * Drives playback on a connected smart TV from the player screen and keeps the on-screen
 * PlaybackView in step with what the TV reports. start attaches a connection observer; on connect
 * a SmartTvPlayer is created and published through a BehaviorSubject, which the service lookup
 * started by showSmartTvItem waits on. The lookup result decides whether the active behavior only
 * seeks, the item is handed to its extension, or an indent is resolved whose status
 * (handleIndentResult) leads to playItem, a service command or a list. When the TV reports new
 * content, presentContent loads its service content and switchBehavior installs a matching
 * PlaybackView, which then receives pause, seek and state callbacks. pendingItemInfo and
 * pendingContent make callbacks wait while a request is in flight, and close picks what to dismiss
 * from the current and previous behaviors.
 */
package f.d.a.m.smarttv;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.data.model.command.ChangeSmarttvContentCommand;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.EmptyCommand;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.smarttv.connection.ConnectionObserver;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.PlayerView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.DisposableUtil;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.talnemex.tele2.player.SmartTvPlayer;
import com.talnemex.tele2.player.SmartTvPlayerObserver;

import app.di.AppContainer;
import app.di.feature.SmartTvPresenterFactory;
import app.player.seek.AbstractSeekController;
import app.playback.view.PlaybackView;
import app.smarttv.connection.SmartTvManager;
import app.vod.control.SeekListener;
import app.vod.control.VodControls;

import androidx.core.util.Pair;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SmartTvPresenter extends AbstractSeekController implements PlayerView {
    private static final String TAG = BradburyLogger.makeLogTag(SmartTvPresenter.class);

    private final ChannelListView view;
    private final IndentRepository serviceRepository;
    /**
     * Extensions keyed by content type; a lookup by item.getType() returns null for a type with no
     * extension, and each caller here logs or reports that case instead of playing.
     */
    private final SmartTvExtensionsController serviceLocator;
    private final SmartTvManager smartTvManager;
    /**
     * Latest player state: present after onConnected, absent after releasePlayer. As a
     * BehaviorSubject it replays the last value, so a lookup started after connecting gets the
     * player at once and one started earlier waits for the first value.
     */
    private final io.reactivex.subjects.BehaviorSubject<Optional<SmartTvPlayer>> stateSubject;
    /**
     * Fallback returned by getCurrentPositionOrSaved when there is no player or it reports zero or
     * less; set only through setSavedPosition.
     */
    private int savedPosition;

    /**
     * Active PlaybackView; it is assigned only in switchBehavior, and most public controls forward
     * to it and do nothing while it is null.
     */
    private PlaybackView currentBehavior;
    private SmartTvPlayer player2;

    private final UserRepository dataHolder;
    /**
     * Last behavior that was not an EmptySmartTvBehavior when it was replaced; close hides it
     * while the empty placeholder is current.
     */
    private PlaybackView previousBehavior;
    /**
     * Indent last resolved or shown; getVodPositionHolder reads its id and service id, or reports
     * -1 for both while it is null.
     */
    private Indent lastIndent;

    /**
     * Content the TV is expected to switch to. While set, onContentChanged drops other content and
     * videoListener drops every state step; it is cleared once matching content arrives.
     */
    private SmarttvContent pendingContent;
    /**
     * The item whose service lookup is still in progress. It is non-null from showSmartTvItem
     * until the item is played, and togglePause does nothing during that time.
     */
    private SmartTvItemInfo pendingItemInfo;
    /**
     * Item whose request last completed; close passes it to its extension's onNotFound when only
     * the empty placeholder is showing and no previous behavior exists.
     */
    private SmartTvItemInfo previousItemInfo;

    /**
     * Set by onContentChanged when the TV already reports the pending item's content and trailer
     * ids, and reset by showSmartTvItem. When true, the item is shown through presentContent
     * directly instead of through its extension.
     */
    private boolean contentIsTrailer;
    /**
     * Subscription of the running service lookup; disposed before a new lookup, when a lookup ends
     * and in showLoading, so at most one lookup is live.
     */
    private Disposable findDisposable;


    /**
     * Manager, view and repository must be non-null; extensions are loaded with this presenter
     * right away, so showSmartTvItem can find them on its first call.
     */
    public SmartTvPresenter(SmartTvManager smartTvManager, ChannelListView view, IndentRepository serviceRepository) {
        super(view);
        this.smartTvManager = Preconditions.checkNotNull(smartTvManager, "smart tv manager");
        this.view = Preconditions.checkNotNull(view, "view");
        AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();

        this.serviceRepository = Preconditions.checkNotNull(serviceRepository, "serviceRepository");
        this.stateSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.serviceLocator = new SmartTvExtensionsController();
        this.serviceLocator.loadExtensions(this, serviceRepository);

        dataHolder = com.galbero.tv.base.util.repository.RepositoryProvider.getBaseRepository(AppContainer.getContext());
    }

    /**
     * Both listeners are attached before the player is returned, so state steps and content
     * changes are received from the start; releasePlayer removes the same two.
     */
    private SmartTvPlayer createPlayer(Connection connection) {
        SmartTvPlayer player = new SmartTvPlayer(connection);
        player.addVideoListener(videoListener);
        player.registerSmartTvPlayerObserver(playerObserver);
        return player;
    }

    /**
     * With no player this only publishes absent. Publishing absent on every call lets a lookup
     * waiting on stateSubject finish with a null player instead of waiting for a connection.
     */
    private void releasePlayer() {
        if (player2 != null) {
            player2.removeVideoListener(videoListener);
            player2.unregisterSmartTvPlayerObserver(playerObserver);
            player2.destroy();
            player2 = null;
        }
        stateSubject.onNext(Optional.<SmartTvPlayer>absent());
    }

    /**
     * Added to the connection by start and removed by stop or by its own disconnect and error
     * handlers.
     */
    private final ConnectionObserver connectionListener = new ConnectionObserver() {
        @Override
        public void onConnected(Connection connection, ConnectEvent connectedEvent, PlayEvent playEvent) {
            // Each connect creates a new player and publishes it for waiting and later service
            // lookups.
            player2 = createPlayer(connection);
            stateSubject.onNext(Optional.of(player2));
        }

        @Override
        public void onDisconnected(Connection connection, boolean fromClient) {
            connection.removeObserver(this);
            releasePlayer();
            // A disconnect started by the client leaves the screen open; any other disconnect
            // closes it.
            if (!fromClient) {
                close();
            }
        }

        @Override
        public void onError(Connection connection, Throwable error) {
            // An error detaches, releases the player and closes regardless of which side caused
            // it.
            connection.removeObserver(this);
            releasePlayer();
            close();
        }
    };

    /**
     * Starts the service lookup for an item, cancelling any earlier one. Single.zip waits for both
     * the extension's findServices result and the first player state from stateSubject; the pair
     * reaches ServiceLookupSubscriber with the player or null. The absent default is used only if
     * the subject completes without a value.
     */
    private void loadItemInfo(final SmartTvExtension extension, final SmartTvItemInfo itemInfo) {
        view.showSpinner();
        DisposableUtil.dispose(findDisposable);
        findDisposable = executeSingleWith(Single.zip(extension.findServices(itemInfo), stateSubject.first(Optional.<SmartTvPlayer>absent()),
                (result, newPlayer) -> new Pair<>(result, newPlayer.orNull())
        ), new ServiceLookupSubscriber(itemInfo));
    }

    /**
     * The repository is queried inside map, so only on subscription; a missing indent becomes
     * absent rather than a null item.
     */
    private Observable<Optional<Indent>> fetchIndent(final int indentId) {
        return Observable.just(indentId)
                .map(integer -> Optional.fromNullable(serviceRepository.getIndentById(integer)));
    }

    private Observable<Optional<ServiceItem>> fetchServiceItem(final int serviceId) {
        return Observable.just(serviceRepository)
                .map(serviceRepository -> Optional.fromNullable(serviceRepository.getServiceById(serviceId)));
    }

    /**
     * Unlike the two lookups above, the result is not wrapped in Optional, so a null from
     * getServiceContent ends the stream with an error, as RxJava 2 map does not accept null.
     */
    private Observable<ServiceContent> fetchServiceContent(Integer serviceId) {
        return Observable.just(serviceId)
                .map(serviceRepository::getServiceContent);
    }

    /**
     * Hands content to the extension for its type. If the current behavior already handles the
     * content, it is also moved to the position converted from milliseconds to whole seconds, e.g.
     * 90500 ms seeks to 90 s. An unknown type is logged, reported as non-fatal and nothing is
     * played.
     */
    private void dispatchContentByType(String contentType, SmarttvContent content, int positionInMillis) {
        SmartTvExtension extension = serviceLocator.getExtension(contentType);
        if (extension != null) {
            extension.onSelect(content, positionInMillis);
            PlaybackView behavior = currentBehavior;
            if (behavior != null && behavior.canHandle(content)) {
                currentBehavior.seekToPosition(positionInMillis / 1000);
            }
        }
        else {
            String message = "Incorrect type: " + contentType;
            BradburyLogger.logWarning(TAG, message);
            CrashReporter.recordNonFatal(new IllegalArgumentException(message));
        }
    }

    /**
     * Decides what to do with the finished service lookup for one item.
     */
    private class ServiceLookupSubscriber extends LoggingMaybeObserver<Pair<SmartTvExtension.ServiceFindResult, SmartTvPlayer>> {
        private final SmartTvItemInfo item;

        ServiceLookupSubscriber(SmartTvItemInfo item) {
            this.item = item;
        }

        @Override
        public void onSuccess(Pair<SmartTvExtension.ServiceFindResult, SmartTvPlayer> pair) {
            super.onSuccess(pair);
            // The lookup is over, so its subscription is released before any branch runs.
            DisposableUtil.dispose(findDisposable);
            SmartTvExtension.ServiceFindResult serviceFindResult = pair.first;
            // A null result throws here rather than continuing without service data.
            if (serviceFindResult == null) {
                throw new IllegalArgumentException("serviceFindResult can not be null");
            }

            int serviceId = serviceFindResult.getDefaultServiceId();
            Indent indent = serviceFindResult.getIndent();
            List<ServiceItem> services = serviceFindResult.getServices();
            SmartTvPlayer liaveContent = pair.second;


            BradburyLogger.logDebug(TAG, "serviceFindResult = " + serviceFindResult);
            // Content is built from the item with the lookup's default service id; the play
            // position still comes from the item, in milliseconds.
            final SmarttvContent.SmarttvContentBuilder builder = SmarttvContent.SmarttvContentBuilder.fromItemInfo(item);
            builder.setServiceId(serviceId);
            final SmarttvContent smarttvContent = builder.build();
            int playPositionInMillis = item.getPlayPosition();

            // Three cases: the running behavior can show this content, so only a seek is needed; a
            // trailer with a connected player is played at once; otherwise the extension decides
            // from the indent and services.
            if (currentBehavior != null && currentBehavior.canHandle(smarttvContent)) {
                // Moving the item to previousItemInfo marks the request as done. After this,
                // togglePause and onContentChanged stop treating it as pending, and close can report
                // it.
                previousItemInfo = pendingItemInfo;
                pendingItemInfo = null;
                view.hideLoading();
                // Seeking needs a connected, seekable player; beginSeek gets the same position in
                // whole seconds, e.g. 125000 ms becomes 125.
                if (liaveContent != null && liaveContent.isSeekable()) {
                    liaveContent.seekTo(playPositionInMillis);
                    if (currentBehavior != null) {
                        currentBehavior.beginSeek((int) TimeUnit.MILLISECONDS.toSeconds(playPositionInMillis));
                    }
                }
            }
            else if (liaveContent != null && item.isTrailer()) {
                if (contentIsTrailer) {
                    presentContent(smarttvContent);
                }
                else {
                    dispatchContentByType(item.getType(), smarttvContent, item.getPlayPosition());
                }
                previousItemInfo = pendingItemInfo;
                pendingItemInfo = null;
            }
            else {
                // The extension needs at least an indent or a non-empty service list; having
                // neither throws.
                if (indent == null && ListUtils.isNullOrEmpty(services)) {
                    throw new IllegalArgumentException("indent and services can not be null");
                }

                SmartTvExtension extension = serviceLocator.getExtension(item.getType());
                if (extension != null) {
                    // pendingItemInfo stays set here, so the item remains pending until playItem
                    // runs, which handleIndentResult and showIndent can reach.
                    extension.onFound(item, serviceId, indent, services);
                } else {
                    BradburyLogger.logWarning(TAG, "Invalid item info = " + item);
                    CrashReporter.recordNonFatal(new IllegalArgumentException("Invalid item info = " + item));
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DisposableUtil.dispose(findDisposable);
            view.hideLoading();
            view.showEmpty();
        }
    }

    /**
     * Returns an observer that feeds a zipServiceAndIndent result for this item into
     * handleIndentResult.
     */
    public IndentLookupSubscriber createItemSubscriber(SmartTvItemInfo item) {
        return new IndentLookupSubscriber(item);
    }

    public class IndentLookupSubscriber extends LoggingObserver<Pair<ServiceItem,Indent>> {
        final private SmartTvItemInfo item;

        IndentLookupSubscriber(SmartTvItemInfo item) {
            this.item = item;
        }

        @Override
        public void onNext(Pair<ServiceItem,Indent> holder) {
            Indent indent = holder.second;
            ServiceItem service = holder.first;
            // A missing service becomes an empty list, so handleIndentResult reaches its not-found
            // branch when the indent is missing too.
            handleIndentResult(item, indent, service == null ? Lists.<ServiceItem>newArrayList() : Lists.newArrayList(service));
        }

        @Override
        public void onError(final Throwable error) {
            super.onError(error);
            view.showLoading();
            BradburyLogger.logError(TAG, "Holder about indent and service null ");
        }
    }

    /**
     * A non-null indent always takes priority over the service list. Suspended: a service command
     * runs, carrying a change-content command for the item, or EmptyCommand when there is no item.
     * On or pending-off: playback starts with the indent's service id. Off: the indent is offered
     * as a single service. Any other status shows the indent.
     */
    public void handleIndentResult(final SmartTvItemInfo itemInfoHolder, Indent indent, List<ServiceItem> services) {
        if (indent != null) {
            lastIndent = indent;
            if (indent.isStatusSuspend()) {
                Command command = null;
                if (itemInfoHolder == null) {
                    command = EmptyCommand.INSTANCE;
                } else {
                    command = new ChangeSmarttvContentCommand(itemInfoHolder, "SmartTV player");
                }
                view.hideLoading();
                view.executeServiceCommand(new ServiceItem(indent), command);
            } else if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                playItem(indent.getServiceId());
            } else if (indent.isStatusOff()) {
                view.hideLoading();
                view.showServices(Lists.newArrayList(new ServiceItem(indent)));
            } else {
                view.hideLoading();
                view.showIndent(indent);
            }
        } else if (!ListUtils.isNullOrEmpty(services)) {
            view.hideLoading();
            view.showServices(services);
        } else {
            view.hideLoading();
            view.showLoading();
            BradburyLogger.logError(TAG, "Indent and service didn't fount ");
        }
    }

    /**
     * Receives the service content loaded by presentContent and installs a behavior for the
     * requested content.
     */
    private class ContentLoadSubscriber extends LoggingObserver<ServiceContent> {
        private final SmarttvContent requested;

        ContentLoadSubscriber(SmarttvContent requested) {
            this.requested = requested;
        }

        @Override
        public void onNext(final ServiceContent serviceContent) {
            super.onNext(serviceContent);
            view.hideLoading();
            final PlaybackView behavior = createBehavior(view, requested, serviceContent);
            switchBehavior(behavior);

            // Only when the player reports state 2 is the new behavior synced to the player's
            // current position right away.
            if (player2 != null && player2.getState() == 2) {
                behavior.seekToPosition(getCurrentPositionSeconds());
                behavior.refreshPosition();
            }
        }
    }


    /**
     * Factories are asked in registry order and the first whose isAvailable accepts the pair
     * creates the behavior. If none does, or it returns null, an EmptySmartTvBehavior is used, so
     * the result is never null.
     */
    private PlaybackView createBehavior(ChannelListView view, SmarttvContent requestedContent, ServiceContent serviceContent) {
        PlaybackView behavior = null;
        List<SmartTvPresenterFactory> factories = AppContainer.getRegistry().getAll(SmartTvPresenterFactory.class);
        for (SmartTvPresenterFactory factory : factories) {
            if (factory.isAvailable(serviceContent, requestedContent)) {
                behavior = factory.createPresenter(this, view, serviceContent, requestedContent);
                break;
            }
        }
        if (behavior == null) {
            behavior = new EmptySmartTvBehavior(this, view);
        }
        return behavior;
    }

    /**
     * The earlier disposables are reset before the load starts; ContentLoadSubscriber switches the
     * behavior once the service content for the content's service id arrives.
     */
    private void presentContent(SmarttvContent newContent) {
        BradburyLogger.logDebug(TAG, "Presenter content changed: content=" + newContent);
        view.clearRecommendations();
        view.showSpinner();
        Integer serviceId = newContent.getServiceId();
        resetDisposables();
        executeObservable(fetchServiceContent(serviceId), new ContentLoadSubscriber(newContent));
    }

    /**
     * Listens to the player built in createPlayer for position, content and disconnect events.
     */
    private final SmartTvPlayerObserver playerObserver = new SmartTvPlayerObserver() {
        @Override
        public void onPendingPosition(boolean isPending) {
            if (isPending) {
                view.showSpinner();
            } else {
                view.hideLoading();
            }
            view.onPendingPosition(isPending);
        }

        @Override
        public void onContentChanged(SmarttvContent newContent) {
            final String contentId = newContent.getContentId();
            String trailerId = newContent.getTrailerId();

            BradburyLogger.logDebug(TAG, "TV content changed: content=" + newContent);

            // While an item request is pending, a content change only records whether the TV
            // already shows that item and never presents content. Example: pending content id X
            // with no trailer matches TV content X with a null trailer id, as both trailer ids
            // compare as empty.
            if (pendingItemInfo != null) {
                contentIsTrailer = matchesContent(pendingItemInfo.getContentId(), pendingItemInfo.getTrailerId(),
                        contentId, trailerId);
                if (contentIsTrailer) {
                    pendingContent = null;
                }
                return;
            }

            boolean waitForContent = pendingContent != null;
            boolean contentIsEmpty = TextUtils.isEmpty(contentId);
            boolean isSameContent = pendingContent != null && pendingContent.isSameContent(newContent);

            // && binds tighter than ||: the change is dropped when its content id is empty, or
            // when different pendingContent is awaited. Example: with pendingContent A, a change
            // to B is dropped, while a change to A clears the wait and is presented.
            if (waitForContent && !isSameContent || contentIsEmpty) {
                return;
            }

            pendingContent = null;
            presentContent(newContent);
        }

        // Content ids must be equal, and trailer ids must be equal with null counted as empty.
        private boolean matchesContent(String currentId, String currentTrailerId, String newId, String newTrailerId) {
            boolean contentMatches = TextUtils.equals(currentId, newId);
            boolean trailerMatches = TextUtils.equals(
                    Strings.nullToEmpty(currentTrailerId),
                    Strings.nullToEmpty(newTrailerId)
            );
            return contentMatches && trailerMatches;
        }

        @Override
        public void onDisconnected(boolean fromClient) {
            // Unlike connectionListener, this observer closes only when the disconnect came from
            // the client.
            if (!fromClient) {
                return;
            }

            close();
        }
    };

    /**
     * Returns null, not false, while no behavior is active, so a caller must handle null.
     */
    @Override
    public Boolean isPlaying() {
        if (currentBehavior == null) return null;
        else return currentBehavior.isPlaying();
    }

    @Override
    public void reset() {
        if (currentBehavior != null) {
            currentBehavior.reset();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (currentBehavior != null) {
            currentBehavior.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (currentBehavior != null) {
            currentBehavior.resume();
        }
    }

    /**
     * Needs an existing connection: the empty behavior is installed first so later controls have a
     * target, then the observer is added and a spinner shown. Without a connection the screen
     * closes at once.
     */
    @Override
    public void start() {
        Connection connection = smartTvManager.getConnection();
        if (connection != null) {
            switchBehavior(new EmptySmartTvBehavior(this, view));
            connection.addObserver(connectionListener);
            view.showSpinner();
        } else {
            close();
        }
    }

    /**
     * Reverses start; the player is released even without a connection, which also publishes
     * absent to stateSubject.
     */
    @Override
    public void stop() {
        Connection connection = smartTvManager.getConnection();
        if (connection != null) {
            connection.removeObserver(connectionListener);
            view.hideLoading();
        }
        releasePlayer();
    }

    /**
     * The old behavior is stopped before the new one starts. previousBehavior is not overwritten
     * when the outgoing behavior is the empty placeholder, so close can still hide the last real
     * one; with no outgoing behavior at all, previousBehavior becomes null.
     */
    private void switchBehavior(PlaybackView behavior) {
        view.hideLoading();
        if (currentBehavior != null) {
            BradburyLogger.logDebug(TAG, currentBehavior.toString() + " has stopped");
            currentBehavior.stop();
        }
        if (!(currentBehavior instanceof EmptySmartTvBehavior)) {
            previousBehavior = currentBehavior;
        }
        currentBehavior = behavior;
        currentBehavior.start();
        BradburyLogger.logDebug(TAG, currentBehavior.toString() + " has started");
    }

    public void setIndent(Indent indent) {
        this.lastIndent = indent;
    }

    /**
     * The seek bar stays disabled for the whole seek and is enabled again in endSeek.
     */
    @Override
    protected void beginSeek() {
        super.beginSeek();
        view.setSeekBarEnabled(false);
    }

    @Override
    protected void endSeek() {
        super.endSeek();
        view.setSeekBarEnabled(true);
    }

    @Override
    public void showInfo() {
        if (currentBehavior == null) return;
        currentBehavior.restart();
    }

    /**
     * Receives seek positions and state steps from the player; position updates are ignored.
     */
    private final SeekListener videoListener = new SeekListener() {
        @Override
        public void onSeekPosition(long msec) {
        }

        @Override
        public void onSeekStep(int extra) {
            // player states are ignored while the requested content is not shown yet
            if (pendingContent != null) return;

            BradburyLogger.logDebug(TAG, "onStateChanged  state: " + extra);
            // Steps 0, 1, 3 and 500 refresh the view, while 2 clears it and refreshes the
            // behavior's position; 0, 3 and 500 also call prepareResume, and 500 is the only one
            // without showContent. Other values are only logged.
            switch (extra) {
                case 0:
                    view.showContent();
                    view.refresh();
                    if (currentBehavior != null) {
                        currentBehavior.prepareResume();
                    }
                    break;
                case 1:
                    view.showContent();
                    view.refresh();
                    break;
                case 2:
                    view.showContent();
                    view.clear();
                    if (currentBehavior != null) {
                        currentBehavior.refreshPosition();
                    }
                    break;
                case 3:
                    view.showContent();
                    view.refresh();
                    if (currentBehavior != null) {
                        currentBehavior.prepareResume();
                    }
                    break;
                case 500:
                    view.refresh();
                    if (currentBehavior != null) {
                        currentBehavior.prepareResume();
                    }
                    break;
            }
        }
    };

    /**
     * Only content-change commands are acted on, by restarting the item flow through
     * showSmartTvItem; any other command is ignored.
     */
    @Override
    public void executeCommand(PlayerBehaviorCommand command) {
        if (command instanceof ChangeSmarttvContentCommand) {
            final ChangeSmarttvContentCommand cmd = (ChangeSmarttvContentCommand) command;
            showSmartTvItem(cmd.getInfo());
        }
    }

    /**
     * Position is a percentage of duration. Example: a duration of 250050 ms gives 2500 per
     * percent after truncation, so position 40 seeks to 100000 ms. Nothing happens without a
     * player.
     */
    @Override
    public void setPosition(final int position) {
        if (player2 != null) {
            int duration = (int) (player2.getDuration() / 100f);
            seekPlayerTo(duration * position);
        }
    }

    /**
     * Sends the seek to the player and passes the same target, in whole seconds, to the behavior's
     * beginSeek.
     */
    private void seekPlayerTo(int positionInMillis) {
        if (player2 != null) {
            LogUtil.logDebug(TAG, "seek player to " + positionInMillis);
            player2.seekTo(positionInMillis);
            if (currentBehavior != null) {
                currentBehavior.beginSeek((int) TimeUnit.MILLISECONDS.toSeconds(positionInMillis));
            }
        }
    }

    /**
     * With no behavior the header is hidden, otherwise the behavior's mute is toggled; the view is
     * then cleared while playing and refreshed otherwise.
     */
    @Override
    public void reload() {
        if (currentBehavior == null) {
            view.hideHeader();
        }
        else {
            currentBehavior.toggleMute();
        }

        if (player2 != null && player2.isPlaying()) {
            view.clear();
        } else {
            view.refresh();
        }
    }

    /**
     * The offset is in seconds and the position in milliseconds. Example: at 5000 ms an offset of
     * -10 gives -5000, clamped to 0. When isSeeking is false, a paused player is resumed after the
     * seek.
     */
    @Override
    protected void applySeekOffset(int offset, boolean isSeeking) {
        int position = getPlayerPosition();
        position += offset * 1000;
        if (position < 0) {
            position = 0;
        }
        seekPlayerTo(position);
        if (!isSeeking) {
            resumeIfPaused();
        }
    }

    public void setPendingContent(SmarttvContent pendingContent) {
        this.pendingContent = pendingContent;
    }

    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    /**
     * No player or a position of zero or less falls back to savedPosition, e.g. 0 with
     * savedPosition 42000 returns 42000.
     */
    public int getCurrentPositionOrSaved() {
        int position = player2 == null ? 0 : player2.getCurrentPosition();
        return position <= 0 ? savedPosition : position;
    }

    /**
     * Only a paused player is toggled, so this call never pauses a playing one.
     */
    protected void resumeIfPaused() {
        if (player2 != null && player2.isPause()) {
            togglePause();
        }
    }

    /**
     * Each source emits exactly one Optional, so zip emits one pair; absent values become null
     * inside the pair, which IndentLookupSubscriber handles. The same id is passed to both
     * lookups.
     */
    public io.reactivex.Observable<Pair<ServiceItem, Indent>> zipServiceAndIndent(int serviceId) {
        return Observable.zip(fetchServiceItem(serviceId), fetchIndent(serviceId),
                (optionalService, indentOptional) ->
                        new Pair<>(optionalService.orNull(), indentOptional.orNull()));
    }

    public ChannelListView getView() {
        return view;
    }

    /**
     * Returns null without a behavior, a player or a holder from the behavior. Otherwise fills the
     * holder's ids from lastIndent (-1 when none), current time and duration in seconds, and the
     * current wall-clock time in milliseconds as last watch.
     */
    @Override
    public SavedVodPositionHolder getVodPositionHolder() {
        if (currentBehavior == null || player2 == null) return null;

        SavedVodPositionHolder holder = currentBehavior.getSavedPosition();
        if (holder == null) return null;

        int serviceId = -1;
        int indentId = -1;

        if (lastIndent != null) {
            indentId = lastIndent.getId();
        }

        if (lastIndent != null) {
            serviceId = lastIndent.getServiceId();
        }

        holder.setIndentId(indentId);
        holder.setServiceId(serviceId);
        holder.setCurrentTimeInSeconds(getCurrentPositionSeconds());
        holder.setDurationInSeconds((int) TimeUnit.MILLISECONDS.toSeconds(player2.getDuration()));
        holder.setDateLastWatch(System.currentTimeMillis());
        return holder;
    }

    public SmartTvExtensionsController getServiceLocator() {
        return serviceLocator;
    }

    public UserRepository getDataHolder() {
        return dataHolder;
    }

    /**
     * Gives -1 with no player, unlike getCurrentPositionOrSaved, which falls back to
     * savedPosition.
     */
    public int getPlayerPosition() {
        return player2 == null ? -1 : player2.getCurrentPosition();
    }

    /**
     * The item becomes pendingItemInfo and contentIsTrailer is reset so an earlier match does not
     * carry over. An unknown type is reported and the empty behavior installed, and
     * pendingItemInfo then stays set.
     */
    @Override
    public void showSmartTvItem(SmartTvItemInfo item) {
        BradburyLogger.logDebug(TAG, "initialize(SmartTvItemInfo)");

        pendingItemInfo = item;
        contentIsTrailer = false;

        SmartTvExtension extension = serviceLocator.getExtension(item.getType());
        if (extension != null) {
            loadItemInfo(extension, item);
        }
        else {
            String message = "Unknown video content type = " + item.getType();
            BradburyLogger.logWarning(TAG, message);
            CrashReporter.recordNonFatal(new IllegalArgumentException(message));
            switchBehavior(new EmptySmartTvBehavior(this, view));
        }
    }

    @Override
    public void showChannel(ChannelItem item) {
        view.onChannelSelected(item);
    }

    /**
     * If the running behavior can show the content, only a seek on a seekable player is done;
     * otherwise the content and position go to the player. With a handling behavior but no player,
     * only loading is hidden.
     */
    public void setContentAt(SmarttvContent newContent, int position) {
        if (currentBehavior != null && currentBehavior.canHandle(newContent)) {

            view.hideLoading();
            // Seek on prepared player
            if (player2 != null && player2.isSeekable()) {
                player2.seekTo(position);
                if (currentBehavior != null) {
                    currentBehavior.beginSeek((int) TimeUnit.MILLISECONDS.toSeconds(position));
                }
            }
        } else if (player2 != null) {
            player2.setContent(newContent, position);
        }
    }

    /**
     * Completes the pending item with the given service id; later calls do nothing until
     * showSmartTvItem sets a new pending item. Moving the item to previousItemInfo ends the
     * pending state.
     */
    @SuppressLint("SwitchIntDef")
    public void playItem(int serviceId) {
        if (pendingItemInfo != null) {
            final SmarttvContent.SmarttvContentBuilder builder = SmarttvContent.SmarttvContentBuilder.fromItemInfo(pendingItemInfo);
            builder.setServiceId(serviceId);
            SmarttvContent smarttvContent = builder.build();

            if (contentIsTrailer) {
                presentContent(smarttvContent);
            }
            else {
                dispatchContentByType(pendingItemInfo.getType(), smarttvContent, pendingItemInfo.getPlayPosition());
            }
            previousItemInfo = pendingItemInfo;
            pendingItemInfo = null;
        }
    }

    @Override
    public void onFavoriteClicked() {
        if (currentBehavior == null) {
            BradburyLogger.logDebug(TAG, "onFavoriteClicked() behavior is null");
            return;
        }

        currentBehavior.showControls();
    }

    /**
     * Records the indent for getVodPositionHolder before playing its service.
     */
    @Override
    public void showIndent(Indent indent) {
        lastIndent = indent;
        playItem(indent.getServiceId());
    }

    /**
     * The behavior is stopped but kept as currentBehavior, the player is released and any running
     * lookup is cancelled.
     */
    @Override
    public void showLoading() {
        if (currentBehavior != null) {
            currentBehavior.stop();
        }
        releasePlayer();
        DisposableUtil.dispose(findDisposable);
    }

    @Override
    public int getCurrentPosition() {
        return player2 == null ? 0 : player2.getDuration();
    }

    /**
     * Ignored while an item is pending. Otherwise only a SmartTvBehavior with a connected player
     * can pause: its status, ids and URL are passed together to the player's pause.
     */
    @Override
    public void togglePause() {
        if (pendingItemInfo != null) {
            return;
        }

        if (currentBehavior instanceof SmartTvBehavior && player2 != null) {
            SmartTvBehavior smartTvBehavior = (SmartTvBehavior) currentBehavior;
            int state = smartTvBehavior.getStatus();
            String contentId = smartTvBehavior.getTitle();
            String sessionId = smartTvBehavior.getSessionId();
            String currentUrl = smartTvBehavior.getSmartTvUrl();
            String channelId = smartTvBehavior.getChannelId();

            Integer ownerId = smartTvBehavior.getServiceId();
            Integer channelUid = smartTvBehavior.getSmartTvId();
            player2.pause(contentId, sessionId, state, currentUrl, channelId, ownerId, channelUid);
        }
    }

    /**
     * Whole seconds, truncated: 125900 ms gives 125; -1 without a player.
     */
    @Override
    public int getCurrentPositionSeconds() {
        return player2 == null ? -1 : (int) TimeUnit.MILLISECONDS.toSeconds(player2.getCurrentPosition());
    }

    /**
     * Integer division: 59999 ms gives 59 seconds; 0 without a player.
     */
    @Override
    public int getDuration() {
        return player2 == null ? 0 : player2.getDuration() / 1000;
    }

    @Override
    protected boolean isPaused() {
        return player2 != null && player2.isPause();
    }

    /**
     * Pauses only a playing player, through the same togglePause path and its pending check.
     */
    @Override
    protected void hideProgress() {
        if (player2 != null && player2.isPlaying()) {
            togglePause();
        }
    }

    /**
     * Seek controls go to the active behavior, which may be null.
     */
    @Override
    protected VodControls getListener() {
        return currentBehavior;
    }

    /**
     * With the empty placeholder active, the previous real behavior is hidden, or else the last
     * completed item's extension is told it was not found, or else the placeholder itself is
     * hidden. A real current behavior is hidden itself. With no current behavior the previous one
     * is hidden, and with neither the view closes.
     */
    @Override
    public void close() {
        if (currentBehavior != null) {
            if (currentBehavior instanceof EmptySmartTvBehavior && previousBehavior != null) {
                previousBehavior.hide();
            }
            else if (currentBehavior instanceof EmptySmartTvBehavior && previousItemInfo != null) {
                SmartTvExtension extension = serviceLocator.getExtension(previousItemInfo.getType());
                if (extension != null) {
                    extension.onNotFound(previousItemInfo);
                }
                else {
                    Exception e= new IllegalArgumentException("unknown item info " + previousItemInfo);
                    LogUtil.logException(TAG, e);
                    CrashReporter.recordNonFatal(e);
                }
            }
            else {
                currentBehavior.hide();
            }
        }
        else if (previousBehavior != null) {
            previousBehavior.hide();
        }
        else {
            view.close();
        }
    }
}
