/*
 * Plays films, serials and content-id channels on top of LivePlayerActivity and fills its
 * recommendations panel. The static factories wrap a VodItem or a content id into a
 * LivePlayerContract.Item and build the intent through createIntentForItem. The presenter, created
 * in initPresenter, calls back into showRecommendedSeason or showRecommendedFilms. Those two
 * methods switch the one shared recommendationAdapter between the season and film adapter types.
 * Clicks in either adapter build a new item and hand it to presenter.playItem, and
 * getPlaybackSource reports a fixed label while the current item has one of this activity's own
 * types.
 */
package com.galbero.tv.obverix.activity.player;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galbero.tv.obverix.adapter.RecommendedFilmAdapter;
import com.galbero.tv.obverix.adapter.RecommendedSeasonAdapter;
import com.galbero.tv.obverix.util.ObverixTracker;
import com.galbero.tv.obverix.util.ObverixUrlOpener;
import com.galbero.tv.obverix.util.image.ObverixImageLoader;
import com.galbero.tv.base.model.vod.RecommendedEpisode;
import com.galbero.tv.base.model.vod.RecommendedFilm;
import com.galbero.tv.base.model.vod.RecommendedSeason;
import com.galbero.tv.base.model.vod.VodItem;
import com.talnemex.tele2.R;
import com.talnemex.tele2.activities.LivePlayerActivity;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.data.ConfigRepository;
import com.talnemex.tele2.data.UserInfoRepository;
import com.talnemex.tele2.util.CollectionUtils;
import com.talnemex.tele2.util.RepositoryProvider;
import com.talnemex.tele2.util.image.ImageRequests;

import java.util.List;

/** Активити для "Амедиатеки". Умеет показывать трейлеры, фильмы и сериалы.
 */
public class ObverixPlayerActivity extends LivePlayerActivity implements ObverixPlayerContract.RecommendationsView {

    public static Intent createIntent(Context context, VodItem vod) {
        // isSerial chooses the factory: a serial VodItem becomes a serial item, and anything else
        // becomes a film item.
        return vod.isSerial() ? createSerialIntent(context, vod) : createFilmIntent(context, vod);
    }

    public static Intent createContentIntent(Context context, String contentId, List<String> availableServices) {
        // Unlike the VodItem paths, this builds a channel item from a bare content id together
        // with the services it may be played through.
        final LivePlayerContract.Item item = LivePlayerContract.ChannelItemFactory.createChannel(contentId, "amedia", availableServices);
        return createIntentForItem(context, ObverixPlayerActivity.class, item);
    }

    private static Intent createFilmIntent(Context context, VodItem film) {
        final LivePlayerContract.Item item = ObverixPlayerContract.ItemFactory.createFilmItem(film);
        return createIntentForItem(context, ObverixPlayerActivity.class, item);
    }

    private static Intent createSerialIntent(Context context, VodItem serial) {
        final LivePlayerContract.Item item = ObverixPlayerContract.ItemFactory.createSerialItem(serial);
        return createIntentForItem(context, ObverixPlayerActivity.class, item);
    }

    @Override
    protected void initImageLoader() {
        // This inherited imageLoader is the one passed to the recommendation adapters built in the
        // show methods below.
        imageLoader = new ObverixImageLoader(ImageRequests.with(this));
    }

    @Override
    protected void initPresenter() {
        createPresenter();
    }

    private void createPresenter() {
        final ConfigRepository configRepository = RepositoryProvider.getConfigRepository(this);
        final UserInfoRepository userInfoRepository = RepositoryProvider.getUserInfoRepository(this);

        // The presenter receives the application context and, separately, this activity as its
        // recommendations view.
        presenter = new ObverixPlayerPresenter(configRepository, userInfoRepository, this, getApplicationContext());
    }

    /**
     * Handles a tap on an episode in the season panel. An episode with its own URL is handed to
     * openUrl, and the panel stays open. Otherwise the panel closes and, if a serial is playing,
     * that episode is played.
     */
    private void onRecommendedSerialClick(View view, RecommendedSeason season, RecommendedEpisode episode) {
        ObverixTracker.trackRecommendedClick(this);

        if (episode.hasUrl()) {
            openUrl(episode.getUrl());
            return;
        }

        onCloseRecommendedContainer(null);

        final LivePlayerContract.Item currentItem = presenter.getCurrentItem();
        // Only an item of "obverix_serial" type has its payload read as a VodItem; for any
        // other item the click only closes the panel.
        if (currentItem != null && "obverix_serial".equals(currentItem.getType())) {
            final VodItem currentVod = (VodItem) currentItem.getPayload();

            // The id comes from the recommended season and the numbers and title from the episode,
            // so playItem switches to that exact episode.
            final VodItem vod = new VodItem.Builder()
                    .setId(season.getSeasonId())
                    .setType("serial")
                    .setSeason(episode.getSeasonNumber())
                    .setTitle(episode.getTitle())
                    .setEpisode(episode.getEpisodeNumber())
                    .build();

            final LivePlayerContract.Item item = ObverixPlayerContract.ItemFactory.createSerialItem(vod);

            presenter.playItem(item);
        }
    }

