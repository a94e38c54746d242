/*
 * A film-player variant for serial previews: it gives no playback URL and never saves the
 * position; all other behaviour comes from ObverixFilmPlayer.
 */
package com.galbero.tv.obverix.ui.activity.player;

import com.talnemex.tele2.contact.LivePlayerContract;

import f.d.a.m.player.LivePlayerPresenter;

public class SerialPreviewPresenter extends ObverixFilmPlayer {

    SerialPreviewPresenter(LivePlayerPresenter view, LivePlayerContract.Item item) {
        super(view, item);
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    protected boolean isPlaybackSaved() {
        return false;
    }
}
