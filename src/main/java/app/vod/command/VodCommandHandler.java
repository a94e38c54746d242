/*
 * Runs the open flow for a VOD command. handle checks connection and login, then requestVodItem
 * sets purchaseInProgress and fetches the item through the activity's presenter. VodItemCallback
 * rebuilds the item info from the loaded item, and processPaidTypes picks a service-list or
 * billing query. Each query first runs refreshIndent, which drops cached billing data.
 * ServiceListCallback or BillingCallback then decides between opening playback through
 * handleFakeOrOpen and showing indent, service-list or purchase UI, and they clear
 * purchaseInProgress when they finish.
 */
package app.vod.command;

import androidx.lifecycle.Lifecycle;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.CommandListener;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;

import androidx.core.util.Pair;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.command.handler.CommandHandler;
import app.dialog.ContentRightsFinishedFragment;
import app.resources.StringResources;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import purchase.variant.PurchaseVariantFragment;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles a OpenIviPlayerCommand2. Offline it goes back to the activity, logged out it is kept as pending,
 * otherwise the item is loaded and routed by paid type. Only one purchase flow runs at a time.
 */
public class VodCommandHandler implements CommandHandler {
    private static final String TAG = LogUtil.tagFor(VodCommandHandler.class);

    private final IviService vodRepository;
    private final IviBillingService iviService;
    /**
     * While true, requestVodItem drops new commands. It is set before the fetch and cleared by the
     * callbacks or by the unknown-paid-type branch.
     */
    private boolean purchaseInProgress;
    /**
     * Time in ms of the last open accepted by isThrottled. It starts at zero, so the first open
     * always passes.
     */
    private long lastClickTime;

