/*
 * Starts playback for an OpenPlayerCommand through a chain of checks run one after another on the
 * activity's presenter. Offline, the command is handed to sendCommand; logged out, it is parked as
 * pending. Otherwise the chain checks whether the requested episode is free, then the indent
 * status for content that is not free, then whether the movie or season is enabled, and finally
 * whether the smart TV state allows playback. Each asynchronous step starts the next from its
 * success callback, and its error callback calls onCommandFailed.
 */
package app.start.command;

import androidx.core.util.Pair;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartVodItem;
import com.galbero.tv.starttv.model.StartVodItemInfo;

import app.di.AppContainer;
import app.command.handler.CommandHandler;
import app.playback.indent.IndentStatusObserver;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;
import app.dialog.ContentRightsFinishedFragment;
import app.res.StringResources;
import app.start.data.StartRepository;
import app.start.tv.StartIndents;
import app.start.tv.StartNavigator;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class OpenPlayerCommandHandler implements CommandHandler {

    private final IndentRepository indentStorage;
    private final StartRepository vodRepository;

    public OpenPlayerCommandHandler() {
        indentStorage = RepositoryProvider.getAccountRepository(AppContainer.getContext());
        vodRepository = AppContainer.getRegistry().get(StartRepository.class);
    }

    @Override
    public void handle(final BaseActivity activity, final Command cmd) {
        OpenPlayerCommand command = (OpenPlayerCommand) cmd;
        // The casts assume an OpenPlayerCommand and an AuthBaseActivity; any other type throws
        // ClassCastException.
        final AuthBaseActivity authActivity = (AuthBaseActivity) activity;

        // Offline, the command goes to sendCommand and nothing else runs, so no repository lookup
        // starts without a connection.
        if (!DeviceUtils.isOnline()) {
            authActivity.sendCommand(command);
            return;
        }
        authActivity.dismissNoConnection();

        // A logged-out user gets the command stored as pending, and the buffering indicator is
        // hidden because no further step follows.
        if (!AppPreferences.isLoggedIn()) {
            authActivity.setPendingCommand(command);
            authActivity.hideBuffering();
            return;
        }

        authActivity.getPresenter().executeSingleWith(checkFreeEpisode(command.getVodItemInfo()),
                new ActionMaybeObserver<>(f -> ensureIndent(authActivity, command, f),
                        e -> authActivity.onCommandFailed(command)));
    }

    private Single<Boolean> isAvailable(StartVodItemInfo vodInfo) {
        // A movie is available when it is not disabled. A serial is available when the season
        // named by episodeSeason is not disabled, so only season-level rights count for serials.
        return fetchVodItem(vodInfo)
                .map(i -> i.isMovie() ? !i.isDisabled() : !i.isSeasonDisabled(vodInfo.episodeSeason));
    }

    private Single<StartEpisode> findEpisode(StartVodItemInfo vodInfo) {
        // RxJava map does not accept null results, so a missing season or episode turns into an
        // error instead of a null episode.
        return fetchVodItem(vodInfo)
                .map(vod -> vod.getSeason(vodInfo.episodeSeason))
                .map(season -> season.getEpisode(vodInfo.episodeNumber));
    }

    private Single<Boolean> checkFreeEpisode(StartVodItemInfo vodInfo) {
        // Movies are never treated as free, so they always go through the indent check.
        if (vodInfo.isSerial()) {
            return findEpisode(vodInfo).map(StartEpisode::isFree);
        }
        return Single.just(false);
    }

    private Observable<Pair<Indent, List<ServiceItem>>> fetchIndents() {
        // Wrapping the repository in Observable.just defers the indent read until the presenter
        // subscribes.
        return Observable.just(indentStorage).map(repo -> StartIndents.getIndentAndServiceItems(repo, true));
    }

    private Single<StartVodItem> fetchVodItem(StartVodItemInfo vodInfo) {
        return Single.just(vodInfo).map(StartVodItemInfo::getPath).map(vodRepository::getVodItem);
    }

    private void handleAvailability(AuthBaseActivity activity, OpenPlayerCommand command, boolean available) {
        // Unavailable content shows the rights-finished screen for the item's path under the
        // "start" source, flagged as serial or movie, instead of playing.
        if (!available) {
            final StartVodItemInfo vodInfo = command.getVodItemInfo();
            ContentRightsFinishedFragment fragment = ContentRightsFinishedFragment.createWithArguments(
                    vodInfo.path, "start", vodInfo.isSerial());
            activity.showFragment(fragment, activity.getString(StringResources.frag_tag_watch_rights_finished));
        } else {
            launchPlayer(activity, command);
        }
    }

    private void ensureIndent(AuthBaseActivity activity, OpenPlayerCommand command, boolean isFreeEpisode) {
        // Free episodes skip the indent check entirely; all other content goes through
        // IndentStatusObserver, whose callback continues with the availability check.
        if (isFreeEpisode) {
            checkAvailabilityAndLoad(activity, command);
        } else {
            activity.getPresenter().executeObservable(
                    fetchIndents(),
                    new IndentStatusObserver(activity, command, s -> checkAvailabilityAndLoad(activity, command)));
        }
    }

    private void checkAvailabilityAndLoad(AuthBaseActivity activity, OpenPlayerCommand command) {
        StartVodItemInfo vodInfo = command.getVodItemInfo();
        activity.getPresenter().executeSingleWith(isAvailable(vodInfo), new ActionMaybeObserver<>(
                a -> handleAvailability(activity, command, a),
                e -> activity.onCommandFailed(command)));

    }

    private void showUnavailableOnTv(AuthBaseActivity activity, OpenPlayerCommand command) {
        activity.showSmartTvUnavailable(command, activity.getString(StringResources.start_dialog_unavailable_on_smarttv));
    }

    private void launchPlayer(AuthBaseActivity activity, OpenPlayerCommand command) {
        SmartTvManager smartTvManager = SmartTvManager.fromContext(activity);
        ConnectionState connectionState = smartTvManager.getState();
        int deviceCapacity = smartTvManager.getMode();
        boolean isDeviceOnly = command.isDeviceOnly();
        // The unavailable-on-smart-TV message appears only when the state is TRANSLATION, the mode
        // is below 2 and the command is not device-only. For example, TRANSLATION with mode 1 and
        // isDeviceOnly false shows the message, while mode 2 or a device-only command opens the
        // content.
        if (connectionState == ConnectionState.TRANSLATION && deviceCapacity < 2 && !isDeviceOnly) {
            showUnavailableOnTv(activity, command);
        } else {
            StartNavigator.openContent(
                    activity, command.getVodItemInfo(), isDeviceOnly, false, command.getAdditionalParams());
        }
    }
}
