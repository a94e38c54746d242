/*
 * Loads one service and its channel titles, turns its indent state into the description, action
 * button and refresh panel, and handles connect, refresh and payment actions. Each load is wrapped
 * in an Observable and run through executeObservable, with an inner subscriber class per result
 * type. The subscribers store the item they get in currentItem and re-bind the view through
 * bindService. onActionButtonClick and refreshService act only once currentItem is set, which
 * resume's load does first. While an indent is processing, bindService queues a RetryRunnable on
 * the handler 15 seconds out; pause removes it.
 */
package app.service.detail;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import app.core.StringResources;
import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import io.reactivex.Observable;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ServiceDetailPresenterImpl extends BasePresenter
        implements ServiceDetailPresenter {

    /**
     * 15 seconds, i.e. 15000 ms, between polls of an indent that is still processing.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);
    private final IndentRepository repository;
    /**
     * Resolves channel ids to channel items and titles; taken from the app registry, not passed
     * in.
     */
    private final AppDataStore channelManager;
    private final ServiceDetailView view;
    private final Context context;
    /**
     * Constructed with no Looper argument, so retries run on the looper of the thread that built
     * the presenter.
     */
    private final Handler handler;
    /**
     * Used by resume's load; it is -1 when the fragment had no arguments.
     */
    private int serviceId;
    /**
     * Makes the subscription-card analytics event fire once per presenter instance, not on every
     * resume.
     */
    private boolean titleShown;
    /**
     * Latest item received from any load; null until one arrives, and reset to null by a resume
     * load that finds nothing.
     */
    private ServiceItem currentItem;

    /**
     * Keeps only the application context so the presenter does not hold the activity. A null view,
     * repository or context throws NullPointerException via checkNotNull.
     */
    public ServiceDetailPresenterImpl(IndentRepository serviceRepository, ServiceDetailView serviceListView, int serviceId, Context context) {
        this.serviceId = serviceId;
        this.view = Preconditions.checkNotNull(serviceListView, " service list view ");
        this.repository = Preconditions.checkNotNull(serviceRepository, " ServiceRepository ");
        this.context = Preconditions.checkNotNull(context, "context").getApplicationContext();
        this.handler = new Handler();
        channelManager = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    /**
     * Emits (channel ids, channel titles) for the service. It emits (null, null) when the content,
     * its contents or its TV id list is missing or empty. Titles are null when the store returns
     * null for the ids.
     */
    private static Observable<Pair<List<String>, List<String>>> downloadChannels(
            IndentRepository serviceRepository, AppDataStore channelManager, int serviceId) {
        return Observable.just(serviceRepository)
                .map(repo -> {
                    ServiceContent content = repo.getServiceContent(serviceId);
                    if (content == null) {
                        // Nulls go inside a Pair because an RxJava 2 map may not emit null itself,
                        // and zip needs one item from each side.
                        return new Pair<>(null, null);
                    }

                    ServiceContent.Contents contents = content.getContents();
                    if (contents == null) {
                        return new Pair<>(null, null);
                    }

                    List<String> tv = contents.getTv();
                    if (ListUtils.isNullOrEmpty(tv)) {
                        return new Pair<>(null, null);
                    }

                    List<ChannelItem> channelsByIds = channelManager.getChannelsByIds(tv);
                    List<String> channelTitles = null;
                    if (channelsByIds != null) {
                        channelTitles = new ArrayList<>(channelsByIds.size());
                        for (ChannelItem channelItem : channelsByIds) {
                            channelTitles.add(channelItem.getTitle());
                        }
                    }
                    return new Pair<List<String>, List<String>>(tv, channelTitles);
                });
    }

    /**
     * Alert and pending-off count as error states; a null indent does not.
     */
    private static boolean isErrorIndent(Indent indent) {
        return indent != null && (indent.isStatusAlert() || indent.isStatusPendingOff());
    }

    /**
     * Tariff-included indents show the payment button only when not on and the payment flag is
     * set. Other indents use the button flag, with disconnect text when on and connect text
     * otherwise. The view gets !visible, where true means hidden.
     */
    private void applyButtonState(Indent indent) {
        boolean visible;
        String buttonText;
        if (indent.isTariffIncluded()) {
            visible = !indent.isStatusOn() && indent.isPaymentButtonVisible();
            buttonText = indent.getPaymentButton();
        } else {
            visible = indent.isButtonVisible();
            buttonText = indent.isStatusOn() ?
                    indent.getDisconnectButtonTitle() : indent.getConnectButtonTitle();
        }
        view.setActionButton(buttonText, !visible);
    }

    /**
     * Used when titles could not be resolved during the initial load; this waits for the channel
     * store to produce them.
     */
    private void loadChannelTitles(List<String> channelIds) {
        executeObservable(fetchChannelTitles(channelIds), new ChannelTitlesSubscriber());
    }

    /**
     * isManager true is the user-initiated path that also reports a message; false is the silent
     * retry poll.
     */
    private void loadIndentById(int indentId, int serviceId, boolean isManager) {
        executeObservable(repository.observeOptionalIndentById(indentId),
                new OptionalIndentSubscriber(serviceId, isManager));
    }

    /**
     * With an indent, the message follows its status: on or off gives the connected/disconnected
     * text with the title, alert and processing give the indent's error message. Pending-off gives
     * the disconnected text when useStockError is set, else the error message, and any other
     * status gives the activation error. Without an item, defaultServiceError picks a per-id
     * unsubscribe message, otherwise the activation error.
     */
    private void showServiceMessage(int id, ServiceItem item,
                                    boolean useStockError, boolean defaultServiceError, boolean isConnect) {
        String msg;
        if (item != null) {
            Indent inputIndent = item.getInputIndent();
            if (inputIndent != null) {
                if (inputIndent.isStatusOn()) {
                    msg = context.getString(StringResources.service_connected, inputIndent.getTitle());
                } else if (inputIndent.isStatusOff()) {
                    msg = context.getString(StringResources.service_disconnected, inputIndent.getTitle());
                } else if (inputIndent.isStatusAlert()) {
                    msg = inputIndent.getErrorMessage();
                } else if (inputIndent.isStatusPendingOff()) {
                    if (useStockError) {
                        msg = context.getString(StringResources.service_disconnected, inputIndent.getTitle());
                    } else {
                        msg = inputIndent.getErrorMessage();
                    }
                } else if (inputIndent.isStatusProcessing()) {
                    msg = inputIndent.getErrorMessage();
                } else {
                    msg = context.getString(getActivationErrorId(isConnect));
                }
            } else {
                msg = context.getString(getActivationErrorId(isConnect));
            }
        } else {
            if (defaultServiceError) {
                msg = getUnsubscribeErrorMessage(id);
            } else {
                msg = context.getString(getActivationErrorId(isConnect));
            }
        }
        view.showError(msg);
    }

    /**
     * 402 maps to the no-money text, 404 to the unknown-number text, and any other code to the
     * generic change error.
     */
    private void showErrorForStatus(int statusCode) {
        switch (statusCode) {
            case 402:
                view.showError(context.getString(StringResources.service_error_no_money));
                break;
            case 404:
                view.showError(context.getString(StringResources.service_error_unknown_number));
                break;
            default:
                view.showError(context.getString(StringResources.service_error_change));
                break;
        }
    }

    /**
     * With an input indent, description and button come from the indent. The refresh panel appears
     * only for a suspended indent that is not tariff-included. A processing indent queues a retry.
     * Without an indent, the item's own description, default button text and button flag are used
     * and the panel is hidden.
     */
    private void bindService(ServiceItem serviceItem) {
        Indent inputIndent = serviceItem.getInputIndent();
        if (inputIndent != null) {
            view.showDescription(inputIndent.getServiceDescription(), inputIndent);
            applyButtonState(inputIndent);
            if (inputIndent.isStatusSuspend() && !inputIndent.isTariffIncluded()) {
                view.showRefreshPurchase(inputIndent.getRefreshText(), inputIndent.getRefreshButton(), inputIndent.isButtonVisible());
            } else {
                if (inputIndent.isStatusProcessing()) {
                    // Clearing every queued callback first leaves at most one retry pending
                    // however often bindService runs.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new RetryRunnable(inputIndent.getServiceId(), inputIndent.getId()), TIMEOUT_MILLIS);
                }
                view.showRefreshPurchase(null, null, false);
            }
        } else {
            view.showDescription(serviceItem.getServiceDescription(), null);
            String buttonText = getButtonText(serviceItem);
            view.setActionButton(buttonText, !serviceItem.isButtonVisible());
            view.showRefreshPurchase(null, null, false);
        }
    }

    /**
     * The connect request: asks the repository for a fresh response for the item's id.
     */
    private Observable<ResponseApp<ServiceItem>> requestServiceUpdate(final ServiceItem serviceItem) {
        return Observable.just(serviceItem)
                .map(value -> repository.getServiceResponse(value.getId()));
    }

    private Observable<Pair<List<String>, List<String>>> loadChannelsForService() {
        return downloadChannels(repository, channelManager, serviceId);
    }

    /**
     * Skips empty or null emissions from the channel store, takes the first non-empty list and
     * maps it to titles. If the store never produces a non-empty list, nothing is emitted.
     */
    private Observable<List<String>> fetchChannelTitles(List<String> ids) {
        return channelManager.observeChannelsByIds(ids)
                .skipWhile(ListUtils::isNullOrEmpty)
                .toObservable().take(1)
                .flatMap(channels -> Observable.fromIterable(channels)
                        .map(ChannelItem::getTitle)
                        .toList()
                        .toObservable());
    }

    /**
     * Reads the stored item by id and passes it through updateService; loadServiceById uses this.
     */
    private Observable<ResponseApp<ServiceItem>> fetchServiceItem(int id) {
        return Observable.just(repository)
                .map(repo -> repo.getServiceById(id))
                .map(repository::updateService);
    }

    private Observable<ServiceItem> fetchServiceFromRepo() {
        return Observable.just(repository)
                .map(repo -> repo.getServiceById(serviceId));
    }

    private Observable<ResponseApp<Indent>> fetchIndent(int indentId) {
        return Observable.just(repository)
                .map(repo -> repo.getIndentResponse(indentId));
    }

    /**
     * Zips the stored item with the channel pair into (item, ids, titles); if either side fails,
     * the whole load fails and ServiceLoadSubscriber shows the empty state.
     */
    private Observable<Triple<ServiceItem, List<String>, List<String>>>
    loadServiceAndChannels() {
        return Observable.zip(
                fetchServiceFromRepo(),
                loadChannelsForService(),
                (service, channels) -> new Triple<>(
                        service,
                        channels == null ? null : channels.first,
                        channels != null ? channels.second : null));
    }

    /**
     * Connect attempts get the activation-failed text; any other action gets the generic change
     * error.
     */
    private int getActivationErrorId(boolean isConnect) {
        return isConnect ? StringResources.service_error_activation_failed :
                StringResources.service_error_change;
    }

    /**
     * Ids 1 and 25 give the TV unsubscribe message, 6 and 35 the movies one, 11 the children one,
     * and any other id the generic change error.
     */
    private String getUnsubscribeErrorMessage(int id) {
        switch (id) {
            case 1:
            case 25:
                return context.getString(StringResources.unsubscribe_tv_service_error);
            case 6:
            case 35:
                return context.getString(StringResources.unsubscribe_movies_service_error);
            case 11:
                return context.getString(StringResources.unsubscribe_for_children_service_error);
            default:
                return context.getString(StringResources.service_error_change);
        }
    }

    /**
     * Disconnect text only when the item has a description and is connected; an item without a
     * description gets connect text even if connected.
     */
    private String getButtonText(ServiceItem item) {
        if (item.getServiceDescription() != null) {
            if (item.isConnected()) {
                return context.getResources().getString(
                        StringResources.service_button_default_disconnect);
            } else {
                return context.getResources().getString(
                        StringResources.service_button_default_connect);
            }
        }
        return context.getResources().getString(
                StringResources.service_button_default_connect);
    }

    /**
     * Does nothing before an item is loaded. The fetch key is the input indent's service id, so
     * the current item must carry an input indent.
     */
    @Override
    public void refreshService() {
        if (currentItem != null) {
            final int serviceId = currentItem.getInputIndent().getServiceId();
            view.showLoading();
            executeObservable(fetchIndent(serviceId), new IndentResponseSubscriber(serviceId));
        }
    }

    /**
     * isConnect is false here, so failures without an item get per-id unsubscribe messages.
     */
    @Override
    public void loadServiceById(int id) {
        view.showLoading();
        executeObservable(fetchServiceItem(id), new ServiceItemSubscriber(id, false));
    }

    /**
     * The checks run in order. Tariff-included goes to payment even in an error state; an error
     * indent only shows its message; a connected or suspended item is handed to the host. Anything
     * else shows the loader and then polls a processing indent (with messages) or sends a connect
     * request.
     */
    @Override
    public void onActionButtonClick() {
        if (currentItem != null) {
            Indent inputIndent = currentItem.getInputIndent();
            if (inputIndent != null && inputIndent.isTariffIncluded()) {
                view.openPaymentPage();
                return;
            }
            if (isErrorIndent(inputIndent)) {
                showServiceMessage(currentItem.getId(), currentItem,
                        false, false, false);
                return;
            }
            boolean isStatusSuspended = inputIndent != null && inputIndent.isStatusSuspend();
            if (currentItem.isConnected() || isStatusSuspended) {
                view.openService(currentItem);
            } else {
                view.showLoading();
                if (inputIndent != null && inputIndent.isStatusProcessing()) {
                    loadIndentById(inputIndent.getId(), inputIndent.getServiceId(), true);
                } else {
                    int serviceId = currentItem.getId();
                    executeObservable(requestServiceUpdate(currentItem),
                            new ServiceItemSubscriber(serviceId, true));
                }
            }
        } else {
            view.showEmpty();
        }
    }

    /**
     * Reloads the item and channels on every resume, which also sets currentItem for the action
     * handlers.
     */
    @Override
    public void resume() {
        super.resume();
        executeObservable(loadServiceAndChannels(), new ServiceLoadSubscriber());
    }

    /**
     * Drops queued retries before the base pause so none fires while the screen is inactive.
     */
    @Override
    public void pause() {
        handler.removeCallbacksAndMessages(null);
        super.pause();
    }

    /**
     * Result of refreshService. Success with an indent binds it and reports its status; success
     * without one reports the generic case by id. An error carrying an Indent binds that indent
     * and shows no-money for 402 or its status message otherwise. Any other error hides the
     * refresh panel and maps the status code.
     */
    private final class IndentResponseSubscriber extends LoggingObserver<ResponseApp<Indent>> {
        private final int serviceId;

        IndentResponseSubscriber(int serviceId) {
            this.serviceId = serviceId;
        }

        @Override
        public void onNext(ResponseApp<Indent> response) {
            // The loader is cleared first so it comes down on every branch.
            view.showContent();
            if (response.isSuccessful()) {
                Indent indent = response.getResult();
                if (indent != null) {
                    ServiceItem item = new ServiceItem(indent);
                    currentItem = item;
                    bindService(item);
                    showServiceMessage(item.getId(), item, true, false, false);
                } else {
                    showServiceMessage(serviceId, null, true, false, false);
                }
            } else {
                com.galbero.tv.base.data.model.app.Error error = response.getError();
                Object object = error.getError();
                if (object instanceof Indent) {
                    Indent costIndent = (Indent) object;
                    ServiceItem item = new ServiceItem(costIndent);
                    currentItem = item;
                    bindService(item);
                    if (error.getStatusCode() == 402) {
                        view.showError(context.getString(StringResources.service_error_no_money));
                    } else {
                        showServiceMessage(serviceId, item, true, false, false);
                    }
                } else {
                    view.showRefreshPurchase(null, null, false);
                    int errorStatusCode = error.getStatusCode();
                    showErrorForStatus(errorStatusCode);
                }
            }
        }

        /**
         * A stream failure clears the loader and shows the generic change error.
         */
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            view.showContent();
            view.showError(context.getString(StringResources.service_error_change));
        }
    }

    /**
     * Polls an indent that was processing; it runs silently (isManager false) and re-binds, which
     * queues another retry if the indent is still processing.
     */
    private class RetryRunnable implements Runnable {
        private final int serviceId;
        private final int indentId;

        @Override
        public void run() {
            loadIndentById(indentId, serviceId, false);
        }

        private RetryRunnable(int serviceId, int indentId) {
            this.serviceId = serviceId;
            this.indentId = indentId;
        }
    }

    /**
     * Result of an indent poll. A present indent replaces currentItem and is bound. Messages
     * appear only on the user-initiated path, and a silent poll that finds nothing changes only
     * the loader.
     */
    private final class OptionalIndentSubscriber extends LoggingObserver<Optional<Indent>> {
        private final int serviceId;
        private final boolean isManager;

        @Override
        public void onNext(Optional<Indent> checked) {
            view.showContent();
            Indent indent = checked.orNull();
            if (indent != null) {
                ServiceItem item = new ServiceItem(indent);
                currentItem = item;
                bindService(item);
                if (isManager) {
                    showServiceMessage(serviceId, item, true, false, false);
                }
            } else if (isManager) {
                showServiceMessage(serviceId, null, true, false, false);
            }
        }

        private OptionalIndentSubscriber(int serviceId, boolean isManager) {
            this.serviceId = serviceId;
            this.isManager = isManager;
        }
    }

    /**
     * Result of a load (isConnect false) or a connect request (isConnect true); isConnect also
     * picks the activation-error text, and its negation enables per-id unsubscribe messages.
     */
    private final class ServiceItemSubscriber extends LoggingObserver<ResponseApp<ServiceItem>> {
        private final int serviceId;
        private final boolean isConnect;

        ServiceItemSubscriber(int serviceId, boolean isConnect) {
            this.serviceId = serviceId;
            this.isConnect = isConnect;
        }

        @Override
        public void onNext(ResponseApp<ServiceItem> value) {
            view.showContent();
            ServiceItem item = value.getResult();
            if (item != null) {
                currentItem = item;
                bindService(item);
                showServiceMessage(serviceId, item, true, !isConnect, isConnect);
                // Subscription-start analytics fires only when the returned item is connected or
                // in alert.
                if (item.isConnected() || item.isAlert()) {
                    AnalyticsTracker.sendSubscriptionStart(context, currentItem, null);
                }
            } else {
                boolean hasError = value.getError() != null;
                if (hasError) {
                    int statusCode = value.getError().getStatusCode();
                    Object object = value.getError().getError();
                    // The response carried no item, so the recharge dialog gets the previous
                    // currentItem for its price and title.
                    if (statusCode == 402) {
                        view.showRechargeDialog(statusCode, currentItem);
                    } else if (statusCode == 403 && object instanceof String) {
                        view.showError((String) object);
                    } else if (statusCode == 409) {
                        if (isConnect && object instanceof String) {
                            view.showError((String) object);
                        } else {
                            view.showError(context.getString(StringResources.service_conflict));
                        }
                    } else {
                        showServiceMessage(serviceId, null, true, !isConnect, isConnect);
                    }
                } else if (!TextUtils.isEmpty(value.getErrorString())) {
                    view.showError(value.getErrorString());
                } else {
                    showServiceMessage(serviceId, null, true, !isConnect, isConnect);
                }
            }
        }

        /**
         * Falls back to the activation-error text chosen by isConnect.
         */
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            view.showContent();
            view.showError(context.getString(getActivationErrorId(isConnect)));
        }
    }

    private class ChannelTitlesSubscriber extends LoggingObserver<List<String>> {
        @Override
        public void onNext(List<String> value) {
            view.showChannelTitles(value);
        }
    }

    /**
     * Result of resume's load. Titles are shown when resolved; otherwise the ids trigger an
     * asynchronous title lookup. Card analytics fires once, then the item is bound; a null item
     * shows the empty state.
     */
    private class ServiceLoadSubscriber
            extends LoggingObserver<Triple<ServiceItem, List<String>, List<String>>> {

        @Override
        public void onNext(Triple<ServiceItem, List<String>, List<String>> progress) {
            ServiceItem item = progress.a;
            List<String> ids = progress.b;
            List<String> titles = progress.c;
            view.showContent();
            // Assigned before the null check, so an empty load clears currentItem and the action
            // handlers stop acting.
            currentItem = item;
            if (item != null) {
                if (!ListUtils.isNullOrEmpty(titles)) {
                    view.showChannelTitles(titles);
                } else if (!ListUtils.isNullOrEmpty(ids)) {
                    loadChannelTitles(ids);
                }
                if (!titleShown) {
                    AnalyticsTracker.sendSubscriptionCard(context, item.getTitle());
                    titleShown = true;
                }
                bindService(item);
            } else {
                view.showEmpty();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            view.showEmpty();
        }
    }
}