    /**
     * Both services are created for the adult app version read from the shared application
     * context.
     */
    public VodCommandHandler() {
        vodRepository = AppContainer.getRegistry()
                .get(IviServiceFactory.class)
                .createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));

        iviService = AppContainer.getRegistry()
                .get(IviBillingServiceFactory.class)
                .create(AppContainer.getContext(), AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
    }

    /**
     * refreshIndent runs first and its authorization flag goes to the billing query, so caches are
     * cleared before billing info is read.
     */
    private Single<Pair<Indent, BillingInfoIvi>> loadBillingInfo(String[] paidTypes, int appVersion, int contentId) {
        return refreshIndent(appVersion)
                .flatMap(b -> iviService.getBillingInfoWithIndent(paidTypes, appVersion, contentId, b));
    }

    /**
     * The Triple holds the taken indent, the service list and the optional indent for the content,
     * which is null when absent.
     */
    private Single<Triple<Indent, List<ServiceItem>, Indent>> loadServiceItems(String[] paidTypes, int appVersion, int contentId) {
        return refreshIndent(appVersion)
                .flatMap(b -> Single.zip(
                        iviService.getIndentWithServices(paidTypes, appVersion, contentId, b, false),
                        iviService.getOptionalIndent(contentId),
                        (e, o) -> new Triple<>(e.first, e.second, o.orNull())));
    }


    /**
     * Emits whether the billing service is authorized. As a side effect it gets the purchase count
     * for that state and uses it to remove billing info and invalidate the repository.
     */
    private Single<Boolean> refreshIndent(int appVersion) {
        return Single.just(iviService).map(IviBillingService::isAuthorized)
                .doOnSuccess(b -> {
                    int action = iviService.getPurchaseCount(appVersion, b);
                    iviService.removeBillingInfo(action);
                    vodRepository.invalidate(action);
                });
    }

    /**
     * Both inner loads call refreshIndent on their own, so the cache clearing runs twice for one
     * transactional request.
     */
    private Single<Triple<Indent, BillingInfoIvi, VodItem>> loadBillingAndItem(String[] paidTypes, int appVersion,
                                                                                          int contentId) {

        Single<Pair<Indent, BillingInfoIvi>> billingInfo = loadBillingInfo(paidTypes, appVersion, contentId);
        Single<VodItem> item = loadVodItem(appVersion, contentId);
        return Single.zip(billingInfo, item, (e, vodItem) -> new Triple<>(e.first, e.second, vodItem));
    }

    /**
     * The authorization flag is dropped; refreshIndent is kept only for its invalidation, so the
     * lookup through ItemIdMapper runs on fresh repository state.
     */
    private Single<VodItem> loadVodItem(int appVersion, int contentId) {
        Single<Integer> itemId = refreshIndent(appVersion)
                .map(b -> contentId);

        return itemId.map(new ItemIdMapper(vodRepository));
    }

    /**
     * Serial items use the versioned loader and others use loadVodItemAt. The load sits inside
     * map, so it runs when the Single is subscribed, not when this method is called.
     */
    private Single<VodItem> fetchVodItem(VodItemInfo vodItemInfo) {
        return Single.just(vodRepository)
                .map(c -> {
                    if (vodItemInfo.isSerial()) {
                        return c.loadVodItemWithVersion(vodItemInfo.contentId, vodItemInfo.appVersion);
                    }
                    return c.loadVodItemAt(vodItemInfo.contentId, vodItemInfo.appVersion);
                });
    }

    /**
     * A fake item shows the rights-finished fragment with the item id, a fixed source label and
     * the serial flag instead of opening playback.
     */
    private void handleFakeOrOpen(AuthBaseActivity activity, VodItemInfo vodItemInfo, VodItem vodItem, Map<String, String> additionalParams) {
        if (vodItem.isFake()) {
            activity.showFragment(ContentRightsFinishedFragment.createWithArguments(String.valueOf(vodItem.getId()),
                    "ivi",
                    vodItem.isSerial()),
                    activity.getString(StringResources.frag_tag_watch_rights_finished));
        } else {
            openVodScreen(activity, vodItemInfo, additionalParams);
        }
    }

    /**
     * On success both paths call handleFakeOrOpen with the item passed in here, not the item
     * carried in the billing Triple.
     */
    private void processPaidTypes(AuthBaseActivity activity, Presenter presenter, OpenIviPlayerCommand2 command, VodItem vodItem) {
        final VodItemInfo vodItemInfo = command.getVodItemInfo();
        String[] paidTypes = vodItemInfo.paidTypes;
        int appVersion = vodItemInfo.appVersion;
        int contentId = vodItemInfo.contentId;
        Map<String, String> additionalParams = command.getAdditionalParams();

        if (PaidParamUtils.isAdSupportedType(paidTypes)) {
            Single<Triple<Indent, List<ServiceItem>, Indent>> serviceIndentValues = loadServiceItems(paidTypes, appVersion, contentId);

            presenter.executeSingleWith(
                    serviceIndentValues,
                    new ServiceListCallback(activity, command,
                            indent -> handleFakeOrOpen(activity, vodItemInfo, vodItem, additionalParams)));

        } else if (PaidParamUtils.isTransactionalType(paidTypes)) {
            Single<Triple<Indent, BillingInfoIvi, VodItem>> billingIviIndentValues = loadBillingAndItem(paidTypes, appVersion, contentId);

            presenter.executeSingleWith(
                    billingIviIndentValues,
                    new BillingCallback(activity, command,
                            indent -> handleFakeOrOpen(activity, vodItemInfo, vodItem, additionalParams)));

        } else {
            // No known paid type means no callback will run, so the flag is cleared here to let
            // the next command through.
            purchaseInProgress = false;
            BradburyLogger.logWarning(TAG, " Don't know paid type content");
        }
    }

    private void requestVodItem(AuthBaseActivity activity, Presenter presenter, OpenIviPlayerCommand2 command) {
        // A command is dropped while another flow is in progress or the activity is below RESUMED.
        if (purchaseInProgress || !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        // Set before the async fetch, so a second command that arrives before the result is
        // ignored.
        purchaseInProgress = true;
        presenter.executeSingleWith(fetchVodItem(command.getVodItemInfo()), new VodItemCallback(activity, presenter, command));
    }

    private void openVodScreen(AuthBaseActivity activity, VodItemInfo vodItemInfo, Map<String, String> additionalParams) {
        // Repeated opens inside the throttle window are dropped without any callback to the
        // activity.
        if (isThrottled()) {
            return;
        }

        VodNavigator.openVod(activity, vodItemInfo, additionalParams);
    }

    /**
     * The casts assume this handler only gets a OpenIviPlayerCommand2 from an AuthBaseActivity. Anything else
     * throws ClassCastException.
     */
    @Override
    public void handle(BaseActivity baseActivity, Command command) {
        OpenIviPlayerCommand2 vodCommand = (OpenIviPlayerCommand2) command;
        AuthBaseActivity activity = (AuthBaseActivity) baseActivity;

        if (!DeviceUtils.isConnected()) {
            activity.sendCommand(vodCommand);
            return;
        }

        // The device is connected at this point, so any no-connection UI is dismissed first.
        activity.dismissNoConnection();

        if (!AppPreferences.isLoggedIn()) {
            activity.setPendingCommand(vodCommand);
            // No load starts for a logged-out user, so buffering is hidden here.
            activity.hideBuffering();
            return;
        }

        requestVodItem(activity, activity.getPresenter(), vodCommand);
    }

    // Ignores repeated opens within 500 ms of the last accepted one.
    private boolean isThrottled() {
        // Example: if the last accepted call was at 1000 ms, a call at 1300 gives 300 < 500 and is
        // throttled without moving lastClickTime. A call at 1600 passes and sets it to 1600, so
        // rejected calls never extend the window.
        long currentTime = System.currentTimeMillis();

        boolean isThrottled = (currentTime - lastClickTime) < 500L;
        if (!isThrottled) {
            lastClickTime = System.currentTimeMillis();
        }
        return isThrottled;
    }

    /**
     * The flag stays set when this hands off to processPaidTypes, so the next callback in the
     * chain is the one that clears it.
     */
    private final class VodItemCallback extends LoggingMaybeObserver<VodItem> {

        private final AuthBaseActivity activity;
        private final Presenter presenter;
        private final OpenIviPlayerCommand2 command;

        VodItemCallback(AuthBaseActivity activity, Presenter presenter, OpenIviPlayerCommand2 command) {
            this.activity = activity;
            this.presenter = presenter;
            this.command = command;
        }

        /**
         * A null paid-type list stays null rather than becoming an empty array.
         */
        private String[] getPaidTypesArray(VodItem vodItem) {
            List<String> paidTypes = vodItem.getPaidTypes();
            return paidTypes == null ? null : paidTypes.toArray(new String[paidTypes.size()]);
        }

        /**
         * A non-serial item and a serial with no season list both count as zero seasons.
         */
        private int countSeasons(VodItem vodItem) {
            if (!vodItem.isSerial()) {
                return 0;
            }

            List<Integer> seasons = vodItem.getSeasons();
            return seasons != null ? seasons.size() : 0;
        }

        /**
         * True only for a serial whose first listed season number is 0.
         */
        private boolean isFirstSeasonZero(VodItem vodItem) {
            if (!vodItem.isSerial()) {
                return false;
            }

            List<Integer> seasons = vodItem.getSeasons();
            return seasons != null && !seasons.isEmpty() && seasons.get(0) == 0;
        }

        @Override
        public void onSuccess(VodItem vodItem) {
            // Only a fake item with no paid types stops here. A fake item that has paid types
            // still goes through the paid-type checks and is caught later in handleFakeOrOpen.
            if (ListUtils.isNullOrEmpty(vodItem.getPaidTypes()) && vodItem.isFake()) {
                activity.showFragment(ContentRightsFinishedFragment.createWithArguments(String.valueOf(vodItem.getId()),
                        "ivi",
                        vodItem.isSerial()),
                        activity.getString(StringResources.frag_tag_watch_rights_finished));
                purchaseInProgress = false;
            } else {
                VodItemInfo originalVodItemInfo = command.getVodItemInfo();
                int seasonsCount = countSeasons(vodItem);
                // Copies the command's item info and replaces its paid types with those of the
                // loaded item.
                VodItemInfo.Builder builder = new VodItemInfo.Builder()
                        .copyFrom(originalVodItemInfo)
                        .paidTypes(getPaidTypesArray(vodItem));
                if (originalVodItemInfo.isSerial()) {
                    // For a serial request for season 1, the season becomes 0 when the item lists
                    // no seasons or its first season is 0. Example: seasons [0,1,2] turn 1 into 0,
                    // while seasons [1,2] keep 1.
                    if ((seasonsCount == 0 || isFirstSeasonZero(vodItem)) && originalVodItemInfo.episodeSeason == 1) {
                        builder.episodeSeason(0);
                    }
                }

                VodItemInfo vodItemInfo = builder.build();

                // A new command carries the updated info onward; player type, device flag, params
                // and initial screen are copied unchanged.
                OpenIviPlayerCommand2 vodCmd = new OpenIviPlayerCommand2(vodItemInfo,
                        command.getPlayerType(), command.isDeviceOnly(), command.getAdditionalParams(), command.getInitialScreen());

                processPaidTypes(activity, presenter, vodCmd, vodItem);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Clears the flag so new commands are accepted again, then reports the failure for the
            // original command.
            super.onError(e);
            purchaseInProgress = false;
            activity.onCommandFailed(command);
        }
    }

    /**
     * Routes on the indent status when an indent exists, and falls back to billing info when it
     * does not.
     */
    private final class BillingCallback extends LoggingMaybeObserver<Triple<Indent, BillingInfoIvi, VodItem>> {

        private AuthBaseActivity activity;
        private OpenIviPlayerCommand2 command;
        private androidx.core.util.Consumer<Indent> callback;

        BillingCallback(AuthBaseActivity activity, OpenIviPlayerCommand2 command,
                                 androidx.core.util.Consumer<Indent> callback) {
            this.activity = activity;
            this.command = command;
            this.callback = callback;
        }

        /**
         * The payment params are copied into a new ArrayList before they are passed to the
         * fragment factory.
         */
        private void showPurchaseVariants(AuthBaseActivity activity, VodItem vodItem, List<PaymentParameterIvi> billingIviParams, Command command) {
            activity.showInfoDialogWithCallback(
                    PurchaseVariantFragment.newInstance(vodItem, new ArrayList<>(billingIviParams), command),
                    activity.getString(StringResources.frag_tag_purchase_variant), activity.getAccessState());
        }

        @Override
        public void onSuccess(Triple<Indent, BillingInfoIvi, VodItem> data) {
            Indent indentBilling = data.first;
            BillingInfoIvi billingInfoIvi = data.second;
            VodItem vodItem = data.third;

            if (indentBilling != null) {
                // On or pending-off status means access is active, so playback opens through the
                // callback.
                if (indentBilling.isStatusOn() || indentBilling.isStatusPendingOff()) {
                    callback.accept(indentBilling);
                } else if (indentBilling.isStatusSuspend() || indentBilling.isStatusOff()) {
                        if (billingInfoIvi != null) {
                            showPurchaseVariants(activity, vodItem, billingInfoIvi.getPaymentParams(false), command);
                        } else {
                            activity.onCommandFailed(command);
                        }
                } else if (indentBilling.isStatusProcessing()) {
                    activity.onIndentOpened(indentBilling, command);
                } else {
                    // Any other status goes to the activity's alert handler.
                    activity.onIndentAlert(indentBilling, command);
                }
            } else {
                // With no indent: bought content opens with a null indent, purchasable content
                // shows the variants, and in any other case only a warning is logged.
                if (billingInfoIvi != null) {
                    if (billingInfoIvi.isBought()) {
                        callback.accept(null);
                    } else if (billingInfoIvi.hasPurchaseVariants()) {
                        showPurchaseVariants(activity, vodItem, billingInfoIvi.getPaymentParams(false), command);
                    } else {
                        BradburyLogger.logWarning(TAG, " We have some problems with billingIvi info " + billingInfoIvi);
                    }
                } else {
                    activity.onCommandFailed(command);
                }
            }
            // Cleared after every success branch, including the one that shows the variant dialog,
            // so an open dialog does not block new commands.
            purchaseInProgress = false;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            activity.onCommandFailed(command);
            purchaseInProgress = false;
        }
    }

    /**
     * Used for ad-supported content. The taken indent decides first, then the optional indent,
     * then the service list.
     */
    private class ServiceListCallback extends LoggingMaybeObserver<Triple<Indent, List<ServiceItem>, Indent>> {

        private final CommandListener listener;
        private final Command command;
        private final androidx.core.util.Consumer<Indent> callback;

        public ServiceListCallback(CommandListener listener,
                                   Command command, androidx.core.util.Consumer<Indent> callback) {
            this.listener = listener;
            this.command = command;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Triple<Indent, List<ServiceItem>, Indent> data) {
            Indent takenIndent = data.first;
            List<ServiceItem> availableServices = data.second;
            Indent availableIndent = data.third;

            // Stays true only on the two branches that call the open callback; every other branch
            // sets it false before onAfterSuccess.
            boolean isAuthorized = true;

            if (takenIndent != null) {
                if (takenIndent.isStatusOn() || takenIndent.isStatusPendingOff()) {
                    callback.accept(takenIndent);
                } else if (takenIndent.isStatusSuspend()) {
                    listener.onIndentCancelled(takenIndent, command);
                    isAuthorized = false;
                } else if (takenIndent.isStatusProcessing()) {
                    listener.onIndentOpened(takenIndent, command);
                    isAuthorized = false;
                } else if (takenIndent.isStatusOff()) {
                    // Off status with a null service list shows nothing, but the flag is still
                    // cleared below.
                    if (availableServices != null) {
                        listener.onServiceListLoaded(availableServices, command);
                    }
                    isAuthorized = false;
                } else {
                    listener.onIndentAlert(takenIndent, command);
                    isAuthorized = false;
                }
            } else {
                if (availableIndent != null && (availableIndent.isStatusOn() || availableIndent.isStatusPendingOff())) {
                    // takenIndent is always null in this branch, so the callback gets null even
                    // though availableIndent is active.
                    callback.accept(takenIndent);
                } else if (availableServices != null) {
                    listener.onServiceListLoaded(availableServices, command);
                    isAuthorized = false;
                } else {
                    listener.onCommandFailed(command);
                    isAuthorized = false;
                }
            }

            onAfterSuccess(isAuthorized);
            purchaseInProgress = false;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            listener.onCommandFailed(command);
            purchaseInProgress = false;
        }

        /**
         * Called with the outcome before the flag is cleared. It is empty here, so a subclass can
         * override it to act on whether playback was opened.
         */
        protected void onAfterSuccess(boolean isAuthorized) {
        }
    }
}
