/*
 * Player activity for the "start" films and series, built on LivePlayerActivity with its own
 * presenter and image loader. createIntent builds a serial or a film player item from the VOD
 * info. During playback the activity shows a season's episodes in the recommended panel. Tapping
 * one builds a new VOD item and hands it to the presenter as the next item, or, when the user is
 * not logged in, stores it as a pending command until user info arrives. Reconnect requests for
 * start items show a smart TV unavailable dialog and disconnect until the retry count reaches two,
 * then open the smart TV player.
 */
package com.galbero.tv.starttv.activity.player;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.livetv.ui.activity.liveplayer.LivePlayerActivity;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.talnemex.tele2.contact.LivePlayerContract;

import app.res.StringResources;
import app.smarttv.connection.SmartTvManager;
import app.start.command.OpenPlayerCommand;
import app.start.tv.StartAnalytics;
import app.start.tv.StartNavigator;
import app.start.tv.StartToasts;
import app.start.tv.image.PosterImageLoader;
import app.start.tv.image.StartTvImageLoader;
import app.ui.adapters.StartEpisodeAdapter;

@Deprecated
public class StartPlayerActivity extends LivePlayerActivity implements SerialPlayerView {

    /**
     * Kept with its concrete type for the episode adapter, and also assigned to the inherited
     * imageLoader in initLoader.
     */
    private PosterImageLoader contentPresenter;

    /**
     * Called when user taps on recommended episode
     */
    private void onEpisodeClicked(View view, StartSeason season, StartEpisode episode) {
        StartAnalytics.trackTapOnSeriesInPlayer(this);
        onCloseRecommendedContainer(null);

        // The type check uses the presenter's next item, not the tapped episode; nothing happens
        // when there is no next item, or when it is neither a start serial nor a serial trailer.
        LivePlayerContract.Item item = presenter3.getNextItem();
        if (item == null) return;
        if ("start_serial".equals(item.getType()) || "start_serial_trailer".equals(item.getType())) {
            // Announced episodes are not playable yet, so only a toast is shown.
            if (episode.isAnnouncement()) {
                StartToasts.showEpisodeNotAvailable(this);
            } else {
                StartVodItemInfo currentVod = (StartVodItemInfo) item.getInfo();
                // Builds the next episode from the current item's path plus the tapped numbers;
                // for example, tapping season 2, episode 5 gives that episode of the same path
                // with type "Product.Series".
                StartVodItemInfo nextVod = new StartVodItemInfo.Builder()
                        .path(currentVod.path)
                        .type("Product.Series")
                        .episodeSeason(season.getNumber())
                        .episodeNumber(episode.getNumber())
                        .build();

                // A logged-in user switches at once; otherwise the command is stored and
                // onUserInfoReceived replays it.
                if (AppPreferences.isLoggedIn()) {
                    playOnSmartTv(nextVod);
                } else {
                    // Played once user info is received
                    setPendingCommand(new OpenPlayerCommand(nextVod, false, null, getScreenName()));
                    // Buffering is hidden so the player does not look as if it is loading while it
                    // waits.
                    hideBuffering();
                }
            }
        }
    }

    private static Intent buildFilmIntent(Context context, StartVodItemInfo vodItem, boolean downloadMode) {
        return LivePlayerActivity.buildIntent(context, StartPlayerActivity.class,
                PlayerItemFactory.createFilmItem(vodItem, downloadMode));
    }

    private static Intent buildSerialIntent(Context context, StartVodItemInfo vodItem, boolean downloadMode) {
        return LivePlayerActivity.buildIntent(context, StartPlayerActivity.class,
                PlayerItemFactory.createSerialItemWithMode(vodItem, downloadMode));
    }

    /**
     * Serial items go through createSerialItemWithMode and films through createFilmItem, both
     * carrying downloadMode and both targeting this activity class.
     */
    public static Intent createIntent(Context context, StartVodItemInfo vodItem, boolean downloadMode) {
        if (vodItem.isSerial()) return buildSerialIntent(context, vodItem, downloadMode);
        else return buildFilmIntent(context, vodItem, downloadMode);
    }

    private void playOnSmartTv(StartVodItemInfo item) {
        // Always builds a serial item, whatever the VOD type, and the presenter's next item then
        // drives what plays.
        LivePlayerContract.Item nextItem = PlayerItemFactory.createSerialItem(item);
        presenter3.setNextItem(nextItem);
    }

    private void showSmartTvUnavailable() {
        showSmartTvUnavailable(null, getString(StringResources.start_dialog_unavailable_on_smarttv));

        // The dialog is shown before disconnecting; with no active connection, only the dialog
        // appears.
        Connection connection = SmartTvManager.fromContext(this).getConnection();
        if (connection != null) {
            connection.disconnect(true);
        }
    }

