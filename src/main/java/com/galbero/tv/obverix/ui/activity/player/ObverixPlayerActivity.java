/*
 * Player screen that plays Obverix content and the amedia channel through the shared live player.
 * Its presenter is an ObverixPlayerSelector created during initBase, which maps each item's type
 * string to a playback behaviour; the static intent builders wrap films, serials and channels into
 * items carrying those strings. A click on a film, a season episode or a downloaded episode closes
 * the recommendations panel and hands a newly built item to presenter3.setNextItem. Reconnect
 * requests for Obverix items show a message or switch to a smart TV player, and the panel shows
 * either films or one season's episodes, swapping adapters as needed.
 */
package com.galbero.tv.obverix.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ChannelItemInfo;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.livetv.ui.activity.liveplayer.LivePlayerActivity;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.LivePlayerItemFactory;

import app.live.player.PlayerStrings;
import app.tv.modules.obverix.ObverixStrings;
import app.obverix.catalog.SerialEpisodeAdapter;
import app.obverix.catalog.VodAdapter;
import app.obverix.helpers.ObverixAnalytics;
import app.obverix.helpers.EpisodeAvailability;
import app.obverix.helpers.PlayerLauncher;
import app.obverix.helpers.image.ItemPosterLoader;
import app.obverix.helpers.image.PosterLoader;
import app.smarttv.connection.SmartTvManager;

import java.util.List;

/**
 * Player screen for Obverix films, serials, trailers and channels. It installs an
 * ObverixPlayerSelector so these item types get their own playback behaviour, and it fills the
 * recommendations panel with films or with the episodes of one season.
 */
@Deprecated
public class ObverixPlayerActivity extends LivePlayerActivity implements ObverixPlayerView {

    /**
     * Set only in initLoader and shared with imageLoader; showRecommendedSeason passes it to
     * SerialEpisodeAdapter.
     */
    private PosterLoader posterLoader;

    @Override
    protected void initBase() {
        // The presenter is built here, so every item this screen plays goes through
        // ObverixPlayerSelector.
        createPresenter();
    }

    /**
     * The account and base repositories are fetched with the activity context and handed to the
     * selector, together with this activity as its view.
     */
    private void createPresenter() {
        IndentRepository indentRepository = RepositoryProvider.getAccountRepository(this);
        UserRepository userRepository = RepositoryProvider.getBaseRepository(this);
        presenter3 = new ObverixPlayerSelector(indentRepository, userRepository, this);
    }

