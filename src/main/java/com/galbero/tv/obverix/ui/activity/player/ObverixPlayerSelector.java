/*
 * Presenter for the Obverix player screen that chooses a playback behaviour from each item's type
 * string. Films, serials and trailers get Obverix behaviours, with serials split by whether their
 * info carries an offline key. Every other type, channels included, falls through to the base
 * presenter's choice. playEpisode builds a serial item from a catalog item and an episode and
 * queues it with setNextItem.
 */
package com.galbero.tv.obverix.ui.activity.player;

import android.text.TextUtils;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.LivePlayerView;

import f.d.a.m.player.LivePlayerPresenter;
import f.d.a.m.player.PlayerBehavior;

@Deprecated
public class ObverixPlayerSelector extends LivePlayerPresenter {

    ObverixPlayerSelector(IndentRepository indentRepository, UserRepository userRepository, LivePlayerView view) {
        super(indentRepository, userRepository, view);
    }

    @Override
    protected PlayerBehavior createBehavior(LivePlayerContract.Item item, PlayerBehavior current) {
        // The case strings match those set by ObverixItemFactory; "obverix_trailer" has no factory
        // method here.
        switch (item.getType()) {
            case "obverix_film":
                return new ObverixFilmPlayer(this, item);

            case "obverix_serial":
                // A non-empty offline key plays the serial from its download. A null or empty key
                // plays it online. The item's info must be an ObverixVodItemInfo, or the cast
                // throws ClassCastException.
                if (!TextUtils.isEmpty(getVodInfo(item).offlineKey)) {
                    return new SerialOfflinePlayerPresenter(this, item);
                } else {
                    return new SerialOnlinePlayerPresenter(this, item);
                }

            case "obverix_trailer":
                return new SerialPreviewPresenter(this, item);
        }

        return super.createBehavior(item, current);
    }

    /**
     * The type comes from the catalog item rather than being fixed to "serial", and no offline key
     * is set, so the episode plays online.
     */
    void playEpisode(ObverixVodItem vodItem, ObverixEpisode episode) {
        setNextItem(ObverixItemFactory.serialItem(new ObverixVodItemInfo.Builder()
                .contentId(vodItem.getId())
                .type(vodItem.getType())
                .episodeSeason(episode.getSeasonNumber())
                .episodeNumber(episode.getNumber())
                .build()));
    }

    private ObverixVodItemInfo getVodInfo(LivePlayerContract.Item item) {
        return (ObverixVodItemInfo) item.getInfo();
    }
}
