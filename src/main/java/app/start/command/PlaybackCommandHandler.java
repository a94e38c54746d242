/*
 * Plays a PlaybackCommand after checking login, content rights, indent status, the saved position
 * and the downloaded file. Online, checkAvailability feeds openVodOrDetail, which goes to
 * loadIndentsThenResume. Offline, checkIndentAndOpen reads the stored indent and routeByIndent
 * decides. Both paths reach resumeFromSavedPosition, which may swap in a copy with a saved play
 * position. It then calls playOfflineFile, which plays only if the file named by the item's
 * offline key exists. Every async step runs on the activity's presenter, and each error callback
 * calls onCommandFailed.
 */
package app.start.command;

import androidx.core.util.Pair;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.FileDownloadResultKey;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.google.common.base.Optional;
import com.google.gson.Gson;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.command.handler.CommandHandler;
import app.playback.indent.IndentStatusObserver;
import app.smarttv.connection.SmartTvManager;
import app.dialog.OfflineFileUnavailableDialogFragment;
import app.res.StringResources;
import app.start.data.StartRepository;
import app.start.tv.StartIndents;
import app.start.tv.StartNavigator;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Date;
import java.util.List;

public class PlaybackCommandHandler implements CommandHandler {

    /**
     * Time in milliseconds of the last accepted launch; it starts at 0, so the first launch always
     * passes the two-second guard.
     */
    private long lastActionTime;
    /**
     * Store of saved playback positions, queried by findSavedPosition.
     */
    private final AppDataStore savedPositions;
    private final IndentRepository indentStorage;
    private StartRepository vodRepository;

    public PlaybackCommandHandler() {
        savedPositions = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        vodRepository = AppContainer.getRegistry().get(StartRepository.class);
        indentStorage = com.galbero.tv.base.util.repository.RepositoryProvider.getAccountRepository(AppContainer.getContext());
    }

    @Override
    public void handle(final BaseActivity activity, final Command command) {
        // The casts assume a PlaybackCommand and an AuthBaseActivity; other types throw
        // ClassCastException.
        final PlaybackCommand playCommand = (PlaybackCommand) command;
        AuthBaseActivity authActivity = (AuthBaseActivity) activity;

        // Only a command flagged as after-no-connection is re-sent while offline; other offline
        // commands continue to the login check and then the stored-indent path.
        if (playCommand.isAfterNoConnection() && !DeviceUtils.isOnline()) {
            authActivity.sendCommand(playCommand);
            return;
        }

        // Logged-out users get the command parked as pending and buffering hidden, and nothing
        // else runs.
        if (!AppPreferences.isLoggedIn()) {
            authActivity.setPendingCommand(playCommand);
            authActivity.hideBuffering();
            return;
        }

        Presenter presenter = authActivity.getPresenter();

        // first check--check content watch rights
        if (DeviceUtils.isOnline()) {
            // The pair from checkAvailability is (content enabled, season enabled) and is unpacked
            // into openVodOrDetail.
            presenter.executeSingleWith(checkAvailability(playCommand), new ActionMaybeObserver<>(
                    p -> openVodOrDetail(authActivity, playCommand, p.first, p.second),
                    e -> authActivity.onCommandFailed(playCommand)));
        } else {
            // Offline, the rights check is skipped and only the stored indent decides.
            checkIndentAndOpen(authActivity, playCommand);
        }
    }

    private void launchPlayer(AuthBaseActivity activity, PlaybackCommand command) {
        long now = System.currentTimeMillis();
        // Drops the call when the last accepted launch was under 2000 ms ago. A launch at 10000 ms
        // blocks a call at 11500 ms (difference 1500) but not one at 12100 ms (difference 2100).
        // The time is updated only for accepted launches.
        if (now - lastActionTime < 2 * 1000) {
            return;
        }
        lastActionTime = now;

        final Connection conn = SmartTvManager.fromContext(activity).getConnection();
        // Any existing smart TV connection is disconnected before the content is opened.
        if (conn != null) {
            conn.disconnect(true);
        }
        StartNavigator.openContent(activity, command.getVodItemInfo(), true, true, command.getAdditionalParams());
    }

    /**
     * Applies the saved playback position, if any, and then checks the offline file.
     */
    private void resumeFromSavedPosition(AuthBaseActivity activity, PlaybackCommand command) {
        activity.getPresenter().executeSingleWith(Single.just(command).map(
                        cvi -> {
                            StartVodItemInfo itemInfo = cvi.getVodItemInfo();

                            SavedVodPositionHolder positionHolder = findSavedPosition(itemInfo);

                            PlaybackCommand newCommand = cvi;
                            // With no saved position the original command passes through
                            // unchanged. Otherwise a new item is built from the original one,
                            // taking the saved current time as its play position.
                            if (positionHolder != null) {
                                itemInfo = new StartVodItemInfo.Builder().copyFrom(itemInfo)
                                        .playPosition(positionHolder.getCurrentTime())
                                        .build();

                                // Serial id, extra parameters and initial screen are carried over
                                // from the original command.
                                newCommand = new PlaybackCommand(itemInfo, cvi.getSerialId(), cvi.getAdditionalParams(), cvi.getInitialScreen());
                            }
                            return newCommand;
                        }),
                new ActionMaybeObserver<>(
                        pc -> playOfflineFile(activity, pc),
                        e -> activity.onCommandFailed(command)));
    }