    @Override
    protected void initBase() {
        IndentRepository accountRepository = RepositoryProvider.getAccountRepository(this);
        UserRepository userRepository = RepositoryProvider.getBaseRepository(this);
        // presenter3 is the inherited presenter field, so assigning it here makes
        // StartPlayerPresenter.createBehavior choose the behaviour for start item types.
        presenter3 = new StartPlayerPresenter(accountRepository, userRepository, this);
    }

    @Override
    protected void initLoader() {
        contentPresenter = new StartTvImageLoader(GlideHelper.withFragmentActivity(this));
        imageLoader = contentPresenter;
    }

    @Override
    protected boolean handleCommand(Command command) {
        // OpenPlayerCommand is always reported as handled, even when it is dropped because the
        // presenter is missing or the user is not logged in.
        if (command instanceof OpenPlayerCommand) {
            if (presenter3 != null && AppPreferences.isLoggedIn()) {
                playOnSmartTv(((OpenPlayerCommand) command).getVodItemInfo());
            }
            return true;
        }
        return super.handleCommand(command);
    }

    @Override
    public void showFreeOverlay(StartSeason season, ApiImage placeholder) {
        recommendedCaption.setText(getString(StringResources.start_season_caption, season.getNumber()));

        // A season with null or no episodes shows the error image instead of the list.
        if (ListUtils.isNullOrEmpty(season.getEpisodes())) {
            recommendedErrorImage.setVisibility(View.VISIBLE);
            recommendedRecycler.setVisibility(View.GONE);
        } else {
            recommendedErrorImage.setVisibility(View.GONE);
            recommendedRecycler.setVisibility(View.VISIBLE);

            // The adapter is reused when it is already a StartEpisodeAdapter, so switching seasons
            // only replaces its season; otherwise a new one is created whose clicks go to
            // onEpisodeClicked.
            if (recommendedAdapter instanceof StartEpisodeAdapter) {
                StartEpisodeAdapter startEpisodeAdapter = (StartEpisodeAdapter) recommendedAdapter;
                startEpisodeAdapter.setSeason(season);
            } else {
                StartEpisodeAdapter startEpisodeAdapter = new StartEpisodeAdapter(contentPresenter, placeholder,
                        (view, season1, episode) -> onEpisodeClicked(view, season1, episode)
                );
                startEpisodeAdapter.setSeason(season);
                recommendedAdapter = startEpisodeAdapter;
            }
            // The adapter is set and notified in both branches, so the list shows the new season
            // whether the adapter was reused or replaced.
            recommendedRecycler.setAdapter(recommendedAdapter);
            recommendedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReconnectRequested(boolean playing, int retriesCount) {
        LivePlayerContract.Item nextItem = presenter3.getNextItem();
        // Any item that is not one of the four start types, or whose info is not a
        // StartVodItemInfo, falls back to the base reconnect handling.
        if (nextItem == null || (
                !nextItem.getType().equals("start_film_trailer") &&
                        !nextItem.getType().equals("start_film") &&
                        !nextItem.getType().equals("start_serial_trailer") &&
                        !nextItem.getType().equals("start_serial")) || !(nextItem.getInfo() instanceof StartVodItemInfo)) {
            super.onReconnectRequested(playing, retriesCount);
            return ;
        }

        // Worked case: a retriesCount of 0 or 1 shows the unavailable dialog and disconnects,
        // while 2 or more opens the smart TV player for the item.
        if (retriesCount < 2) {
            showSmartTvUnavailable();
            return;
        }
        StartNavigator.openSmartTvPlayer(this, (StartVodItemInfo) nextItem.getInfo(), null);
    }

    @Override
    protected void onSeasonEpisodeClick(DownloadItem item, DownloadEpisodeItem media) {
        onCloseRecommendedContainer(null);
        // A downloaded episode is built in download mode with its download key as offlineKey,
        // which the presenter checks when choosing a behaviour.
        LivePlayerContract.Item nextItem = PlayerItemFactory.createSerialItemWithMode(
                new StartVodItemInfo.Builder()
                        .type("Product.Series")
                        .path(media.getSerialId())
                        .episodeSeason(media.getSeasonNumber())
                        .episodeNumber(media.getEpisodeNumber())
                        .offlineKey(media.getDownloadKey())
                        .build(), true);
        presenter3.setNextItem(nextItem);
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        super.onUserInfoReceived(userInfo);
        // The pending command is cleared before it is opened, so it runs at most once.
        Command pendingCommand = getPendingCommand();
        if (pendingCommand != null) {
            setPendingCommand(null);
            openCommand(pendingCommand);
        }
    }
}
