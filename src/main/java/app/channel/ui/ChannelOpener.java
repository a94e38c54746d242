/*
 * Opens a live channel only after checking the user's subscription (indent) state for it.
 * openChannel gates the request on a static throttle flag, valid ids and provider, network and
 * login. It then runs buildPaymentHolder through the activity's presenter. The resulting
 * ChannelPaymentHolder goes to showPaymentResult, which picks between launching the player,
 * showing a service list, or showing an alert or message. Error paths go through handleCheckError.
 * The throttle is turned off when a lookup starts and back on one second after it terminates, or
 * at once through resetThrottle.
 */
package app.channel.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.authbase.LegacyAuthView;
import com.galbero.tv.base.ui.activity.authbase.SmartTvUnavailableView;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.network.DeviceUtils;

import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.livetv.data.model.ChannelPaymentHolder;
import com.google.common.collect.Lists;

import app.tv.client.channel.R;
import app.livetv.launch.LivePlayerLauncher;
import app.di.AppContainer;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChannelOpener {

    /**
     * Static, so it is shared by every instance. While false, openChannel returns without any
     * feedback, so taps made during a lookup and for one second after it are dropped.
     */
    private static boolean enabled = true;

    /**
     * Pending one-second re-enable timer; resetThrottle disposes it so the flag is not flipped
     * again later.
     */
    private Disposable resetSubscription;

    private IndentRepository dataSource;
    private AppDataStore channelService;

    /**
     * Resolved from the registry on first use and cached, with a null check inside the lock so
     * concurrent first calls resolve it once.
     */
    private AppDataStore getChannelService() {
        if (channelService == null) {
            synchronized (this) {
                if (channelService == null) {
                    channelService = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
                }
            }
        }
        return channelService;
    }

    /**
     * Builds a single-emission stream: look up the command's channels for its provider, take the
     * first one, fetch indent and services for that channel's provider codes, and pack everything
     * with the command into a ChannelPaymentHolder.
     */
    private Observable<ChannelPaymentHolder> buildPaymentHolder(Context ctx, final OpenChannelCommand openCommand) {

        final List<String> channelIds = openCommand.getChannelIds();
        final String channelProvider = openCommand.getChannelProvider();

        return Observable.just(channelIds)
                .map(ids -> getChannelService().getChannelsByIdsForProvider(ids, channelProvider))
                .map(channels -> channels.get(0))
                .flatMap(channel -> {
                    List<String> serviceCodes = channel.getProviders();
                    // The left source emits exactly one channel, so zip emits at most one Triple;
                    // the pair's halves are cast to Indent and a ServiceItem list.
                    return Observable.zip(
                            Observable.just(channel),
                            getDataSource(ctx).observeIndentServices(serviceCodes),
                            (paramChannelItem, paramPair) ->
                                    new Triple<>(paramChannelItem, (Indent) paramPair.first,
                                            (List<ServiceItem>) paramPair.second));
                })
                .map(response -> {
                    ChannelItem item = response.first;
                    Indent indent = response.second;
                    List<ServiceItem> services = response.third;

                    return new ChannelPaymentHolder.Builder()
                            .setIndent(indent)
                            .setServices(services)
                            .setOpenCommand(openCommand)
                            .setChannel(item)
                            .build();
                });
    }

    /**
     * Cached the same way as the channel store, using the context passed on the first call.
     */
    private IndentRepository getDataSource(Context ctx) {
        if (dataSource == null) {
            synchronized (this) {
                if (dataSource == null) {
                    dataSource = com.galbero.tv.base.util.repository.RepositoryProvider.getAccountRepository(ctx);
                }
            }
        }
        return dataSource;
    }

    /**
     * Each early return happens before the flag is cleared, so rejected calls leave the throttle
     * untouched.
     */
    public void openChannel(final AuthBaseActivity authActivity, final LifecycleOwner owner, final OpenChannelCommand openCommand) {
        if (!enabled) {
            return;
        }

        final List<String> channelIds = openCommand.getChannelIds();
        final String channelProvider = openCommand.getChannelProvider();

        // An empty id list or blank provider is only reported as a non-fatal error; nothing is
        // shown to the user.
        if (channelIds.isEmpty() || TextUtils.isEmpty(channelProvider)) {
            String message = String.format("channelIds and provider can not be null. channelId = %s , provider = %s", channelIds, channelProvider);
            CrashReporter.recordNonFatal(new IllegalArgumentException(message));
            return;
        }

        // Without a network, the command is handed back to the activity through sendCommand
        // instead of being checked.
        if(!DeviceUtils.isNetworkAvailable()) {
            authActivity.sendCommand(openCommand);
            return;
        }

        authActivity.dismissNoConnection();

        // A logged-out user gets the command stored as pending on the activity, and the buffering
        // indicator is hidden.
        if(!AppPreferences.isLoggedIn()) {
            authActivity.setPendingCommand(openCommand);
            authActivity.hideBuffering();
            return;
        }

        // The flag is cleared before the lookup is subscribed, so a second tap arriving while it
        // runs is dropped.
        synchronized (this) {
            enabled = false;

            Observable<ChannelPaymentHolder> observable = buildPaymentHolder(authActivity, openCommand);

            authActivity.getPresenter().executeObservable(observable, new LoggingObserver<ChannelPaymentHolder>() {

                @Override
                public void onNext(ChannelPaymentHolder holder) {
                    // The result is shown only while the owner is at least STARTED; otherwise it
                    // is dropped, and the reset still runs from onComplete.
                    if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        ChannelOpener.this.showPaymentResult(authActivity, authActivity, holder);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // The flag is restored only from these two terminal callbacks, so a stream
                    // that never terminates leaves opening disabled until resetThrottle.
                    scheduleReset();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    handleCheckError(authActivity, channelIds, channelProvider, e);
                    scheduleReset();
                }
            });
        }
    }

    /**
     * Timer emits once after one second, on the main thread because of observeOn. Its value
     * re-enables opening, and termination clears the handle.
     */
    private void scheduleReset() {
        resetSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Long aLong) -> enabled = true,
                        (Throwable throwable) -> resetSubscription = null,
                        () -> resetSubscription = null);
    }

    /**
     * Decision order: indent status first, then the service list, then the stored throwable; with
     * none of these, a plain RuntimeException goes through the error path.
     */
    private void showPaymentResult(final AuthBaseActivity authActivity,
                                   final LegacyAuthView authView,
                                   final ChannelPaymentHolder paymentHolder) {
        Indent indent = paymentHolder.indent;
        List<ServiceItem> services = paymentHolder.services;
        Throwable throwable = paymentHolder.checkThrowable;

        final List<String> channelIds = paymentHolder.openCommand.getChannelIds();
        final String channelProvider = paymentHolder.openCommand.getChannelProvider();

        final OpenChannelCommand openCommand = paymentHolder.openCommand;
        final ChannelItem item = paymentHolder.channel;

        if (indent != null) {
            if(indent.isStatusSuspend()) {
                authView.onIndentCancelled(indent, openCommand);
                return;
            }
            if(indent.isStatusProcessing()) {
                authView.showLegacyMessage(indent.getErrorMessage());
                return;
            }
            // Both "on" and "pending off" count as paid, so the channel opens.
            boolean openChannel = indent.isStatusOn() || indent.isStatusPendingOff();
            if (openChannel) {
                openChannelOrPurchase(authActivity, openCommand, item);
            } else if(indent.isStatusOff()) {
                // An "off" indent is shown as a one-entry service list built from that indent, so
                // the user can choose it.
                ArrayList<ServiceItem> items = Lists.newArrayList(new ServiceItem(indent));
                authView.onServiceListLoaded(items, openCommand);
            } else {
                authView.onIndentAlert(indent, openCommand);
            }
        } else if (services != null) {
            authView.onServiceListLoaded(services, openCommand);
        } else if (throwable != null) {
            handleCheckError(authActivity, channelIds, channelProvider, throwable);
        } else {
            handleCheckError(authActivity, channelIds, channelProvider, new RuntimeException());
        }
    }

    /**
     * The network is checked again here because the lookup may have outlasted the connection;
     * offline, the command is resent instead of launched.
     */
    private void openChannelOrPurchase(final BaseActivity activity,
                                       final OpenChannelCommand openCommand,
                                       final ChannelItem item) {
        if (DeviceUtils.isNetworkAvailable()) {
            activity.dismissNoConnection();
            launchChannel(activity, openCommand, item);
        } else {
            activity.sendCommand(openCommand);
        }
    }

    /**
     * Network failures rebuild the command with the current screen name plus an
     * "#onCheckChannelError" suffix and resend it. Any other failure shows the generic error
     * curtain.
     */
    private void handleCheckError(AuthBaseActivity receiver,
                                  List<String> channelIds, String channelProvider,
                                  Throwable throwable) {
        if (DeviceUtils.isNetworkError(throwable)) {
            String screenName = receiver.getScreenName() + " (#onCheckChannelError)";
            OpenChannelCommand command = new OpenChannelCommand(channelIds, channelProvider, screenName);
            receiver.sendCommand(command);
        } else {
            receiver.showLegacyMessage(receiver.getString(R.string.general_error_curtain));
        }
    }

    /**
     * Uses the provider-specific message when the registry has an ILiveTvProviderInfo named after
     * the provider, else a default string. The activity must also implement SmartTvUnavailableView
     * for the cast below.
     */
    protected void showSmartTvUnavailable(BaseActivity activity, OpenChannelCommand openCommand, ChannelItem channel) {
        final String provider = channel.getProvider();

        String message;
        if (AppContainer.getRegistry().hasNamed(ILiveTvProviderInfo.class, provider)) {
            ILiveTvProviderInfo info = AppContainer.getRegistry().getNamed(ILiveTvProviderInfo.class, provider);
            message = info.getSmartTvUnavailableMessage(activity);
        } else {
            message = activity.getString(R.string.dialog_unavailable_on_smarttv_default);
        }

        ((SmartTvUnavailableView) activity).showSmartTvUnavailable(openCommand, message);
    }

    /**
     * Chooses where playback goes, using the Smart TV connection state and the item's own provider
     * rather than the command's.
     */
    protected void launchChannel(final BaseActivity activity,
                                 final OpenChannelCommand openCommand,
                                 final ChannelItem item) {
        final ConnectionState state = SmartTvManager.fromContext(activity).getState();

        final String channelId = item.getId();
        final String channelProvider = item.getProvider();
        final List<String> channelservices = item.getProviders();

        final Map<String, String> params = openCommand.getAdditionalParams();
        final boolean deviceOnly = openCommand.isDeviceOnly();

        // While a Smart TV translation is running, a channel that is not device-only and not from
        // "bbl" is refused. The throttle is reset first so the user can pick another channel at
        // once.
        if (state == ConnectionState.TRANSLATION && !deviceOnly && isNonBblProvider(channelProvider)) {
            resetThrottle();
            showSmartTvUnavailable(activity, openCommand, item);
        } else {
            // A "bbl" channel uses LivePlayerLauncher.open; every other provider uses
            // openLivePlayer with the same arguments.
            if (TextUtils.equals(channelProvider, "bbl")) {
                LivePlayerLauncher.open(activity, channelId, channelProvider, channelservices, params);
            } else {
                LivePlayerLauncher.openLivePlayer(activity, channelId, channelProvider, channelservices, params);
            }
        }
    }

    /**
     * Cancels any pending timer so it cannot fire later, then enables opening immediately.
     */
    protected void resetThrottle() {
        if (resetSubscription != null && !resetSubscription.isDisposed()) {
            resetSubscription.dispose();
        }
        enabled = true;
    }

    protected boolean isNonBblProvider(final String channelProvider) {
        return !TextUtils.equals(channelProvider, "bbl");
    }

}
