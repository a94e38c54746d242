/*
 * Starts online VOD playback for an OpenPlayerCommand. Offline, handle hands the command back to
 * the activity, and without a login it stores the command as pending. Otherwise it loads the item
 * info together with whether the catalog lists episodes for its season. PlayerCallback rebuilds
 * the command around that info and waits on the indent status for the item's providers through
 * IndentStatusObserver. It then shows the content-rights-finished dialog when there are no
 * episodes, or opens the player unless the smart TV casting state forbids it.
 */
package app.obverix.command;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Optional;

import androidx.core.util.Pair;

import app.adult.res.StringResources;
import app.obverix.helpers.PlayerLauncher;
import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;
import app.presenter.Presenter;
import app.command.handler.CommandHandler;
import app.playback.indent.IndentStatusObserver;
import app.dialog.ContentRightsFinishedFragment;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class OpenPlayerCommandHandler implements CommandHandler {

    /**
     * Both sources are resolved from AppContainer when the handler is constructed.
     */
    private final ObverixDataSource vodRepository = AppContainer.getRegistry().get(ObverixDataSource.class);
    private final IndentRepository serviceRepository = RepositoryProvider.getAccountRepository(AppContainer.getContext());

    /**
     * Picks the first episode whose number matches the requested one. Missing, null or failing
     * lookups all end as an empty list, so this part never fails the zip.
     */
    private Single<List<String>> loadEpisodeProviders(final ObverixVodItemInfo mediaInfo) {
        return Single.just(vodRepository)
                .map(repository -> repository.getEpisodes(mediaInfo.vodId, mediaInfo.episodeSeason))
                .flatMapObservable(Observable::fromIterable)
                .filter(episode -> episode.getNumber() == mediaInfo.episodeNumber)
                .firstOrError()
                .map(episode -> {
                    List<String> providers = episode.getProviders();
                    return ListUtils.isNullOrEmpty(providers) ? Collections.<String>emptyList() : providers;
                })
                .onErrorReturnItem(Collections.emptyList());
    }

    /**
     * No fallback here, so a null item or a null provider list is an error.
     */
    private Single<List<String>> loadVodProviders(final ObverixVodItemInfo mediaInfo) {
        return Single.just(mediaInfo.vodId)
                .map(vodRepository::getVodItem)
                .map(ObverixVodItem::getProviders);
    }

    /**
     * Only the first indent and services pair emitted for the providers is used.
     */
    private Single<Pair<Indent, List<ServiceItem>>> loadIndentServices(ObverixVodItemInfo mediaInfo) {
        return loadProviders(mediaInfo)
                .flatMapObservable(serviceRepository::observeIndentServices)
                .firstOrError();
    }

    /**
     * A null list becomes an absent Optional, so the result is a plain false rather than a null
     * that RxJava would reject.
     */
    private Single<Boolean> hasEpisodes(final ObverixVodItemInfo mediaInfo) {
        return Single.just(vodRepository)
                .map(repository -> Optional.fromNullable(repository.getEpisodes(mediaInfo.vodId, mediaInfo.episodeSeason)))
                .map(optional -> optional.isPresent() && optional.get().size() > 0);
    }

    private Single<List<String>> loadProviders(final ObverixVodItemInfo mediaInfo) {
        if (mediaInfo.isSerial()) {
            return loadSerialProviders(mediaInfo);
        } else {
            return loadVodProviders(mediaInfo);
        }
    }

    // episode providers win over the series' own providers when present
    private Single<List<String>> loadSerialProviders(final ObverixVodItemInfo mediaInfo) {
        // Because episode failures are already an empty list, only a series lookup error fails the
        // zip. For example, series [x] with episode [] gives [x], while episode [y, z] gives [y,
        // z].
        return Single.zip(
                loadVodProviders(mediaInfo),
                loadEpisodeProviders(mediaInfo),
                (vodProviders, episodeProviders) -> {
                    if (ListUtils.isNullOrEmpty(episodeProviders)) {
                        return vodProviders;
                    }
                    return episodeProviders;
                }
        );
    }

    /**
     * Zipping with loadVodItem means a failed item lookup fails the whole Single and reaches
     * PlayerCallback.onError. The emitted info is a builder copy of the input, paired with the
     * episode check.
     */
    private Single<Pair<ObverixVodItemInfo, Boolean>> loadPlayerItem(final ObverixVodItemInfo mediaInfo) {
        return Single.just(mediaInfo)
                .zipWith(
                        loadVodItem(mediaInfo),
                        (info, vodItem) -> new ObverixVodItemInfo.Builder()
                                .copy(info)
                                .build()
                )
                .zipWith(hasEpisodes(mediaInfo), Pair::new);
    }

    /**
     * Under RxJava a null item returned by getVodItem becomes an error.
     */
    private Single<ObverixVodItem> loadVodItem(final ObverixVodItemInfo mediaInfo) {
        return Single.just(mediaInfo)
                .map(ObverixVodItemInfo::getVodId)
                .map(vodRepository::getVodItem);
    }

    private void openPlayerOrFinished(final AuthBaseActivity activity,
                                      final OpenPlayerCommand command,
                                      boolean hasEpisodes) {

        final ObverixVodItemInfo vodItemInfo = command.getVodItemInfo();
        // No episodes for the season shows ContentRightsFinishedFragment under the obverix key,
        // flagged with isSerial, instead of opening the player.
        if (!hasEpisodes) {
            activity.showFragment(
                    ContentRightsFinishedFragment.createWithArguments(
                            String.valueOf(vodItemInfo.vodId),
                            "obverix",
                            vodItemInfo.isSerial()
                    ),
                    activity.getString(StringResources.frag_tag_watch_rights_finished)
            );
        } else {
            openPlayer(activity, command);
        }
    }

    private void showUnavailableOnSmartTv(final AuthBaseActivity activity, final OpenPlayerCommand command) {
        activity.showSmartTvUnavailable(command,
                activity.getString(StringResources.obverix_dialog_unavailable_on_smarttv)
        );
    }

    /**
     * State and mode are read from SmartTvManager on each call. For example, TRANSLATION with mode
     * 1 and deviceOnly false shows the unavailable dialog, while mode 2, or deviceOnly true,
     * starts the player.
     */
    private void openPlayer(final AuthBaseActivity activity, final OpenPlayerCommand command) {
        SmartTvManager smartTvManager = SmartTvManager.fromContext(activity);
        ConnectionState state = smartTvManager.getState();
        int connectionStatus = smartTvManager.getMode();
        boolean commandDeviceOnly = command.isDeviceOnly();

        // while casting to a smart TV in a mode below 2, only device-only playback is allowed
        if (state == ConnectionState.TRANSLATION && connectionStatus < 2 && !commandDeviceOnly) {
            showUnavailableOnSmartTv(activity, command);
        } else {
            PlayerLauncher.startVodPlayerAuto(
                    activity,
                    command.getVodItemInfo(),
                    commandDeviceOnly,
                    command.getAdditionalParams()
            );
        }
    }

    @Override
    public void handle(BaseActivity act, Command cmd) {

        OpenPlayerCommand command = (OpenPlayerCommand) cmd;
        AuthBaseActivity activity = (AuthBaseActivity) act;

        // Offline, the command is returned to the activity before the login check and before any
        // no-connection UI is dismissed.
        if (!DeviceUtils.isNetworkAvailable()) {
            activity.sendCommand(command);
            return;
        }

        activity.dismissNoConnection();

        // Without a login, the command is stored as pending and buffering is hidden.
        if (!AppPreferences.isLoggedIn()) {
            activity.setPendingCommand(command);
            activity.hideBuffering();
            return;
        }

        ObverixVodItemInfo mediaInfo = command.getVodItemInfo();
        Presenter presenter = activity.getPresenter();
        // The rest continues in PlayerCallback once the item and episode check have loaded.
        presenter.executeSingleWith(loadPlayerItem(mediaInfo), new PlayerCallback(activity, command));
    }

    /**
     * Receives the loaded info and episode flag, then runs the indent step with a command rebuilt
     * around that info. On failure it logs through its base class and reports the original command
     * as failed.
     */
    private final class PlayerCallback extends LoggingMaybeObserver<Pair<ObverixVodItemInfo, Boolean>> {

        private final AuthBaseActivity activity;
        private final OpenPlayerCommand command;

        PlayerCallback(AuthBaseActivity activity,
                              OpenPlayerCommand command) {
            this.activity = activity;
            this.command = command;
        }

        @Override
        public void onSuccess(Pair<ObverixVodItemInfo, Boolean> playerItem) {
            ObverixVodItemInfo vodItemInfo = playerItem.first;
            boolean hasEpisodes = playerItem.second;

            // Every field except the item info is copied from the original, so the indent observer
            // and the player use the loaded info.
            final OpenPlayerCommand intermediateCommand = new OpenPlayerCommand(
                    vodItemInfo,
                    command.isDeviceOnly(),
                    command.getCanUpdatePosition(),
                    command.getAdditionalParams(),
                    command.getInitialScreen()
            );

            Presenter presenter = activity.getPresenter();
            // When IndentStatusObserver calls back, the indent value is ignored and the episode
            // flag captured above decides the next step.
            presenter.executeObservable(loadIndentServices(vodItemInfo).toObservable(),
                    new IndentStatusObserver(activity, intermediateCommand, indent ->
                            openPlayerOrFinished(activity, intermediateCommand, hasEpisodes))
            );
        }

        @Override
        public void onError(Throwable error) {
            // Logging runs first, then the activity is told that the original command failed.
            super.onError(error);
            activity.onCommandFailed(command);
        }
    }
}
