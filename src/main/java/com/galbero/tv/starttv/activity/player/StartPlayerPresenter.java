/*
 * Live player presenter for the "start" film and series types. It also keeps the view as a
 * SerialPlayerView and returns it from getView with that narrower type. It builds next episodes
 * from the current VOD item. createBehavior maps each start type to a behaviour, using the
 * download variant when the item carries an offline key, and passes other types to the base
 * presenter.
 */
package com.galbero.tv.starttv.activity.player;

import android.text.TextUtils;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.talnemex.tele2.contact.LivePlayerContract;

import f.d.a.m.player.LivePlayerPresenter;
import f.d.a.m.player.PlayerBehavior;

@Deprecated
public class StartPlayerPresenter extends LivePlayerPresenter {

    private SerialPlayerView serialPlayerView;

    StartPlayerPresenter(IndentRepository accountRepository, UserRepository userRepository, SerialPlayerView view) {
        super(accountRepository, userRepository, view);
        this.serialPlayerView = view;
    }

    private StartVodItemInfo getVodItemInfo(LivePlayerContract.Item item) {
        // Precondition: the item's info must be a StartVodItemInfo, or the cast throws
        // ClassCastException.
        return (StartVodItemInfo) item.getInfo();
    }

    @Override
    public SerialPlayerView getView() {
        return serialPlayerView;
    }

    void playEpisode(StartVodItemInfo currentVod, StartSeason season, StartEpisode episode) {
        // Unlike the activity's tap handler, this keeps the current item's type instead of forcing
        // "Product.Series".
        StartVodItemInfo nextVod = new StartVodItemInfo.Builder()
                .type(currentVod.type)
                .path(currentVod.path)
                .episodeSeason(season.getNumber())
                .episodeNumber(episode.getNumber())
                .build();
        LivePlayerContract.Item nextItem = PlayerItemFactory.createSerialItem(nextVod);
        setNextItem(nextItem);
    }

    @Override
    protected PlayerBehavior createBehavior(final LivePlayerContract.Item item, PlayerBehavior currentBehavior) {
        // Worked case: "start_film" with an empty offlineKey gives StartVodPlayerPresenter and
        // with a key gives FilmPlayerState; "start_serial" splits the same way into
        // SerialPlayerState and SerialDownloadState, and the two trailer types never look at the
        // key.
        switch (item.getType()) {
            case "start_film":
                return TextUtils.isEmpty(getVodItemInfo(item).offlineKey)
                        ? new StartVodPlayerPresenter(this, item)
                        : new FilmPlayerState(this, item);

            case "start_film_trailer":
                return new StartVodPlayerPresenter(this, item);

            case "start_serial_trailer":
                return new SerialPlayerState(this, item);

            case "start_serial":
                return TextUtils.isEmpty(getVodItemInfo(item).offlineKey)
                        ? new SerialPlayerState(this, item)
                        : new SerialDownloadState(this, item);

            default:
                return super.createBehavior(item, currentBehavior);

        }
    }

}