    private void playOfflineFile(AuthBaseActivity activity, PlaybackCommand vodPlaybackCommand) {
        // The item's offlineKey is JSON that Gson parses into a FileDownloadResultKey, whose file
        // path is then tested with File.exists. A null key or path, or JSON that Gson cannot
        // parse, becomes an error and ends in onCommandFailed.
        activity.getPresenter().executeSingleWith(Single.just(vodPlaybackCommand)
                        .map(PlaybackCommand::getVodItemInfo)
                        .map(cvi -> cvi.offlineKey)

                        .map(offlineKey -> new Gson().fromJson(offlineKey, FileDownloadResultKey.class))
                        .map(FileDownloadResultKey::getFilePath)

                        .map(File::new)
                        .map(File::exists),
                new ActionMaybeObserver<>(
                        existsLocally -> {
                            if (existsLocally) {
                                launchPlayer(activity, vodPlaybackCommand);
                            } else {
                                final StartVodItemInfo vodItemInfo = vodPlaybackCommand.getVodItemInfo();
                                final OfflineFileUnavailableDialogFragment dialog =
                                        OfflineFileUnavailableDialogFragment.newInstance(
                                                vodItemInfo.path,
                                                vodItemInfo.isSerial() ?
                                                        vodPlaybackCommand.getSerialId() : null,
                                                "start"
                                        );
                                activity.showFragment(dialog, activity.getString(StringResources.frag_tag_offline_file_not_available));
                            }
                        },
                        e -> activity.onCommandFailed(vodPlaybackCommand)));
    }

    private void dispatchByUserState(AuthBaseActivity activity, PlaybackCommand command) {
        // Online, indents are reloaded together with their service items; offline, the stored
        // indent is used instead.
        if (DeviceUtils.isOnline()) {
            loadIndentsThenResume(activity, command);
        } else {
            checkIndentAndOpen(activity, command);
        }
    }

    private void checkIndentAndOpen(AuthBaseActivity activity, PlaybackCommand command) {
        activity.getPresenter().executeSingleWith(
                fetchCurrentIndent(),
                new ActionMaybeObserver<>(
                        opt -> routeByIndent(activity, command, opt.orNull()),
                        e -> {
                            // A failure to read the indent fails the whole command.
                            activity.onCommandFailed(command);
                        }));
    }

    private void loadIndentsThenResume(AuthBaseActivity activity, PlaybackCommand command) {
        activity.getPresenter().executeObservable(fetchIndentWithServices(), new IndentStatusObserver(activity, command, i -> resumeFromSavedPosition(activity, command)));
    }

    private Single<Pair<Boolean, Boolean>> checkAvailability(PlaybackCommand command) {
        return Single.just(command)
                .map(PlaybackCommand::getVodItemInfo)
                .map(cvi -> cvi.path)
                .map(vodRepository::getVodItem)
                .map(contentItem -> {
                    if (contentItem.isMovie()) {
                        // movies --> check just content
                        return new Pair<>(!contentItem.isDisabled(), true);
                    }
                    StartSeason season = contentItem.getSeason(command.getVodItemInfo().episodeSeason);
                    // For serials the first value is still content-level. The second is true only
                    // when the requested season exists and is not disabled, while movies always
                    // get true. Example: an enabled serial whose season 2 is missing gives (true,
                    // false).
                    return new Pair<>(!contentItem.isDisabled(), season != null && !season.isDisabled());
                });
    }

    private Single<Optional<Indent>> fetchCurrentIndent() {
        // Reads the current indent from the account repository on subscription; an absent indent
        // arrives as an empty Optional, which routeByIndent receives as null.
        return Single.just(indentStorage).map(StartIndents::findIndent);
    }

    private Observable<Pair<Indent, List<ServiceItem>>> fetchIndentWithServices() {
        return Observable.just(indentStorage).map(repo -> StartIndents.getIndentAndServiceItems(repo, true));
    }

    private SavedVodPositionHolder findSavedPosition(StartVodItemInfo itemInfo) {
        SavedVodPositionHolder positionHolder;
        // Movies look up a position by path. Serials look up the position stored for the serial's
        // asset, and it is used only when it matches the requested season and episode.
        if (itemInfo.isMovie()) {
            positionHolder = savedPositions.getSavedVodPosition(itemInfo.path, "start");
        } else {
            positionHolder = savedPositions.getVodPositionForAsset(itemInfo.path, "start");
            // there is holder for VOD but this is different episode -- ignore that state
            if (positionHolder == null) {
                return null;
            }
            if (positionHolder.getSeasonNumber() != itemInfo.episodeSeason ||
                    positionHolder.getEpisodeNumber() != itemInfo.episodeNumber) {
                return null;
            }
        }
        return positionHolder;
    }

    private void openVodOrDetail(AuthBaseActivity activity, PlaybackCommand command, boolean serialAllowed, boolean seasonAllowed) {
        StartVodItemInfo itemInfo = command.getVodItemInfo();
        if (!serialAllowed || !seasonAllowed) {
            // The season number is passed only when the content is allowed but the season is not;
            // if the whole content is disabled it is null. Example: an enabled serial with season
            // 3 disabled shows rights finished for season 3.
            Integer season = serialAllowed && !seasonAllowed ? itemInfo.episodeSeason : null;
            activity.showContentRightsFinished(itemInfo.path, "start", season);
        } else {
            dispatchByUserState(activity, command);
        }
    }

    private void routeByIndent(AuthBaseActivity activity, PlaybackCommand command, Indent indent) {
        // Indent status is shown when there is no indent, when its status is neither on nor
        // pending-off, or when its end date is not after now. For example, an indent that is on
        // but ended yesterday still shows the status screen.
        if (indent == null || (!indent.isStatusOn() && !indent.isStatusPendingOff()) || !indent.getEndAtDate().after(new Date())) {
            activity.showIndentStatus(command);
        } else {
            resumeFromSavedPosition(activity, command);
        }
    }
}