    @Override
    public void showRecommendedFilms(List<ObverixVodItem> items) {
        recommendedCaption.setText(PlayerStrings.ivi_player_recommended_films_caption);

        // A null or empty list hides the recycler and shows the error image, which is how a failed
        // load from the film player appears.
        if (ListUtils.isNullOrEmpty(items)) {
            recommendedErrorImage.setVisibility(View.VISIBLE);
            recommendedRecycler.setVisibility(View.GONE);
        } else {
            recommendedErrorImage.setVisibility(View.GONE);
            recommendedRecycler.setVisibility(View.VISIBLE);
            // An existing VodAdapter is refilled; any other adapter, such as one showing season
            // episodes, is replaced by a new VodAdapter whose clicks go to playVodItem.
            if (recommendedAdapter instanceof VodAdapter) {
                ((VodAdapter) recommendedAdapter).setItems(items);
            } else {
                recommendedAdapter = new VodAdapter(items, imageLoader, this::playVodItem);
            }
            // The adapter is set again on each call because it may have just been replaced.
            recommendedRecycler.setAdapter(recommendedAdapter);
            recommendedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initLoader() {
        // One loader instance fills both roles, so film and episode posters use the same Glide
        // request manager bound to this activity.
        ItemPosterLoader loader = new ItemPosterLoader(GlideHelper.withFragmentActivity(this));
        imageLoader = loader;
        posterLoader = loader;
    }

    /**
     * Obverix film, serial and trailer items report the screen name "AMEDIA". No item, or any
     * other type, keeps the base screen name.
     */
    @Override
    public String getScreenName() {
        LivePlayerContract.Item item = presenter3.getNextItem();
        if (item == null || (!"obverix_film".equals(item.getType()) &&
                !"obverix_serial".equals(item.getType()) &&
                !"obverix_trailer".equals(item.getType())
        )) {
            return super.getScreenName();
        } else {
            return "AMEDIA";
        }
    }

    /**
     * Obverix VOD items and channels whose provider is "amedia" are handled here. While
     * connectAttempt is below 2, the user sees an unavailable message and the smart TV link is
     * dropped. From attempt 2 on, playback is handed to the smart TV player. All other items use
     * the base handling.
     */
    @Override
    public void onReconnectRequested(boolean isFullscreen, int connectAttempt) {
        LivePlayerContract.Item item = presenter3.getNextItem();
        if ((item != null) && (item.getType().equals("obverix_film") ||
                item.getType().equals("obverix_serial") || item.getType().equals("obverix_trailer"))
                && (item.getInfo() instanceof ObverixVodItemInfo)) {
            if (connectAttempt < 2) {
                showUnavailableOnSmartTv();
            } else {
                PlayerLauncher.startSmartTvVodPlayer(this, (ObverixVodItemInfo) item.getInfo(), null);
            }
        } else if (item != null && "channel".equals(item.getType()) && (item.getInfo() instanceof ChannelItemInfo)) {
            ChannelItemInfo channelItem = (ChannelItemInfo) item.getInfo();
            if ("amedia".equals(channelItem.provider)) {
                if (connectAttempt < 2) {
                    showUnavailableOnSmartTv();
                } else {
                    PlayerLauncher.startSmartTvPlayer(this, channelItem.id, channelItem.providers, null);
                }
            } else {
                super.onReconnectRequested(isFullscreen, connectAttempt);
            }
        } else {
            super.onReconnectRequested(isFullscreen, connectAttempt);
        }
    }

    @Override
    protected void onSeasonEpisodeClick(DownloadItem downloadContent, DownloadEpisodeItem episode) {
        // The panel is closed first so the new episode plays without the recommendations overlay.
        onCloseRecommendedContainer(null);

        // The download id is parsed as an integer, so a non-numeric id throws
        // NumberFormatException here. The download key becomes offlineKey, which makes the
        // selector choose offline playback.
        ObverixVodItemInfo itemInfo = new ObverixVodItemInfo.Builder()
                .type("serial")
                .contentId(Integer.parseInt(downloadContent.getId()))
                .episodeSeason(episode.getSeasonNumber())
                .episodeNumber(episode.getEpisodeNumber())
                .offlineKey(episode.getDownloadKey())
                .build();

        presenter3.setNextItem(ObverixItemFactory.serialItem(itemInfo));
    }

    public static Intent createChannelIntent(Context context, String channelId, List<String> providers) {
        // Channel items get the provider "amedia", which is the value onReconnectRequested checks
        // before offering the smart TV player.
        return LivePlayerActivity.buildIntent(
                context,
                ObverixPlayerActivity.class,
                LivePlayerItemFactory.createChannelItem(channelId, "amedia", providers)
        );
    }

    /**
     * Serials start as "obverix_serial" items. Everything else starts as "obverix_film".
     */
    public static Intent createVodIntent(Context context, ObverixVodItemInfo itemInfo) {
        return itemInfo.isSerial()
                ? createSerialIntent(context, itemInfo)
                : createFilmIntent(context, itemInfo);
    }

    private static Intent createFilmIntent(Context context, ObverixVodItemInfo itemInfo) {
        return LivePlayerActivity.buildIntent(
                context,
                ObverixPlayerActivity.class,
                ObverixItemFactory.filmItem(itemInfo)
        );
    }

    private static Intent createSerialIntent(Context context, ObverixVodItemInfo itemInfo) {
        return LivePlayerActivity.buildIntent(
                context,
                ObverixPlayerActivity.class,
                ObverixItemFactory.serialItem(itemInfo)
        );
    }

    @Override
    public void showRecommendedSeason(ObverixSerialSeason season, ApiImage poster) {
        // A null season leaves the panel as it was, including its caption.
        if (season == null) {
            return;
        }

        // The caption includes the season number, e.g. season 2 fills the format string with 2.
        recommendedCaption.setText(getString(ObverixStrings.ivi_player_recommended_season_caption, season.getNumber()));

        if (ListUtils.isNullOrEmpty(season.getEpisodes())) {
            recommendedErrorImage.setVisibility(View.VISIBLE);
            recommendedRecycler.setVisibility(View.GONE);
        } else {
            recommendedErrorImage.setVisibility(View.GONE);
            recommendedRecycler.setVisibility(View.VISIBLE);
            // An existing SerialEpisodeAdapter only takes the new season and keeps the poster it
            // was created with. Otherwise a new adapter is built whose clicks go to
            // playSerialEpisode.
            if (recommendedAdapter instanceof SerialEpisodeAdapter) {
                ((SerialEpisodeAdapter) recommendedAdapter).setSeason(season);
            } else {
                SerialEpisodeAdapter adapter = new SerialEpisodeAdapter(posterLoader, poster, this::playSerialEpisode);
                adapter.setSeason(season);
                recommendedAdapter = adapter;
            }

            recommendedRecycler.setAdapter(recommendedAdapter);
            recommendedAdapter.notifyDataSetChanged();
        }
    }

    private void playSerialEpisode(View view, ObverixSerialSeason season, ObverixEpisode episode) {
        ObverixAnalytics.trackTap(this);

        // Episodes marked soon show a toast with their date and leave playback unchanged.
        if (episode.isSoon()) {
            showComingSoonDialog(episode.getDateSoon());
        } else {
            onCloseRecommendedContainer(null);
            LivePlayerContract.Item currentItem = presenter3.getNextItem();
            // A new episode is queued only when the current item is a serial; otherwise the panel
            // closes and playback stays as it was.
            if (currentItem != null && "obverix_serial".equals(currentItem.getType())) {
                ObverixVodItemInfo currentInfo = (ObverixVodItemInfo) currentItem.getInfo();
                // The new item carries no offline key, so the selector plays it online even if the
                // current episode was offline.
                LivePlayerContract.Item newItem = ObverixItemFactory.serialItem(
                        new ObverixVodItemInfo.Builder()
                                .contentId(season.getVodItemId())
                                .type("serial")
                                .episodeSeason(episode.getSeasonNumber())
                                .episodeNumber(episode.getNumber())
                                .build()
                );
                presenter3.setNextItem(newItem);
            }
        }
    }

    private void playVodItem(View view, ObverixVodItem vodItem) {
        onCloseRecommendedContainer(null);
        LivePlayerContract.Item newItem;
        // Serials start at season 1, episode 1; any other type becomes a film item with no episode
        // fields.
        if ("serial".equals(vodItem.getType())) {
            newItem = ObverixItemFactory.serialItem(new ObverixVodItemInfo.Builder()
                    .contentId(vodItem.getId())
                    .type(vodItem.getType())
                    .episodeSeason(1)
                    .episodeNumber(1)
                    .build());
        } else {
            newItem = ObverixItemFactory.filmItem(new ObverixVodItemInfo.Builder()
                    .contentId(vodItem.getId())
                    .type(vodItem.getType())
                    .build());
        }
        presenter3.setNextItem(newItem);
    }

    private void showComingSoonDialog(String dateSoon) {
        EpisodeAvailability.showNotAvailableToast(this, dateSoon);
    }

    private void showUnavailableOnSmartTv() {
        // After the message any smart TV connection is dropped; with no connection, only the
        // message is shown.
        showSmartTvUnavailable(null, getString(ObverixStrings.obverix_dialog_unavailable_on_smarttv));
        Connection connection = SmartTvManager.fromContext(this).getConnection();
        if (connection != null) {
            connection.disconnect(true);
        }
    }
}