    private void openUrl(String url) {
        ObverixUrlOpener.open(this, url);
    }

    /**
     * A recommended film of type "serial" starts at season 1, episode 1. Any other type, null
     * included, is played as a film carrying only id, type and title.
     */
    private void onRecommendedFilmClick(View view, RecommendedFilm film) {
        onCloseRecommendedContainer(null);

        LivePlayerContract.Item item = null;
        if ("serial".equals(film.getType())) {
            final VodItem vod = new VodItem.Builder()
                    .setId(film.getId())
                    .setType(film.getType())
                    .setTitle(film.getTitle())
                    .setSeason(1)
                    .setEpisode(1)
                    .build();

            item = ObverixPlayerContract.ItemFactory.createSerialItem(vod);
        } else {
            final VodItem vod = new VodItem.Builder()
                    .setId(film.getId())
                    .setType(film.getType())
                    .setTitle(film.getTitle())
                    .build();

            item = ObverixPlayerContract.ItemFactory.createFilmItem(vod);
        }

        presenter.playItem(item);
    }

    /** Методы RecommendationsView  */

    @Override
    public void showRecommendedSeason(RecommendedSeason season) {
        // A null season leaves the panel untouched, caption included, while showRecommendedFilms
        // always sets its caption.
        if(season == null) return;

        recommendedCaption.setText(getString(R.string.ivi_player_recommended_season_caption, season.getSeasonNumber()));
        // An empty or missing episode list swaps the list for the error view.
        if (CollectionUtils.isEmpty(season.getEpisodes())) {
            recommendedError.setVisibility(View.VISIBLE);
            recommendationList.setVisibility(View.GONE);
        } else {
            recommendedError.setVisibility(View.GONE);
            recommendationList.setVisibility(View.VISIBLE);

            // The field holds one adapter for both kinds of recommendation. It is reused only if
            // it is already a season adapter; after films were shown, a new one replaces it.
            if (recommendationAdapter instanceof RecommendedSeasonAdapter) {
                ((RecommendedSeasonAdapter) recommendationAdapter).updateSeason(season);
            } else {
                final RecommendedSeasonAdapter adapter =
                        new RecommendedSeasonAdapter(imageLoader, this::onRecommendedSerialClick);
                adapter.updateSeason(season);

                recommendationAdapter = adapter;
            }

            // The adapter is set even when reused, so the list always shows the current adapter
            // after a switch between kinds.
            recommendationList.setAdapter(recommendationAdapter);
            recommendationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRecommendedFilms(List<RecommendedFilm> films) {
        recommendedCaption.setText(R.string.ivi_player_recommended_films_caption);

        if (CollectionUtils.isEmpty(films)) {
            recommendedError.setVisibility(View.VISIBLE);
            recommendationList.setVisibility(View.GONE);
        } else {
            recommendedError.setVisibility(View.GONE);
            recommendationList.setVisibility(View.VISIBLE);

            // Same reuse rule as for seasons, keyed on the film adapter type; a new film adapter
            // takes the list through its constructor instead of an update call.
            if (recommendationAdapter instanceof RecommendedFilmAdapter) {
                ((RecommendedFilmAdapter) recommendationAdapter).updateFilms(films);
            } else {
                recommendationAdapter = new RecommendedFilmAdapter(films, imageLoader, this::onRecommendedFilmClick);
            }

            recommendationList.setAdapter(recommendationAdapter);
            recommendationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPlaybackSource() {
        final LivePlayerContract.Item currentItem = presenter.getCurrentItem();

        // Only items of the three listed types get the fixed label; a missing current item or any
        // other type falls back to the parent's value.
        if (currentItem != null
                && ("obverix_film".equals(currentItem.getType()) ||
                "obverix_serial".equals(currentItem.getType()) ||
                "obverix_trailer".equals(currentItem.getType()))
        ) {
            return "AMEDIA";
        }

        return super.getPlaybackSource();
    }
}
