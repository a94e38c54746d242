/*
 * Handles a command to open the player for an ivi VOD item by chaining asynchronous checks through
 * the activity's presenter. handle() first filters on connectivity, login and the
 * purchaseInProgress flag. When online, it loads item availability and then entitlement, either as
 * billing info or as indent plus services, and the results go to the two inner subscribers. When
 * offline, it uses only indents from the billing service. Any path that reaches playback applies a
 * saved position, checks the downloaded file and opens the player. Most failure and short-circuit
 * paths clear purchaseInProgress so the next command can run.
 */
package app.vod.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.command.handler.CommandHandler;
import app.smarttv.connection.SmartTvManager;
import app.dialog.OfflineFileUnavailableDialogFragment;
import app.resources.StringResources;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import ivi.sdk.setup.DownloadComponent;
import purchase.variant.PurchaseVariantFragment;
import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.ui.activity.CommandListener;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;
import com.google.common.base.Optional;

import androidx.core.util.Pair;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.valvonex.sdk.download.storage.DownloadStorageHandler;

public class VodOpenHandler implements CommandHandler {
    private static final String TAG = LogUtil.tagFor(VodOpenHandler.class);

    private final IviService contentRepository;
    private final IviBillingService iviService;
    private final AppDataStore savedPositionStore;
    /**
     * Time in milliseconds of the last call to openPlayer that went through. It is used to drop a
     * second open that arrives within 2000 ms.
     */
    private long lastClickTime;
    /**
     * Set by handle() before any asynchronous work starts. While it is true, new commands are
     * ignored. It is reset when a flow ends in a failure, a dialog, or the offline file check.
     */
    private boolean purchaseInProgress;

