/*
 * Player view that can also show an overlay for a season together with an image.
 */
package com.galbero.tv.starttv.activity.player;

import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.starttv.model.StartSeason;
import com.talnemex.tele2.contact.LivePlayerView;

public interface SerialPlayerView extends LivePlayerView {
    void showFreeOverlay(StartSeason season, ApiImage image);
}
