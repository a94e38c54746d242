/*
 * Decides how to play a downloaded VOD item carried by a VodItemCommand. When the device is
 * online, handle first checks that the catalog lists episodes for the item's season. It then
 * resolves providers (for serials, episode providers are used when present, otherwise the series'
 * providers) and waits on the indent status through IndentStatusObserver. When offline, it takes
 * providers from the stored download record instead and plays only while that indent is active and
 * unexpired. Both paths go on to playWithSavedPosition, which may add a saved play position, and
 * then to checkOfflineFile. That step plays the file if it exists on disk and shows the
 * unavailable dialog otherwise. Every step runs through the activity's presenter.
 */
package app.obverix.command;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.FileDownloadResultKey;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.google.common.base.Optional;
import com.google.gson.Gson;

import androidx.core.util.Pair;

import app.adult.res.StringResources;
import app.obverix.helpers.PlayerLauncher;
import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;
import app.presenter.Presenter;
import app.command.handler.CommandHandler;
import app.playback.indent.IndentStatusObserver;
import app.dialog.OfflineFileUnavailableDialogFragment;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OfflineVodCommandHandler implements CommandHandler {

    /**
     * Download store, used for download records, downloaded-episode lookups and saved play
     * positions. All three fields are resolved from AppContainer when the handler is constructed,
     * so the registry must already be filled.
     */
    private final AppDataStore downloadRepository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    /**
     * Catalog source for VOD items and for episode lists by season.
     */
    private final ObverixDataSource vodRepository = AppContainer.getRegistry().get(ObverixDataSource.class);
    /**
     * Account repository that turns provider lists into indent streams.
     */
    private final IndentRepository serviceRepository = com.galbero.tv.base.util.repository.RepositoryProvider.getAccountRepository(AppContainer.getContext());

    /**
     * hasEpisodes comes from the catalog check in handle. When it is false, the activity is told
     * that content rights have finished for this id under the amediavod key and the item's season,
     * and nothing is played.
     */
    private void routeVodCommand(final AuthBaseActivity activity,
                                 final VodItemCommand command,
                                 boolean hasEpisodes) {

        ObverixVodItemInfo mediaInfo = command.getVodItemInfo();
        if (hasEpisodes) {
            routePlayback(activity, command);
        } else {
            activity.showContentRightsFinished(
                    String.valueOf(mediaInfo.vodId),
                    "amediavod",
                    mediaInfo.episodeSeason
            );
        }
    }

    private void openIfIndentActive(final AuthBaseActivity activity,
                                    final VodItemCommand command,
                                    Indent indent) {

        // All three conditions must hold. For example, an indent that is on but whose end date has
        // already passed shows the indent status instead of playing. A null indent, which comes
        // from an absent Optional, also shows the status.
        if (indent != null && (indent.isStatusOn() || indent.isStatusPendingOff())
                && indent.getEndAtDate().after(new Date())) {
            playWithSavedPosition(activity, command);
        } else {
            activity.showIndentStatus(command);
        }
    }

    /**
     * Looks up the downloaded episode by id, season and episode number, then passes that episode
     * item's own id to the dialog rather than the episode number.
     */
    private void showOfflineFileUnavailable(final AuthBaseActivity activity,
                                            final ObverixVodItemInfo mediaInfo) {
        Presenter presenter = activity.getPresenter();
        presenter.executeSingleWith(
                Single.just(downloadRepository)
                        .map(repository -> repository.getEpisodeByIndex(
                                String.valueOf(mediaInfo.vodId),
                                "amediavod",
                                mediaInfo.episodeSeason,
                                mediaInfo.episodeNumber
                        )),
                new ActionMaybeObserver<>(episodeItem ->
                        activity.showFragment(
                                OfflineFileUnavailableDialogFragment.newInstance(
                                        String.valueOf(mediaInfo.vodId),
                                        episodeItem.getId(),
                                        "amediavod"),
                                activity.getString(StringResources.frag_tag_offline_file_not_available)
                        ))
        );
    }

    private void playOfflineFile(final AuthBaseActivity activity, final VodItemCommand command) {
        // The third argument is true here, in the position where OpenPlayerCommandHandler passes
        // the command's device-only flag.
        PlayerLauncher.startVodPlayerAuto(
                activity,
                command.getVodItemInfo(),
                true,
                command.getAdditionalParams()
        );
    }

    /**
     * The saved position is looked up inside the presenter-run Single instead of directly. A
     * mapping error reports onCommandFailed with the original command.
     */
    private void playWithSavedPosition(final AuthBaseActivity activity, final VodItemCommand command) {

        activity.getPresenter().executeSingleWith(
                Single.just(command)
                        .map(cmd -> {
                            ObverixVodItemInfo mediaInfo = cmd.getVodItemInfo();
                            final SavedVodPositionHolder savedPosition = findSavedPosition(mediaInfo);
                            VodItemCommand savedPositionCommand = cmd;
                            // When a saved position exists, the command is rebuilt with
                            // playPosition set to its current time, keeping the params and initial
                            // screen. When none exists, the incoming command goes on unchanged.
                            if (savedPosition != null) {
                                ObverixVodItemInfo savedPosInfo = ObverixVodItemInfo.Builder
                                        .from(mediaInfo)
                                        .playPosition(savedPosition.getCurrentTime())
                                        .build();
                                savedPositionCommand = new VodItemCommand(
                                        savedPosInfo,
                                        cmd.getAdditionalParams(),
                                        cmd.getInitialScreen()
                                );
                            }
                            return savedPositionCommand;
                        }),
                new ActionMaybeObserver<>(
                        cmd -> checkOfflineFile(activity, cmd),
                        throwable -> activity.onCommandFailed(command)
                )
        );
    }

    /**
     * Parses offlineKey as JSON into a FileDownloadResultKey and checks whether its file path
     * exists on disk. A null or malformed key, or a null path, makes a step throw or return null.
     * RxJava treats either as an error, so the error branch reports onCommandFailed rather than
     * showing the dialog.
     */
    private void checkOfflineFile(final AuthBaseActivity activity,
                                  final VodItemCommand command) {

        activity.getPresenter().executeSingleWith(
                Single.just(command)
                        .map(VodItemCommand::getVodItemInfo)
                        .map(info -> info.offlineKey)
                        .map(offlineKey -> new Gson().fromJson(offlineKey, FileDownloadResultKey.class))
                        .map(FileDownloadResultKey::getFilePath)
                        .map(File::new)
                        .map(File::exists),
                new ActionMaybeObserver<>(
                        fileExists -> {
                            if (fileExists) {
                                playOfflineFile(activity, command);
                            } else {
                                showOfflineFileUnavailable(activity, command.getVodItemInfo());
                            }
                        },
                        throwable -> activity.onCommandFailed(command)
                )
        );
    }

    private void routePlayback(final AuthBaseActivity activity, final VodItemCommand command) {

        // Network state is read again here, after the asynchronous episode lookup in handle. A
        // connection lost in between therefore takes the offline indent path.
        if (DeviceUtils.isNetworkAvailable()) {
            playWithTvCheck(activity, command);
        } else {
            checkIndent(activity, command);
        }
    }

    /**
     * loadIndent emits an Optional. An absent indent is turned into null, so openIfIndentActive
     * shows the indent status.
     */
    private void checkIndent(final AuthBaseActivity activity, final VodItemCommand command) {
        activity.getPresenter().executeSingleWith(
                loadIndent(command),
                new ActionMaybeObserver<>(
                        indent -> openIfIndentActive(activity, command, indent.orNull()),
                        error -> activity.onCommandFailed(command)
                )
        );
    }

    /**
     * The callback given to IndentStatusObserver ignores the indent it receives and always
     * continues with playWithSavedPosition for the original command.
     */
    private void playWithTvCheck(final AuthBaseActivity activity, final VodItemCommand command) {
        final ObverixVodItemInfo vodItemInfo = command.getVodItemInfo();
        final Observable<Pair<Indent, List<ServiceItem>>> indentObservable = loadIndentObservable(vodItemInfo);
        activity.getPresenter().executeObservable(indentObservable,
                new IndentStatusObserver(activity, command, indent -> playWithSavedPosition(activity, command))
        );
    }

    /**
     * Wrapping the list in an Optional keeps map from returning null, which RxJava rejects. The
     * result is true only for a non-null, non-empty episode list for the item's season.
     */
    private Single<Boolean> hasEpisodes(VodItemCommand command) {
        return Single.just(command)
                .map(VodItemCommand::getVodItemInfo)
                .map(mediaInfo -> Optional.fromNullable(
                        vodRepository.getEpisodes(mediaInfo.vodId, mediaInfo.episodeSeason)))
                .map(optional -> optional.isPresent() && optional.get().size() > 0);
    }

    /**
     * Takes the first episode whose number equals the requested one. A null episode list, no
     * matching number, a null provider list or any error all end as an empty list, so this Single
     * never fails.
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
     * Unlike the episode lookup, this one has no fallback. A null item or a null provider list
     * fails the Single and everything that depends on it.
     */
    private Single<List<String>> loadVodProviders(final ObverixVodItemInfo mediaInfo) {
        return Single.just(mediaInfo.vodId)
                .map(vodRepository::getVodItem)
                .map(ObverixVodItem::getProviders);
    }

    /**
     * Offline provider source: the stored download for this id under the amediavod key. Only the
     * first indent emission is used, and a stream that completes empty becomes an error.
     */
    private Single<Optional<Indent>> loadIndent(final VodItemCommand command) {
        return Single.just(command)
                .map(VodItemCommand::getVodItemInfo)
                .map(info -> downloadRepository.getDownload(
                        String.valueOf(info.vodId), "amediavod"))
                .map(DownloadItem::getProviders)
                .flatMapObservable(serviceRepository::observeOptionalIndent)
                .firstOrError();
    }

    private Observable<Pair<Indent, List<ServiceItem>>> loadIndentObservable(ObverixVodItemInfo mediaInfo) {
        return loadIndentAndServices(mediaInfo).toObservable();
    }

    /**
     * Providers decide which indent and services are looked up. Only the first emitted pair is
     * kept, and it is wrapped back into an Observable for IndentStatusObserver.
     */
    private Single<Pair<Indent, List<ServiceItem>>> loadIndentAndServices(ObverixVodItemInfo mediaInfo) {
        return loadProviders(mediaInfo)
                .flatMapObservable(serviceRepository::observeIndentServices)
                .firstOrError();
    }

    /**
     * Movies use the item's saved position directly. For anything else the asset's saved position
     * counts only if season and episode both match. For example, a position saved at season 2
     * episode 3 is ignored when opening season 2 episode 4. Positions are keyed "obverix",
     * while download lookups here use "amediavod".
     */
    private SavedVodPositionHolder findSavedPosition(final ObverixVodItemInfo mediaInfo) {
        // check whether we have saved position
        SavedVodPositionHolder savedPosition;
        if (mediaInfo.isMovie()) {
            savedPosition = downloadRepository.getSavedVodPosition(
                    String.valueOf(mediaInfo.vodId), "obverix");
        } else {
            final SavedVodPositionHolder maybeSavedPosition = downloadRepository.getVodPositionForAsset(
                    String.valueOf(mediaInfo.vodId), "obverix");
            if (maybeSavedPosition != null
                    && maybeSavedPosition.getSeasonNumber() == mediaInfo.episodeSeason
                    && maybeSavedPosition.getEpisodeNumber() == mediaInfo.episodeNumber) {
                savedPosition = maybeSavedPosition;
            } else {
                savedPosition = null;
            }
        }
        return savedPosition;
    }

    private Single<List<String>> loadProviders(final ObverixVodItemInfo mediaInfo) {
        // Serials merge episode and series providers. Any other item uses the item's own providers
        // only.
        if (mediaInfo.isSerial()) {
            return loadSerialProviders(mediaInfo);
        } else {
            return loadVodProviders(mediaInfo);
        }
    }

    // episode providers win over the series' own providers when present
    private Single<List<String>> loadSerialProviders(final ObverixVodItemInfo mediaInfo) {
        // Both lookups run. Because episode errors already become an empty list, only a failing
        // series lookup fails the zip. For example, series [a, b] with episode [] gives [a, b],
        // while episode [c] gives [c].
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

    @Override
    public void handle(BaseActivity act, Command cmd) {
        // A command or activity of any other type throws ClassCastException here.
        VodItemCommand command = (VodItemCommand) cmd;
        AuthBaseActivity activity = (AuthBaseActivity) act;

        // Without a login, the command is stored on the activity as pending, buffering is hidden,
        // and nothing else runs.
        if (!AppPreferences.isLoggedIn()) {
            activity.setPendingCommand(command);
            activity.hideBuffering();
            return;
        }

        Presenter presenter = activity.getPresenter();
        // Online, the catalog episode check comes first. Offline, it is skipped and the flow goes
        // straight to the indent from the download record.
        if (DeviceUtils.isNetworkAvailable()) {
            presenter.executeSingleWith(
                    hasEpisodes(command),
                    new ActionMaybeObserver<>(
                            hasEpisodes -> routeVodCommand(activity, command, hasEpisodes),
                            throwable -> activity.onCommandFailed(command)
                    )
            );
        } else {
            checkIndent(activity, command);
        }
    }
}
