package com.galbero.tv.obverix.ui.activity.player;

import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.talnemex.tele2.contact.LivePlayerView;

import java.util.List;

/**
 * Player view that can also show Obverix recommendations, either a list of films or the
 * episodes of one season.
 */
public interface ObverixPlayerView extends LivePlayerView {

    void showRecommendedFilms(List<ObverixVodItem> items);

    void showRecommendedSeason(ObverixSerialSeason season, ApiImage poster);
}
