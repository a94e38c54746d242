package app.ivi.blocks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.util.VodNavigator;
import com.google.common.collect.Lists;

import androidx.core.util.Pair;

import app.indent.VideoDetailView;
import app.vod.command.OpenBratafenCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens a continuous film channel after checking the account's ivi indent and services, in the
 * same way app/channel/ui/ChannelOpener checks a live channel: network, login, then the indent
 * status decides between playing, the service list and a status message.
 */
public class ServiceAvailabilityChecker {

    /** Player type of a continuous film channel (IviPlaybackController.openVideoAt). */
    static final int VIDEO_TYPE_BRATAFEN = 1;

    /** Cleared while a check is loading so a second tap does not start another one. */
    private boolean enabled = true;

    public void checkChannel(BaseActivity activity, LifecycleOwner owner, OpenBratafenCommand command) {
        if (!enabled) {
            return;
        }
        if (!DeviceUtils.isNetworkAvailable()) {
            activity.sendCommand(command);
            return;
        }
        activity.dismissNoConnection();

        if (!AppPreferences.isLoggedIn()) {
            if (activity instanceof AuthBaseActivity) {
                ((AuthBaseActivity) activity).setPendingCommand(command);
                ((AuthBaseActivity) activity).hideBuffering();
            }
            return;
        }

        enabled = false;
        IndentRepository repository = RepositoryProvider.getAccountRepository(activity);
        List<String> codes = Collections.singletonList(new VideoDetailView().getCode());
        activity.getPresenter().executeObservable(repository.observeIndentServices(codes),
                new LoggingObserver<Pair<Indent, List<ServiceItem>>>() {
                    @Override
                    public void onNext(Pair<Indent, List<ServiceItem>> result) {
                        super.onNext(result);
                        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            showResult(activity, command, result.first, result.second);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        enabled = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        enabled = true;
                        if (DeviceUtils.isNetworkError(e)) {
                            activity.sendCommand(command);
                        } else if (activity instanceof AuthBaseActivity) {
                            ((AuthBaseActivity) activity).showError(e);
                        }
                    }
                });
    }

    private void showResult(BaseActivity activity, OpenBratafenCommand command, Indent indent, List<ServiceItem> services) {
        AuthBaseActivity authActivity = activity instanceof AuthBaseActivity ? (AuthBaseActivity) activity : null;
        if (indent != null) {
            if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                VodNavigator.openPlayerById(activity, VIDEO_TYPE_BRATAFEN, command.getBratafenId(),
                        command.getAdditionalParams());
            } else if (authActivity == null) {
                return;
            } else if (indent.isStatusSuspend()) {
                authActivity.onIndentCancelled(indent, command);
            } else if (indent.isStatusProcessing()) {
                authActivity.showLegacyMessage(indent.getErrorMessage());
            } else if (indent.isStatusOff()) {
                ArrayList<ServiceItem> items = Lists.newArrayList(new ServiceItem(indent));
                authActivity.onServiceListLoaded(items, command);
            } else {
                authActivity.onIndentAlert(indent, command);
            }
        } else if (services != null && authActivity != null) {
            authActivity.onServiceListLoaded(services, command);
        }
    }
}