    /**
     * All three dependencies come from the AppContainer registry. Both ivi services are created
     * for the adult app version derived from the application context.
     */
    public VodOpenHandler() {
        savedPositionStore = AppContainer.getRegistry().get(RepositoryProvider.class)
                .getRepository();

        contentRepository = AppContainer.getRegistry().get(IviServiceFactory.class)
                .createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));

        iviService = AppContainer.getRegistry().get(IviBillingServiceFactory.class)
                .create(AppContainer.getContext(), AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
    }

    /**
     * Receives the result of loadFilmAvailability. An unavailable item ends the flow with the
     * rights-finished screen for its content id under "ivi".
     */
    private void openAfterPaidCheck(@NonNull AuthBaseActivity activity,
                                    @NonNull OpenIviPlayerCommand command,
                                    boolean filmAvailable) {
        VodItemInfo vodItemInfo = command.getVodItemInfo();

        if (filmAvailable) {
            checkPlaybackMode(activity, command);
        } else {
            purchaseInProgress = false;
            activity.showContentRightsFinished(String.valueOf(vodItemInfo.contentId), "ivi", null);
        }
    }

    /**
     * Used on the cached-indent path. Playback needs an indent whose status is on or pending off
     * and whose end date is still in the future. For example, an indent with status on that ended
     * yesterday shows the indent status screen instead.
     */
    private void checkIndentAndPlay(@NonNull AuthBaseActivity activity,
                                    @NonNull OpenIviPlayerCommand command,
                                    @Nullable Indent indentToCheck) {

        if (indentToCheck != null && (indentToCheck.isStatusOn() || indentToCheck.isStatusPendingOff()) && indentToCheck.getEndAtDate().after(new Date())) {
            playWithSavedPosition(activity, command);
        } else {
            purchaseInProgress = false;
            activity.showIndentStatus(command);
        }
    }

    /**
     * The debounce only updates lastClickTime when it lets a call through. For example, if one
     * open happens at 10000 ms, a call at 11500 ms returns (difference 1500), and a call at 12000
     * ms opens the player.
     */
    private void openPlayer(@NonNull AuthBaseActivity activity, @NonNull OpenIviPlayerCommand command) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 2000) {
            return;
        }
        lastClickTime = clickTime;
        Connection connection = SmartTvManager.fromContext(activity).getConnection();
        if (connection != null) {
            // Drop the smart TV connection before the player opens
            connection.disconnect(true);
        }
        VodNavigator.openPlayerForResult(activity, command.getVodItemInfo(), command.getAdditionalParams());
    }

    /**
     * Runs on the presenter. If findSavedPosition returns a holder, the command is rebuilt with a
     * copy of the item info whose play position is the saved time. Otherwise the original command
     * passes through unchanged. Either way, the flow continues to playOffline. A failure clears
     * the flag and reports the original command.
     */
    private void playWithSavedPosition(@NonNull AuthBaseActivity activity, @NonNull OpenIviPlayerCommand command) {



        activity.getPresenter().executeSingleWith(Single.just(command)
                        .map(command2 -> {
                            VodItemInfo currentItemInfo = command2.getVodItemInfo();
                            SavedVodPositionHolder savedPositionHolder = findSavedPosition(currentItemInfo);
                            if (savedPositionHolder != null) {
                                VodItemInfo vodItemInfo = new VodItemInfo.Builder()
                                        .copyFrom(currentItemInfo)
                                        .playPosition(savedPositionHolder.getCurrentTime())
                                        .build();

                                return new OpenIviPlayerCommand(vodItemInfo, command2.getPlayerType(), command2.isOnSd(), command2.getAdditionalParams(), command2.getInitialScreen());
                            } else {
                                return command2;
                            }
                        }),
                new ActionMaybeObserver<>(
                        commandWithPosition -> VodOpenHandler.this.playOffline(activity, commandWithPosition),
                        throwable -> {
                            purchaseInProgress = false;
                            activity.onCommandFailed(command);
                        }
                ));
    }

    /**
     * Every playback path ends here, online or not. The zip calls isFileAvailable on the download
     * storage handler with the item's offline content key and the SD flag. An available file opens
     * the player. A missing file shows a dialog with the content id, plus the episode id only for
     * serials.
     */
    private void playOffline(@NonNull AuthBaseActivity activity, @NonNull OpenIviPlayerCommand playerCommand) {
        activity.getPresenter().executeSingleWith(Single.zip(Single.just(DownloadComponent.getInstance())
                        .map(DownloadComponent::getStorageHandler),
                Single.just(playerCommand)
                        .map(OpenIviPlayerCommand::getVodItemInfo)
                        .map(vodItemInfo -> vodItemInfo.offlineContentKey),
                Single.just(playerCommand)
                        .map(OpenIviPlayerCommand::isOnSd),
                DownloadStorageHandler::isFileAvailable), new ActionMaybeObserver<>(
                isFileAvailable -> {
                    if (isFileAvailable) {
                        openPlayer(activity, playerCommand);
                    } else {
                        VodItemInfo vodItemInfo = playerCommand.getVodItemInfo();
                        activity.showFragment(
                                OfflineFileUnavailableDialogFragment.newInstance(
                                        String.valueOf(vodItemInfo.contentId),
                                        vodItemInfo.isSerial() ? String.valueOf(vodItemInfo.episodeId) : null,
                                        "ivi"),
                                activity.getString(StringResources.frag_tag_offline_file_not_available));
                    }
                    // Cleared on both branches, because openPlayer starts the player synchronously
                    // and nothing later in this flow resets the flag.
                    purchaseInProgress = false;
                },
                throwable -> {
                    purchaseInProgress = false;
                    activity.onCommandFailed(playerCommand);
                }
        ));
    }

    /**
     * Connectivity is checked again after availability has loaded. If the network dropped
     * meanwhile, the flow falls back to the cached-indent path.
     */
    private void checkPlaybackMode(@NonNull AuthBaseActivity activity, @NonNull OpenIviPlayerCommand command) {
        if (DeviceUtils.isConnected()) {
            openWithPaidTypeCheck(activity, command);
        } else {
            openWithPaymentCheck(activity, command);
        }
    }

    /**
     * Works without network. Ad-supported content first asks for an indent by app version and paid
     * types, then falls back to the cached indent for the content. Transactional content uses only
     * the cached indent. Both paths go through checkIndentAndPlay.
     */
    private void openWithPaymentCheck(@NonNull AuthBaseActivity activity, @NonNull OpenIviPlayerCommand command) {
        VodItemInfo vodItemInfo = command.getVodItemInfo();
        int appVersion = vodItemInfo.appVersion;
        int contentId = vodItemInfo.contentId;
        String[] paidTypes = vodItemInfo.paidTypes;
        Presenter presenter = activity.getPresenter();

        if (PaidParamUtils.isAdSupportedType(paidTypes)) {
            presenter.executeSingleWith(fetchIndentForPurchase(appVersion, contentId, paidTypes),
                    new ActionMaybeObserver<>(
                            optionalIndent -> checkIndentAndPlay(activity, command, optionalIndent.orNull()),
                            throwable -> {
                                purchaseInProgress = false;
                                activity.onCommandFailed(command);
                            }
                    ));
        } else if (PaidParamUtils.isTransactionalType(paidTypes)) {
            presenter.executeSingleWith(fetchIndentByContent(contentId),
                    new ActionMaybeObserver<>(
                            optionalIndent -> checkIndentAndPlay(activity, command, optionalIndent.orNull()),
                            throwable -> {
                                purchaseInProgress = false;
                                activity.onCommandFailed(command);
                            }
                    ));
        }
    }

    /**
     * Online entitlement check. Ad-supported content is routed to ServicePurchaseSubscriber and
     * transactional content to PurchaseSubscriber. Both callbacks ignore the indent they receive
     * and go on to playWithSavedPosition. An unknown paid type clears the flag and only logs a
     * warning.
     */
    private void openWithPaidTypeCheck(@NonNull AuthBaseActivity activity, @NonNull OpenIviPlayerCommand command) {
        Presenter presenter = activity.getPresenter();
        VodItemInfo vodItemInfo = command.getVodItemInfo();
        String[] paidTypes = vodItemInfo.paidTypes;
        int appVersion = vodItemInfo.appVersion;
        int contentId = vodItemInfo.contentId;

        if (PaidParamUtils.isAdSupportedType(paidTypes)) {
            presenter.executeSingleWith(loadPurchaseWithServices(paidTypes, appVersion, contentId),
                    new ServicePurchaseSubscriber(activity, command, indent -> VodOpenHandler.this.playWithSavedPosition(activity, command)));
        } else if (PaidParamUtils.isTransactionalType(paidTypes)) {
            presenter.executeSingleWith(loadPurchaseWithBilling(paidTypes, appVersion, contentId),
                    new PurchaseSubscriber(activity, command, indent -> VodOpenHandler.this.playWithSavedPosition(activity, command)));
        } else {
            purchaseInProgress = false;
            BradburyLogger.logWarning(TAG, " Don't know paid type content");
        }
    }

    /**
     * Films are loaded with loadVodItemAt and other items with loadVodItemWithVersion. The item
     * counts as available exactly when the loaded VodItem is not fake.
     */
    private Single<Boolean> loadFilmAvailability(@NonNull OpenIviPlayerCommand command) {
        return Single.just(command)
                .map(OpenIviPlayerCommand::getVodItemInfo)
                .map(vodItemInfo -> {
                    if (vodItemInfo.isFilm()) {
                        return contentRepository.loadVodItemAt(vodItemInfo.contentId, vodItemInfo.appVersion);
                    } else {
                        return contentRepository.loadVodItemWithVersion(vodItemInfo.contentId, vodItemInfo.appVersion);
                    }
                })
                .map(vodItem -> !vodItem.isFake());
    }

    private Single<Pair<Indent, BillingInfoIvi>> loadBillingInfo(@NonNull String[] paidType, int appVersion, final int contentId) {
        // The authorization flag from activateSession is passed to the billing call, so billing
        // state is refreshed before it is read.
        return activateSession(appVersion).flatMap(aBoolean -> iviService.getBillingInfoWithIndent(paidType, appVersion, contentId, aBoolean));
    }

    /**
     * After the session step, the zip combines the indent and service list with the separately
     * fetched optional indent. The third element of the Triple is null when that indent is absent.
     */
    private Single<Triple<Indent, List<ServiceItem>, Indent>> loadPurchaseWithServices(@NonNull String[] paidType, int appVersion, int contentId) {
        return activateSession(appVersion)
                .flatMap(aBoolean -> Single.zip(
                        iviService.getIndentWithServices(paidType, appVersion, contentId, aBoolean, false),
                        iviService.getOptionalIndent(contentId),
                        (pair, IndentOptional) -> new Triple<>(pair.first, pair.second, IndentOptional.orNull()))
                );
    }

    /**
     * Emits the authorization state and, as a side effect first, derives a purchase count from it.
     * That count is passed to both removeBillingInfo and contentRepository.invalidate. The side
     * effect repeats on every subscription, so loadPurchaseWithBilling runs it twice: once through
     * loadBillingInfo and once through loadVodItem.
     */
    private Single<Boolean> activateSession(int appVersion) {
        return Single.just(iviService)
                .map(IviBillingService::isAuthorized)
                .doOnSuccess(isAuthorized -> {
                    int purchaseCount = iviService.getPurchaseCount(appVersion, isAuthorized);
                    iviService.removeBillingInfo(purchaseCount);
                    contentRepository.invalidate(purchaseCount);
                });
    }

    private Single<Optional<Indent>> fetchIndentByContent(int contentId) {
        return Single.just(iviService)
                .map(iviService -> Optional.fromNullable(iviService.getCachedIndent(contentId)));
    }

    /**
     * Prefers the indent matching the app version and paid types. Only when that is absent does it
     * fall back to fetchIndentByContent.
     */
    private Single<Optional<Indent>> fetchIndentForPurchase(int appVersion, int contentId, @NonNull String[] paidTypes1) {
        return Single.just(iviService)
                .map(iviService -> Optional.fromNullable(iviService.getIndent(appVersion, paidTypes1)))
                .flatMap(optionalIndent -> {
                    if (optionalIndent.isPresent()) {
                        return Single.just(optionalIndent);
                    } else {
                        return fetchIndentByContent(contentId);
                    }
                });
    }

    /**
     * Films look up the position by content id. For serials, the position saved for the asset is
     * discarded unless both season and episode match the current item. For example, a saved S1E3
     * is discarded for S1E4, so playback starts without a saved position.
     */
    private SavedVodPositionHolder findSavedPosition(VodItemInfo vodItemInfo) {
        SavedVodPositionHolder savedPositionHolder;
        if (vodItemInfo.isFilm()) {
            savedPositionHolder = savedPositionStore
                    .getSavedVodPosition(String.valueOf(vodItemInfo.contentId), "ivi");
        } else {
            savedPositionHolder = savedPositionStore
                    .getVodPositionForAsset(String.valueOf(vodItemInfo.contentId),
                            "ivi");

            if (savedPositionHolder != null) {
                if (savedPositionHolder.getSeasonNumber() != vodItemInfo.episodeSeason
                        || savedPositionHolder.getEpisodeNumber() != vodItemInfo.episodeNumber) {
                    savedPositionHolder = null;
                }
            }
        }
        return savedPositionHolder;
    }

    private Single<Triple<Indent, BillingInfoIvi, VodItem>> loadPurchaseWithBilling(@NonNull String[] paidType, int appVersion, int contentId) {
        // The zip waits for both sources and builds a Triple of indent, billing info and item,
        // which PurchaseSubscriber unpacks in that order.
        return Single.zip(
                loadBillingInfo(paidType, appVersion, contentId),
                loadVodItem(contentId, appVersion),
                (pair, niVodItem) -> new Triple<>(pair.first, pair.second, niVodItem)
        );
    }

    private Single<VodItem> loadVodItem(int contentId, int appVersion) {
        // Runs the session step first, then turns the content id into a VodItem through
        // ItemIdMapper backed by the content repository.
        return activateSession(appVersion).map(aBoolean -> contentId)
                .map(new ItemIdMapper(contentRepository));
    }

    /**
     * Both casts assume the handler is registered only for OpenIviPlayerCommand on an
     * AuthBaseActivity; any other type throws ClassCastException. The checks run in order. A
     * command marked as coming after a lost connection, while still offline, is sent again. A
     * logged-out user gets it stored as the pending command. A flow already in progress drops it.
     */
    @Override
    public void handle(@NonNull BaseActivity activity, @NonNull Command command) {
        OpenIviPlayerCommand playerCommand = (OpenIviPlayerCommand) command;
        AuthBaseActivity authBaseActivity = (AuthBaseActivity) activity;
        if (playerCommand.isAfterNoConnection() && !DeviceUtils.isConnected()) {
            authBaseActivity.sendCommand(playerCommand);
            return;
        }

        if (!AppPreferences.isLoggedIn()) {
            authBaseActivity.setPendingCommand(playerCommand);
            authBaseActivity.hideBuffering();
            return;
        }

        if (purchaseInProgress) {
            return;
        }
        // Set before any asynchronous step, so a second command arriving while loading is stopped
        // by the check above.
        purchaseInProgress = true;

        Presenter presenter = authBaseActivity.getPresenter();

        if (DeviceUtils.isConnected()) {
            presenter.executeSingleWith(loadFilmAvailability(playerCommand),
                    new ActionMaybeObserver<>(filmAvailable -> openAfterPaidCheck(authBaseActivity, playerCommand, filmAvailable),
                            throwable -> {
                                purchaseInProgress = false;
                                authBaseActivity.onCommandFailed(playerCommand);
                            }
                    ));
        } else {
            // Without network, availability is not loaded and the cached-indent check starts
            // directly.
            openWithPaymentCheck(authBaseActivity, playerCommand);
        }
    }


    /**
     * Consumes the transactional result (indent, billing info, item) and either calls the play
     * callback or ends the flow in a dialog, a warning or a failure.
     */
    private final class PurchaseSubscriber extends LoggingMaybeObserver<Triple<Indent, BillingInfoIvi, VodItem>> {
        private AuthBaseActivity activity;
        private Command command;
        private androidx.core.util.Consumer<Indent> callback;

        PurchaseSubscriber(@NonNull AuthBaseActivity activity,
                           @NonNull Command command,
                           @NonNull androidx.core.util.Consumer<Indent> callback) {
            this.activity = activity;
            this.command = command;
            this.callback = callback;
        }

        private void showPurchaseVariants(@NonNull AuthBaseActivity activity,
                                          @NonNull VodItem vodItem,
                                          @NonNull List<PaymentParameterIvi> paymentParameters,
                                          @NonNull Command command) {
            activity.showInfoDialogWithCallback(PurchaseVariantFragment.newInstance(vodItem, new ArrayList<>(paymentParameters), command),
                    activity.getString(StringResources.frag_tag_purchase_variant),
                    activity.getAccessState()
            );
        }

        @Override
        public void onSuccess(@NonNull Triple<Indent, BillingInfoIvi, VodItem> result) {
            // The indent decides first: on or pending off plays; suspend or off shows purchase
            // variants, or fails when billing info is missing; processing opens the indent screen;
            // any other status raises an alert. Without an indent, billing info decides: bought
            // plays with a null indent, purchase variants are shown if there are any, and
            // otherwise a warning is logged. Having neither indent nor billing info fails the
            // command.
            Indent indent = result.first;
            BillingInfoIvi billingInfoIviIvi = result.second;
            VodItem vodItem = result.third;
            boolean isComplete = true;

            if (indent != null) {
                if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                    callback.accept(indent);
                } else if (indent.isStatusSuspend() || indent.isStatusOff()) {
                    if (billingInfoIviIvi != null) {
                        showPurchaseVariants(activity, vodItem, billingInfoIviIvi.getPaymentParams(true), command);
                    } else {
                        activity.onCommandFailed(command);
                    }

                    isComplete = false;
                } else if (indent.isStatusProcessing()) {
                    activity.onIndentOpened(indent, command);
                    isComplete = false;
                } else {
                    activity.onIndentAlert(indent, command);
                    isComplete = false;
                }
            } else if (billingInfoIviIvi != null) {
                if (billingInfoIviIvi.isBought()) {
                    callback.accept(null);
                } else if (billingInfoIviIvi.hasPurchaseVariants()) {
                    showPurchaseVariants(activity, vodItem, billingInfoIviIvi.getPaymentParams(true), command);
                    isComplete = false;
                } else {
                    BradburyLogger.logWarning(TAG, " We have some problems with billingIvi info " + billingInfoIviIvi);
                    isComplete = false;
                }
            } else {
                activity.onCommandFailed(command);
                isComplete = false;
            }

            // Only a flow that goes on to playback keeps the flag set
            if (!isComplete) {
                VodOpenHandler.this.purchaseInProgress = false;
            }
        }


        @Override
        public void onError(Throwable e) {
            // The superclass logs the error first, then the flag is cleared so a retry is not
            // ignored.
            super.onError(e);
            VodOpenHandler.this.purchaseInProgress = false;
            activity.onCommandFailed(command);
        }
    }

    /**
     * Consumes the ad-supported result: the indent, the service list, and a second indent fetched
     * by content id. It reports to the activity through the CommandListener interface.
     */
    private final class ServicePurchaseSubscriber extends LoggingMaybeObserver<Triple<Indent, List<ServiceItem>, Indent>> {
        private final CommandListener activity;
        private final Command command;
        private final androidx.core.util.Consumer<Indent> callback;

        ServicePurchaseSubscriber(@NonNull CommandListener activity,
                                  @NonNull Command command,
                                  @NonNull androidx.core.util.Consumer<Indent> callback) {
            this.activity = activity;
            this.command = command;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Triple<Indent, List<ServiceItem>, Indent> result) {
            // The first indent decides when present: on or pending off plays; suspend reports a
            // cancellation; processing opens the indent screen; off shows the service list if
            // there is one; any other status raises an alert. Without it, playback needs the
            // second indent to be on or pending off. Otherwise the service list is shown, or the
            // command fails when the list is missing.
            Indent indent = result.first;
            List<ServiceItem> serviceItems = result.second;
            Indent optionalIndent = result.third;
            boolean isComplete = true;

            if (indent != null) {
                if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                    callback.accept(indent);
                } else if (indent.isStatusSuspend()) {
                    activity.onIndentCancelled(indent, command);
                    isComplete = false;
                } else if (indent.isStatusProcessing()) {
                    activity.onIndentOpened(indent, command);
                    isComplete = false;
                } else if (indent.isStatusOff()) {
                    if (serviceItems != null) {
                        activity.onServiceListLoaded(serviceItems, command);
                    }
                    isComplete = false;
                } else {
                    activity.onIndentAlert(indent, command);
                    isComplete = false;
                }
            } else if (!(optionalIndent != null && (optionalIndent.isStatusOn() || optionalIndent.isStatusPendingOff()))) {
                if (serviceItems != null) {
                    activity.onServiceListLoaded(serviceItems, command);
                } else {
                    activity.onCommandFailed(command);
                }
                isComplete = false;
            } else {
                // indent is null on this branch. The callback receives null, which the
                // playWithSavedPosition lambda ignores.
                callback.accept(indent);
            }

            finishRequest(isComplete);
        }

        /**
         * Clears the flag only for flows that stop before playback. Playback paths leave it set
         * until playOffline finishes.
         */
        protected void finishRequest(boolean isComplete) {
            if (!isComplete) {
                VodOpenHandler.this.purchaseInProgress = false;
            }
        }

        @Override
        public void onError(Throwable e) {
            // The flag is cleared before the superclass logs the error. Unlike PurchaseSubscriber,
            // no failure is reported to the activity here.
            VodOpenHandler.this.purchaseInProgress = false;
            super.onError(e);
        }
    }
}
