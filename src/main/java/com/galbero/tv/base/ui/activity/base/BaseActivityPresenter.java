/*
 * Does per-resume work for an ActivityHost. On each resume, if the host allows it, it subscribes
 * to network status and sends a CheckNetworkCommand with the host's screen name whenever a later
 * status is DISABLE. It also takes the pending wink banner from WinkBannerHolder and shows it once
 * its timeout has elapsed. Subscriptions run through the BasePresenter helpers, and every resume
 * makes new ones.
 */
package com.galbero.tv.base.ui.activity.base;

import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.command.CheckNetworkCommand;
import com.galbero.tv.base.data.store.WinkBannerHolder;
import com.galbero.tv.base.util.network.NetworkChangeListener;
import com.galbero.tv.base.util.network.NetworkMonitor;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;

import app.presenter.base.BasePresenter;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class BaseActivityPresenter extends BasePresenter {

    /**
     * The activity that built this presenter in its onCreate.
     */
    private ActivityHost host;

    public BaseActivityPresenter(ActivityHost host) {
        this.host = host;
    }

    private void observeNetworkDisable() {
        if (host.isNetworkCheckEnabled()) {
            subscribeNetworkDisable();
        }
    }

    private void checkWinkBanner() {
        WinkBannerHolder bannerHolder = WinkBannerHolder.getInstance();
        // Only runs when the host wants banners and the holder is not marked empty; showWinkBanner
        // sets that mark.
        if (host.shouldShowWinkBanner() && !bannerHolder.isEmpty()) {
            executeSingleWith(
                    bannerHolder.getBannerObservable().firstOrError(),
                    new ActionMaybeObserver<>(optionalBanner -> {
                        // An absent optional gives null, which showWinkBannerAfterDelay ignores.
                        WinkBanner banner = optionalBanner.orNull();
                        showWinkBannerAfterDelay(banner);
                    }));
        }
    }

    /**
     * Shows the banner once timeout ms have passed since the start time, which is the expiry
     * stored in the holder minus timeout. Example: timeout 5000 and a start time 2000 ms ago
     * gives a 3000 ms delay. If the start time is already 5000 ms or more in the past, it shows
     * at once.
     */
    private void showWinkBannerAfterDelay(WinkBanner banner) {
        if (banner == null) {
            return;
        }

        final WinkBannerHolder bannerHolder = WinkBannerHolder.getInstance();

        final long currentTimeMs = System.currentTimeMillis();
        long timeout = banner.getTimeout();
        long createdAtTimeMs = bannerHolder.getExpiresAt() - timeout;
        long waitTimeMs = currentTimeMs - createdAtTimeMs;

        if (waitTimeMs >= timeout) {
            host.showWinkBanner(banner);
        } else {
            long delay = timeout - waitTimeMs;
            executeSingleWith(
                    Single.timer(delay, TimeUnit.MILLISECONDS),
                    new ActionMaybeObserver<>(t -> host.showWinkBanner(banner)));
        }
    }

    private void subscribeNetworkDisable() {
        executeObservable(
                NetworkMonitor.getInstance().getStatusObservable()
                        .skip(1)
                        .filter(networkType -> networkType == NetworkChangeListener.NetworkType.DISABLE),
                new ActionObserver<NetworkChangeListener.NetworkType>(
                        val -> host.sendCommand(new CheckNetworkCommand(host.getScreenName()))));
    }

    @Override
    public void resume() {
        super.resume();
        // super.resume runs before the new subscriptions are made.
        observeNetworkDisable();
        checkWinkBanner();
    }
}
